/*
 * Each setter only stores its value in a public field.
 */
package cn.jpush.android.data;

/** Stand-in for JPush's JPushLocalNotification: a notification the app posts itself. */
public class JPushLocalNotification {
    public long broadcastTime;
    public String title;
    public String content;
    public int builderId;

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setBuilderId(int builderId) {
        this.builderId = builderId;
    }
}
