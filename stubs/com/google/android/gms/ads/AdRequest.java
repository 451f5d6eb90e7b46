package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad request, built from its Builder.
 */
public class AdRequest {
    public AdRequest(Builder builder) {
    }

    /** Stand-in for the ad request's builder. */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
