package app.picker;

import c.c.b.b.a.l;

import com.tordetia.AppOpenManager;

public class AppOpenCallback extends l {
    public final AppOpenManager appManager;

    public AppOpenCallback(final AppOpenManager appOpenManager) {
        this.appManager = appOpenManager;
    }

    @Override
    public void b(final c.c.b.b.a.a_2 adError) {
    }

    // Ad dismissed: drop it, clear the showing flag and load the next one.
    @Override
    public void a() {
        this.appManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.appManager.fetchAd();
    }

    /**
     * Sets the static flag that a() clears again, so it covers every AppOpenManager instance, not
     * just appManager.
     */
    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
