package com.eltavik.notes.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences beside SPUtil's: the signed-in user's id and the screens' choices.
 * init must run before the other methods.
 */
public class CategoryPrefs {
    private static final String PREFS_NAME = "category_prefs";
    private static final String KEY_USER_ID = "userId";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }
}
