/*
 * Treats every JPush custom message as an update notice. The message's extra JSON supplies a
 * versionCode, which is saved through AppIds, and a versionName, which is shown in a local
 * notification scheduled half a second later. The tag-operation callbacks only pass through to the
 * base receiver.
 */
package com.cyvirel.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONObject;

public class BaseJPushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        processUpdateMessage(context, customMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }


    private void processUpdateMessage(Context context, CustomMessage customMessage) {
        try {
            String jsonExtra = customMessage.extra;
            Log.i("jpush", "processUpdateMessage " + jsonExtra);
            // Bad JSON or a missing versionCode or versionName key throws into the empty catch
            // below, so that message saves nothing and shows nothing.
            JSONObject jsonObject = new JSONObject(jsonExtra);
            int versionCode = jsonObject.getInt("versionCode");
            String versionName = jsonObject.getString("versionName");
            // The code is saved before the notification is built, so it stays saved even if adding
            // the notification fails afterwards.
            AppIds.saveNewVersionCode(context, versionCode);
            JPushLocalNotification jpushData = new JPushLocalNotification();
            // The broadcast time is an absolute epoch time in milliseconds, so adding 500
            // schedules the notification half a second from now.
            jpushData.setBroadcastTime(System.currentTimeMillis() + 500);
            jpushData.setTitle("纪念日升级通知");
            jpushData.setContent("有新的可用版本" + versionName);
            jpushData.setBuilderId(-888);
            JPushInterface.addLocalNotification(context, jpushData);
        } catch (Exception e) {
        }
    }
}
