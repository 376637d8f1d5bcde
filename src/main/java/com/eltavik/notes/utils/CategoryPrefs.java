package com.eltavik.notes.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.eltavik.notes.R;

/**
 * The app's own preferences beside SPUtil's: the signed-in user's id and the screens' choices.
 * init must run before the other methods.
 */
public class CategoryPrefs {
    private static final String PREFS_NAME = "category_prefs";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_LAST_CATEGORY = "lastCategory";
    private static final String KEY_NOTE_BG = "noteBg";
    private static final String KEY_RATED = "rated";
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    /** The home tab's last category id (-1 none), kept as text. */
    public static int getLastCategory() {
        return Integer.parseInt(prefs.getString(KEY_LAST_CATEGORY, "-1"));
    }

    public static void setLastCategory(String categoryId) {
        prefs.edit().putString(KEY_LAST_CATEGORY, categoryId).apply();
    }

    /** The chosen note background: an index of the background list, or a picture's path. */
    public static String getNoteBg() {
        return prefs.getString(KEY_NOTE_BG, "0");
    }

    public static void setNoteBg(String noteBg) {
        prefs.edit().putString(KEY_NOTE_BG, noteBg).apply();
    }

    /** Kept once the user went to rate the app. */
    public static void setRated(boolean rated) {
        prefs.edit().putBoolean(KEY_RATED, rated).apply();
    }

    /** Colours a screen's status bar as the app's bars. */
    public static void applyTheme(Activity activity) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.toolbar_bg_color));
    }
}
