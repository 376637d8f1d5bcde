package com.eltavik.notes.utils;

import android.os.Build;
import android.os.Environment;

public class StorageUtils {
    /** True where the app may write only its own folders of the shared storage (Android 10 and later). */
    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
