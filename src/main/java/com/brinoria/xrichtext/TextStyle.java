/*
 * Holds the look of a text row in four plain fields with getters and setters; nothing is checked
 * or derived.
 */
package com.brinoria.xrichtext;

import android.graphics.Typeface;

/** The look of a text row: size in pixels, colour, typeface and the typeface index (autoLinkMask). */
public class TextStyle {
    private float textSize;
    private int textColor;
    private Typeface typeface;
    /**
     * Set separately from typeface, so a caller must update both to keep the index and the
     * Typeface matching.
     */
    private int autoLinkMask;

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getAutoLinkMask() {
        return autoLinkMask;
    }

    public void setAutoLinkMask(int autoLinkMask) {
        this.autoLinkMask = autoLinkMask;
    }
}
