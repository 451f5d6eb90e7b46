/*
 * Animation listener that sets its view GONE when the animation ends, so toggleBottomBar's bar
 * leaves the layout only after it slides out.
 */
package com.tordetia.activity;

import android.view.View;
import android.view.animation.Animation;

public class HideViewAnimationListener extends TwoVideoActivity.BaseAnimationListener {

    private final View view;

    public HideViewAnimationListener(TwoVideoActivity activity, View view) {
        // BaseAnimationListener is an inner class of TwoVideoActivity, so its constructor needs an
        // enclosing activity instance.
        activity.super();
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
