package cn.jpush.android.api;

/** Stand-in for JPush's NotificationMessage: a notification the user saw or opened. */
public class NotificationMessage {
    public int notificationBuilderId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{builderId=" + notificationBuilderId + ", title='" + notificationTitle + "'}";
    }
}
