/*
 * Counts started activities to tell when the app comes to the front, and at that moment shows the
 * loaded app-open ad. The constructor registers for activity callbacks and asks for an ad at once.
 * Until that load finishes, appOpenAd is null and starts show nothing.
 */
package com.tordetia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.picker.AppOpenCallback;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds an app-open ad and shows it each time the app comes to the front.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public static boolean isShowingAd = false;
    public final Application application;
    public AppOpenAd appOpenAd = null;
    /** Activities started and not yet stopped: the app is in front while this is above 0. */
    public int startedActivities = 0;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        AppOpenAd.load(application, "ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build(),
                new AppOpenAd.LoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the count as it was before this start, so only the first start
        // after every activity has stopped can pass. Moving between activities starts the new one
        // before the old one stops (counts 1 → 2 → 1), so no ad shows mid-app.
        if (startedActivities++ == 0 && appOpenAd != null && !isShowingAd) {
            appOpenAd.setFullScreenContentCallback(new AppOpenCallback(this));
            appOpenAd.show(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pairs with each start, so the count falls back to 0 when the app leaves the front.
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
