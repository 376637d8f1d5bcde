package cn.jpush.android.api;

/** Stand-in for JPush's JPushMessage: the answer to a tag request. */
public class JPushMessage {
}
