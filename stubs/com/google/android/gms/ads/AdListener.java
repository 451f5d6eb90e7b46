package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad listener: every method is a no-op to override. C(), p(), w() and
 * x() are callbacks that no caller gives a meaning.
 */
public class AdListener {
    public void onAdClosed() {
    }

    public void C() {
    }

    public void p() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void w() {
    }

    public void x() {
    }
}
