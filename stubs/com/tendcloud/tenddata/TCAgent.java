package com.tendcloud.tenddata;

import android.content.Context;

/** Stand-in for TalkingData TCAgent (analytics): records nothing. */
public class TCAgent {
    public static void onEvent(Context context, String eventId) {
    }
}
