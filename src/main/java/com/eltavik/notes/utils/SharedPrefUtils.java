/*
 * Reads one key of the share_data preferences file and picks the typed getter from the class of
 * the default.
 */
package com.eltavik.notes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads a value of the app's preferences, typed as its default is. */
public class SharedPrefUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * A Boolean, Integer, Long or Float default picks its own getter. Any other default, null
     * included, falls to getString, so it must be a String or null. For example, get(ctx, "k", 0)
     * reads an int and returns it boxed as Integer.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences prefs = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        }
        // A key that was stored under another type makes SharedPreferences throw
        // ClassCastException.
        return prefs.getString(key, (String) defaultObject);
    }
}
