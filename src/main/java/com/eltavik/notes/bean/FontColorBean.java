/*
 * Plain data holder pairing an int font colour with a click flag; the fields start at Java
 * defaults, 0 and false.
 */
package com.eltavik.notes.bean;

public class FontColorBean {

    private int fontColor;
    private boolean isClick;

    public int getFontColor() {
        return fontColor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
