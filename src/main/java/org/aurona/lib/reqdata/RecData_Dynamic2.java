/*
 * Starts the same background fetch with list name "all" into "rec_all" under the app's files, so
 * it needs no setFolder.
 */
package org.aurona.lib.reqdata;

import android.content.Context;

import java.io.File;

/**
 * The rec server's full list of apps, fetched like the button's into the app's files.
 */
public class RecData_Dynamic2 {

    public static void loadRecData(String appName, Context context) {
        RecButtonData_Dynamic.fetch(context, appName, "all", new File(context.getFilesDir(), "rec_all"));
    }
}
