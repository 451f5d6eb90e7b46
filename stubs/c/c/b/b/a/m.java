package c.c.b.b.a;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial ad (no ad service can be reached here). No ad ever
 * loads: a() answers false, so callers go straight on without showing one.
 */
public class m {
    public m(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
    }

    /** Loads an ad: nothing loads. */
    public void b(f_2 request) {
    }

    /** Sets the ad listener, which is never called. */
    public void c(c_2 listener) {
    }

    /** Whether an ad is loaded: never. */
    public boolean a() {
        return false;
    }

    /** Shows the loaded ad; there is none. */
    public void f() {
    }
}
