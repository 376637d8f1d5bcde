package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

import cn.jpush.android.data.JPushLocalNotification;

/**
 * Stand-in for JPush's JPushInterface. Local notifications are posted through Android's
 * NotificationManager at their broadcast time; a tap on one is broadcast to the app as an opened
 * notification. The tag calls need JPush's server and are no-ops.
 */
public class JPushInterface {
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_BUILDER_ID = "cn.jpush.android.BUILDER_ID";
    private static final String CHANNEL = "jpush";

    public static void addLocalNotification(final Context context, final JPushLocalNotification notification) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
                Intent opened = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName())
                        .putExtra(EXTRA_BUILDER_ID, notification.builderId)
                        .putExtra(EXTRA_NOTIFICATION_TITLE, notification.title)
                        .putExtra(EXTRA_ALERT, notification.content);
                manager.notify(notification.builderId, new Notification.Builder(context, CHANNEL)
                        .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                                : android.R.drawable.stat_notify_more)
                        .setContentTitle(notification.title)
                        .setContentText(notification.content)
                        .setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(context, notification.builderId, opened,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .build());
            }
        }, Math.max(0, notification.broadcastTime - System.currentTimeMillis()));
    }

    /**
     * Unlike JPush, which sends the answer to each tag request to
     * JPushMessageReceiver.onTagOperatorResult, these calls answer nothing, so that callback never
     * runs here.
     */
    public static void addTags(Context context, int sequence, Set<String> tags) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }

    public static void getAllTags(Context context, int sequence) {
    }

    public static void cleanTags(Context context, int sequence) {
    }

    public static void checkTagBindState(Context context, int sequence, String tag) {
    }
}
