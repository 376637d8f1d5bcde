package com.eltavik.notes.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.eltavik.notes.activity.memo.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {
    /**
     * The Robolectric application; every check reads its preferences, notification manager or
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers the broadcast to the manifest's receiver, as Android does. */
    private void push(Intent intent) {
        new PushMessageReceiver().onReceive(app, intent);
        // Idling the main looper for one second runs whatever onReceive posted there before the
        // checks look.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private int savedVersion() {
        // Returns 0 when no version has been saved.
        return app.getSharedPreferences("jpush", Context.MODE_PRIVATE).getInt("newVersionCode", 0);
    }

    /**
     * Builds the intent that a tap on a notification broadcasts, with title "title", alert "text"
     * and the given extras.
     */
    private Intent opened(int builderId, String extras) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra(JPushInterface.EXTRA_BUILDER_ID, builderId)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "title").putExtra(JPushInterface.EXTRA_ALERT, "text")
                .putExtra(JPushInterface.EXTRA_EXTRA, extras);
    }

    @Test
    public void anUpdateMessagePostsANotificationThatOpensTheStore() throws Exception {
        // Extras that are not JSON post no notification.
        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, "not json"));
        assertEquals(0, notifications().size());

        push(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"versionCode\":12,\"versionName\":\"1.2\"}"));
        assertEquals(12, savedVersion());
        assertEquals(1, notifications().size());
        assertTrue(notifications().get(0).extras.getString(Notification.EXTRA_TEXT).endsWith("1.2"));

        // The tap is simulated by sending the notification's saved PendingIntent intent back
        // through the receiver.
        push(shadowOf(notifications().get(0).contentIntent).getSavedIntent());
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("market://"));
    }

    @Test
    public void anOpenedNotificationWithAVersionOpensTheStore() {
        push(opened(1, "{\"versionCode\":13,\"versionName\":\"1.3\"}"));
        assertEquals(13, savedVersion());
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("market://"));
    }

    @Test
    public void anyOtherOpenedNotificationOpensHome() {
        // Empty extras carry no version, so the tap opens HomeActivity, copying the title and
        // alert under the JPush extra keys.
        push(opened(1, ""));
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("title", home.getStringExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
        assertEquals("text", home.getStringExtra("cn.jpush.android.ALERT"));
    }
}
