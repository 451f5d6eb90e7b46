package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner view, inflatable from a layout. No ad ever loads, so it stays
 * empty and takes no room.
 */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Loads a banner: nothing loads. */
    public void loadAd(AdRequest request) {
    }
}
