/* Stand-in for Google Mobile Ads: the members this app calls, no network. */
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height here, unlike the SDK's 320 x 50 BANNER.
     */
    public static final AdSize BANNER = new AdSize();
}
