/*
 * Keeps the time of the last clear, in milliseconds, in preference file "online_store":
 * isFitTimeConditon reads it, and clearCache deletes the folder and stamps the time again.
 */
package org.aurona.lib.onlinestore.resource.manager;

import android.content.Context;

import org.aurona.lib.sysutillib.PreferencesUtil;

import java.io.File;

/**
 * Drops the online material cached in the app's files after some days.
 */
public class ClearCacheMaterial {
    static final long CLEAR_DAYS = 7;

    /**
     * True when the cache was last cleared, or first seen, more than CLEAR_DAYS ago.
     */
    public static boolean isFitTimeConditon(Context context) {
        String last = PreferencesUtil.get(context, "online_store", "clear_time");
        if (last == null) {
            // The first check only records the time, so the first clear comes at least seven days
            // later.
            PreferencesUtil.save(context, "online_store", "clear_time", String.valueOf(System.currentTimeMillis()));
            return false;
        }
        // CLEAR_DAYS is a long, so the product is computed as a long: 604,800,000 ms. A stored "0"
        // always passes.
        return System.currentTimeMillis() - Long.parseLong(last) > CLEAR_DAYS * 24 * 3600 * 1000;
    }

    public static void clearCache(Context context) {
        delete(new File(context.getFilesDir(), "online_material"));
        PreferencesUtil.save(context, "online_store", "clear_time", String.valueOf(System.currentTimeMillis()));
    }

    static void delete(File file) {
        // Depth first, because File.delete removes only empty folders; listFiles gives null for a
        // plain or missing file, which is then just deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
