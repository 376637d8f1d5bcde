package com.keyboard.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Stand-in for the keyboard listener library's SoftKeyboardWatcher: after each layout of the
 * window it compares the visible height with the window's, and reports the keyboard shown when more
 * than a quarter is covered, hidden when it is not.
 */
public class SoftKeyboardWatcher {
    private View root;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public void register(Activity activity, final OnSoftKeyboardChangeListener listener) {
        unregister();
        root = activity.getWindow().getDecorView();
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                boolean nowShown = root.getHeight() - visible.bottom > root.getHeight() / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        listener.onKeyboardShow();
                    } else {
                        listener.onKeyboardHide();
                    }
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void unregister() {
        if (root != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            root = null;
        }
    }
}
