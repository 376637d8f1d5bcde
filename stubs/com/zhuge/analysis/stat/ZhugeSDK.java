/*
 * Unlike Zhuge's SDK, init starts nothing and flush uploads nothing.
 */
package com.zhuge.analysis.stat;

import android.content.Context;

/** Stand-in for Zhuge analytics: records nothing. */
public class ZhugeSDK {
    private static final ZhugeSDK INSTANCE = new ZhugeSDK();

    public static ZhugeSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void openLog() {
    }

    public void flush(Context context) {
    }
}
