/*
 * Exposes one shared PayWeChat instance and defines a private Handler that turns message codes
 * into short toasts. The handler reaches its Context only through a WeakReference, so a queued
 * message does not keep that Context alive.
 */
package com.cysano.paycommon.weChat;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;

import java.lang.ref.WeakReference;

public class PayWeChat {

    private ProgressDialog progressDialog = null;
    public static final PayWeChat instance = new PayWeChat();

    private static class MyHandler extends Handler {

        private WeakReference<Context> contextRef;
        private String message = "";

        public MyHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A what of -2 shows the request-failed text and -1 the timeout text. Any other code
            // leaves message unchanged, so it shows the previous text, or the empty starting
            // string if none has been set yet.
            switch (msg.what) {
                case -2:
                    message = "请求失败";
                    break;
                case -1:
                    message = "请求超时！";
                    break;
                default:
                    break;
            }
            Toast toast = Toast.makeText(contextRef.get(), message, Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        }
    }
}
