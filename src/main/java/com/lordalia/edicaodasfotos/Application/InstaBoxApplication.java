/*
 * Keeps the running application as a static context so code without one can reach it, and sorts
 * the device by its per-app heap limit in megabytes.
 */
package com.lordalia.edicaodasfotos.Application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

public class InstaBoxApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Reads the static context, so this and both checks work only after onCreate; a limit of 96
     * makes both checks false.
     */
    private static int getMemoryClass() {
        return ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
    }

    /**
     * A heap limit under 64 MB.
     */
    public static boolean isLowMeoryDevice() {
        return getMemoryClass() < 64;
    }

    /**
     * A heap limit of 128 MB or more.
     */
    public static boolean isLargeMemoryDevice() {
        return getMemoryClass() >= 128;
    }
}
