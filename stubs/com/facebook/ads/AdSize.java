/* Stand-in for the Facebook Audience Network SDK: the members this app calls, no network. */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50, BANNER_HEIGHT_90
}
