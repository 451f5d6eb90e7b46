package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Stand-in for the ads SDK's app-open ad. No ad ever loads: load() never hands one to its
 * callback.
 */
public class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    }

    public void show(Activity activity) {
    }

    /** Receives a loaded app-open ad. */
    public abstract static class LoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }
    }
}
