package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's ad error.
 */
public class AdError {
}
