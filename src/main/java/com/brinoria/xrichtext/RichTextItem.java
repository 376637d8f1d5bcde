package com.brinoria.xrichtext;

/**
 * One item of a note: type 0-3 and 6-8 text rows (plain, headings, numbered, bullet, dash), 5 a
 * checklist row, 9 an image, 10 an audio file. autoLinkMask doubles as the typeface index.
 */
public class RichTextItem {
    private String text;
    private String imagePath;
    private String audioPath;
    private int textColor;
    private float textSize;
    private int autoLinkMask;
    private int type;
    private int checkStatus;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getAutoLinkMask() {
        return autoLinkMask;
    }

    public void setAutoLinkMask(int autoLinkMask) {
        this.autoLinkMask = autoLinkMask;
    }

    /** The same field as setAutoLinkMask: the text's typeface index. */
    public void setTextStyle(int textStyle) {
        this.autoLinkMask = textStyle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }
}
