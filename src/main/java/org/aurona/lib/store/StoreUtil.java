/*
 * Reads a string from a named preference file through PreferencesUtil, giving null when the key is
 * unset.
 */
package org.aurona.lib.store;

import android.content.Context;

import org.aurona.lib.sysutillib.PreferencesUtil;

/**
 * The user's stored settings.
 */
public class StoreUtil {

    public static String get(Context context, String name, String key) {
        return PreferencesUtil.get(context, name, key);
    }
}
