/*
 * Each name is its own private SharedPreferences file, and get gives null for an unset key.
 */
package org.aurona.lib.sysutillib;

import android.content.Context;

/**
 * String values kept in named SharedPreferences files.
 */
public class PreferencesUtil {

    public static String get(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void save(Context context, String name, String key, String value) {
        // commit writes to disk before it returns, so the value is there for whatever reads it
        // next.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
}
