/*
 * Two small helpers: the current screen width in pixels, and deleting a file while ignoring
 * whether that worked.
 */
package com.brinoria.xrichtext;

import android.content.Context;

import java.io.File;

public class CommonUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
