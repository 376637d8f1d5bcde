package cn.jpush.android.api;

/** Stand-in for JPush's CustomMessage: a message pushed to the app, not shown to the user. */
public class CustomMessage {
    public String message;
    public String extra;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "', extra='" + extra + "'}";
    }
}
