/*
 * Shows a short toast through the application's context, so callers need no context of their own.
 */
package com.eltavik.notes.utils;

import android.widget.Toast;

import com.eltavik.notes.App;

public class ToastUtils {
    public static void show(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
