package com.cyvirel.jpush;

/** A push tag: 1 to 40 letters, digits or _!@#$&*+=.| characters. */
public class TagValidator {
    public static boolean isValidTag(String tag) {
        return tag.matches("[\\p{L}\\p{N}_!@#$&*+=.|]{1,40}");
    }
}
