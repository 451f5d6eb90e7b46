package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad (no ad service can be reached here). No ad ever
 * loads: isLoaded() answers false, so callers go straight on without showing one.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad: nothing loads. */
    public void loadAd(AdRequest request) {
    }

    /** Sets the ad listener, which is never called. */
    public void setAdListener(AdListener listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void show() {
    }
}
