package com.cyvirel.jpush;

import android.content.Context;

/** Stand-in for the maker's push wrapper: keeps the newest version code that a push announced. */
public class AppIds {
    public static void saveNewVersionCode(Context context, int versionCode) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putInt("newVersionCode", versionCode).apply();
    }
}
