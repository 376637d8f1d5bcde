package com.keyboard.listener;

/** Stand-in for the keyboard listener library's OnSoftKeyboardChangeListener. */
public interface OnSoftKeyboardChangeListener {
    void onKeyboardShow();

    void onKeyboardHide();
}
