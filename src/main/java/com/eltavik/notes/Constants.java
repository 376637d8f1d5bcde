package com.eltavik.notes;

/** Fixed lists of the app: colour resource ids by use. */
public class Constants {
    /** One colour per group id; its length is the size of the group id pool. */
    public static final int[] GROUP_COLORS = {R.color.group_color_0, R.color.group_color_1, R.color.group_color_2,
            R.color.group_color_3, R.color.group_color_4, R.color.group_color_5, R.color.group_color_6,
            R.color.group_color_7, R.color.group_color_8, R.color.group_color_9};
    /** The pen and text colours of the colour panels. */
    public static final int[] fontColors = {R.color.font_color_0, R.color.font_color_1, R.color.font_color_2,
            R.color.font_color_3, R.color.font_color_4, R.color.font_color_5, R.color.font_color_6,
            R.color.font_color_7};
    /** The note backgrounds; entry 0 is the tile that picks a photo instead. */
    public static final int[] NOTE_BG_IDS = {R.drawable.note_bg_0, R.drawable.note_bg_1, R.drawable.note_bg_2,
            R.drawable.note_bg_3, R.drawable.note_bg_4, R.drawable.note_bg_5};
    /** The ad contents of the home screen's buttons; the ad service is a stand-in, so none. */
    public static final String QUAN_CONTENT_ID = "";
    public static final String AGGREGATION_CONTENT_ID = "";
    /** The kind of ad page the home tab's floating ad opens. */
    public static final int FLOAT_AD_TYPE = 1;
}
