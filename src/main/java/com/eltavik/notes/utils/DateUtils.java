package com.eltavik.notes.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {
    /** A note's time as the lists show it; time is epoch milliseconds. */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time);
    }
}
