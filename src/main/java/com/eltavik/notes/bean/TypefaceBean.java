/*
 * Data holder tying an Android Typeface to a text value and an unlock flag, with plain getters and
 * setters.
 */
package com.eltavik.notes.bean;

import android.graphics.Typeface;

public class TypefaceBean {
    /**
     * Typeface and textVal stay null until set, and isUnlock starts false.
     */
    private Typeface typeface;
    private String textVal;
    private boolean isUnlock;

    public String getTextVal() {
        return textVal;
    }

    public void setTextVal(String textVal) {
        this.textVal = textVal;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public boolean isUnlock() {
        return isUnlock;
    }

    public void setUnlock(boolean unlock) {
        isUnlock = unlock;
    }
}
