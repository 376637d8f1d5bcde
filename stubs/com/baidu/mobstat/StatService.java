package com.baidu.mobstat;

import android.content.Context;

/** Stand-in for Baidu StatService (analytics): records nothing. */
public class StatService {
    public static void onEvent(Context context, String eventId, String label) {
    }
}
