/*
 * Reads and writes string values in the app's default SharedPreferences, so every caller that
 * passes any Context of the app reaches the same store.
 */
package com.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Static helpers over the app's default SharedPreferences.
 */
public final class PrefUtils {

    private PrefUtils() {
    }

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply changes the in-memory values at once, so a read right after this call already sees
        // the new value, and the disk write follows in the background.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static void cleanAllPreferences(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
