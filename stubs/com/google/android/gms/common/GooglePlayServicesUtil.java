/* Stand-in for Google Play services' GooglePlayServicesUtil: this host has no Play services. */
package com.google.android.gms.common;

import android.content.Context;

/**
 * Always returns SERVICE_MISSING and ignores the context, unlike Play services, which checks the
 * device.
 */
public class GooglePlayServicesUtil {
    /** ConnectionResult.SERVICE_MISSING. */
    public static final int SERVICE_MISSING = 1;

    public static int isGooglePlayServicesAvailable(Context context) {
        return SERVICE_MISSING;
    }
}
