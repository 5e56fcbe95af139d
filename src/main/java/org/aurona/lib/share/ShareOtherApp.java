/*
 * Tells whether a package is installed: getPackageInfo throws NameNotFoundException for an unknown
 * package, which becomes false; the second method applies this to one fixed package.
 */
package org.aurona.lib.share;

import android.content.Context;
import android.content.pm.PackageManager;

public class ShareOtherApp {

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isInstagramInstall(Context context) {
        return isAppInstall(context, "com.instagram.android");
    }
}
