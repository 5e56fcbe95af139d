/*
 * Helpers for other apps: whether a package is installed, launching a named activity of it, and
 * opening its store listing. openOtherApp catches nothing, so a missing package or activity throws
 * ActivityNotFoundException; checkApkExist answers that first.
 */
package com.lordalia.edicaodasfotos.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import org.aurona.lib.share.ShareOtherApp;

public class ConnectAppUtil {

    public static boolean checkApkExist(Context context, String packageName) {
        return ShareOtherApp.isAppInstall(context, packageName);
    }

    public static void openOtherApp(Context context, String packageName, String activityName) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName(packageName, activityName));
        // NEW_TASK lets a context that is not an activity, such as the application, start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Opens the app's store page, or its web page when no store app is there.
     */
    public static void downloadOtherApp(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // The catch covers only a missing store app; if nothing answers the web page either,
            // this second call throws.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
