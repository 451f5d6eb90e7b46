/*
 * Ad listener for GalleryFragment whose only callback with code, C(), adds one to a counter in the
 * fragment's shared preferences.
 */
package app.picker.ui;

import com.google.android.gms.ads.AdListener;

public class InterstitialCounterListener extends AdListener {
    public final GalleryFragment fragment;

    public InterstitialCounterListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void p() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void w() {
    }

    @Override
    public void x() {
    }

    // Counts how often the interstitial has gone through this callback.
    @Override
    public void C() {
        // A missing key reads as 0, so the first call stores 1; apply() saves asynchronously
        // through the fragment's editor.
        int adShownCount = this.fragment.prefs.getInt("iklan_intr", 0);
        this.fragment.prefsEditor.putInt("iklan_intr", adShownCount + 1);
        this.fragment.prefsEditor.apply();
    }
}
