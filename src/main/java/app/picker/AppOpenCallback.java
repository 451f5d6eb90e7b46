package app.picker;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.tordetia.AppOpenManager;

public class AppOpenCallback extends FullScreenContentCallback {
    public final AppOpenManager appManager;

    public AppOpenCallback(final AppOpenManager appOpenManager) {
        this.appManager = appOpenManager;
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
    }

    // Ad dismissed: drop it, clear the showing flag and load the next one.
    @Override
    public void onAdDismissedFullScreenContent() {
        this.appManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appManager.fetchAd();
    }

    /**
     * Sets the static flag that onAdDismissedFullScreenContent() clears again, so it covers every
     * AppOpenManager instance, not just appManager.
     */
    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
