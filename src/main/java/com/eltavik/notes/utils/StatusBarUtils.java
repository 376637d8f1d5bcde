/*
 * Changes a screen's status bar by setting window flags and system UI visibility bits; each call
 * takes effect on the activity's window at once.
 */
package com.eltavik.notes.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/** The status bar of a screen: its colour, dark icons on a light bar, or translucency. */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        // The window must draw the system bar backgrounds, or setStatusBarColor has no effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        // Reads the current flags and sets or clears only the light-status-bar bit, keeping the
        // rest. Light mode turns the bar's icons dark.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTranslucent(Activity activity, boolean translucent) {
        if (translucent) {
            // The translucent flag lets content run under the status bar.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
