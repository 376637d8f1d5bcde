package com.cyvirel.jpush;

import android.content.Context;

/** Stand-in for the maker's JPush setup (a push service): nothing registers with a push server. */
public class JPushHelper {
    public static void init(Context context, String channel, int versionCode) {
    }
}
