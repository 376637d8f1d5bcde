/*
 * Holds one editor row's state: the checked flag read by GroupEditAdapter, the category name, a
 * colour resource id and a long key.
 */
package com.eltavik.notes.bean;

/** One category row of the category editor: checked or not, its name, colour and database key. */
public class GroupEditBean {
    private boolean checked;
    private String category;
    private int color;
    private long key;

    public GroupEditBean() {
    }

    /**
     * Leaves key at 0, so a row built this way needs setKey before its key is used.
     */
    public GroupEditBean(boolean checked, String category, int color) {
        this.checked = checked;
        this.category = category;
        this.color = color;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }
}
