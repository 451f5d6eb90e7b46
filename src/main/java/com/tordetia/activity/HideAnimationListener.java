/*
 * Ends a bottom bar's exit: toggleBottomBar attaches this listener to the leave animation, and
 * once it ends the bar is set GONE, so the next toggle shows it.
 */
package com.tordetia.activity;

import android.view.View;
import android.view.animation.Animation;

public class HideAnimationListener extends FourVideoActivity.AnimationListenerAdapter {
    public final FourVideoActivity activity;
    public final View bottomBar;

    public HideAnimationListener(FourVideoActivity activity, View bottomBar) {
        activity.super();
        this.activity = activity;
        this.bottomBar = bottomBar;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.bottomBar.setVisibility(View.GONE);
    }
}
