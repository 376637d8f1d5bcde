/*
 * Handles JPush callbacks but acts on only two of them. Custom messages are logged and passed to
 * the base receiver. An opened notification follows one of three routes. A builder id of -888
 * opens the app market. Extras with versionCode and versionName save that version and open the
 * market. Anything else opens HomeActivity with the notification's title and text.
 */
package com.eltavik.notes.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.cysano.common.rate.RateUtils;
import com.cyvirel.jpush.BaseJPushMessageReceiver;
import com.cyvirel.jpush.JPushUtils;
import com.eltavik.notes.activity.memo.HomeActivity;

import org.json.JSONObject;

public class PushMessageReceiver extends BaseJPushMessageReceiver {
    @Override
    public void onConnected(Context context, boolean isConnected) {
    }

    @Override
    public void onRegister(Context context, String registrationId) {
    }

    // 消息回调
    @Override
    public void onMessage(Context context, CustomMessage message) {
        Log.e("PushMessageReceiver", "[onMessage] " + message);
        super.onMessage(context, message);

        processUpdateMessage(context, message);
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
    }

    // 通知到达
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    // 通知点击
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Log.e("PushMessageReceiver", "[onNotifyMessageOpened] " + message);

        // This check runs first, so a notification with this id opens the market without the
        // extras ever being read.
        if (-888 == message.notificationBuilderId) {
            RateUtils.INSTANCE.openAppMarket(context);
            return;
        }

        // True only when the extras parsed and the market was opened; on false the code falls
        // through to HomeActivity.
        if (handleUpdateNotification(context, message))
            return;

        // 打开自定义的Activity
        try {
            Intent i = new Intent(context, HomeActivity.class);
            Bundle bundle = new Bundle();
            // The title and text are stored under JPush's own extra keys for the notification
            // title and alert.
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);
            i.putExtras(bundle);
            // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TOP removes
            // any activities above an existing HomeActivity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        } catch (Exception e) {
        }

    }

    private void processUpdateMessage(Context context2, CustomMessage message) {
    }

    // 通知被删除
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    /**
     * Parses notificationExtras as JSON. Bad JSON, a null string, or a missing versionCode or
     * versionName throws into the catch and gives false. For example,
     * {"versionCode":12,"versionName":"x"} saves 12 and opens the market.
     */
    private boolean handleUpdateNotification(Context context2, NotificationMessage message) {
        String messageString = message.notificationExtras;
        Log.i("jpush", "handleUpdateNotification " + messageString);
        try {
            // An empty extras string skips parsing and returns false.
            if (!"".equals(messageString)) {
                JSONObject jo = new JSONObject(messageString);
                int version = jo.getInt("versionCode");
                if (jo.getString("versionName") != null) {
                    JPushUtils.saveUpdateVersion(context2, version);
                    RateUtils.INSTANCE.openAppMarket(context2);
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }
}
