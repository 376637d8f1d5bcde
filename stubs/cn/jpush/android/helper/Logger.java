package cn.jpush.android.helper;

import android.util.Log;

/** Stand-in for JPush's Logger: writes to Android's log. */
public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
