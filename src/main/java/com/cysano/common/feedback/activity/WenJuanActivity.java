/*
 * Opens the inherited web page screen at a given address. Only webUrl is passed, so the title
 * extra is absent and the title view gets null.
 */
package com.cysano.common.feedback.activity;

import android.content.Context;
import android.content.Intent;

import com.cysano.adadapter.BaseWebViewActivity;

/** The survey page. */
public class WenJuanActivity extends BaseWebViewActivity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WenJuanActivity.class).putExtra("webUrl", url));
    }
}
