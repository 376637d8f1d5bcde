/*
 * Plain data holder pairing an int background image id with a click flag, which starts false until
 * set.
 */
package com.eltavik.notes.bean;

public class BgBean {

    private int bgImageId;
    private boolean isClick;

    public int getBgImageId() {
        return bgImageId;
    }

    public void setBgImageId(int bgImageId) {
        this.bgImageId = bgImageId;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }
}
