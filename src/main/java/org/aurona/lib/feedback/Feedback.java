/*
 * Builds the plain-text header of a feedback mail from the package's versionName and the device's
 * build fields; RateAgent puts it into the mail it starts.
 */
package org.aurona.lib.feedback;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The user's feedback to the makers.
 */
public class Feedback {
    private Context context;

    public Feedback(Context context) {
        this.context = context;
    }

    /**
     * The text that goes with a feedback mail: app version, device and Android version.
     */
    public String getMessage() {
        String version = "";
        try {
            // If the package can't be found the version stays empty, leaving nothing after "App
            // version: ".
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "App version: " + version + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid version: " + Build.VERSION.RELEASE + "\n\n";
    }
}
