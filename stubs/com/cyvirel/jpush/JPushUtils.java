package com.cyvirel.jpush;

import android.content.Context;

/** Stand-in for the maker's push wrapper: keeps the version code of an opened update notification. */
public class JPushUtils {
    public static void saveUpdateVersion(Context context, int versionCode) {
        AppIds.saveNewVersionCode(context, versionCode);
    }
}
