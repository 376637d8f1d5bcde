/*
 * Formats an epoch-millisecond timestamp as date, weekday name and 24-hour time.
 */
package com.eltavik.notes.utils;

import java.text.SimpleDateFormat;

public class DateUtil {
    public static String getDateStr(long time) {
        return new SimpleDateFormat("yyyy/MM/dd EEEE HH:mm").format(time);
    }

}
