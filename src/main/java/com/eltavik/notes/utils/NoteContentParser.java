package com.eltavik.notes.utils;

import com.brinoria.xrichtext.RichTextItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads and writes note contents. The old notes database keeps text with {@code <img src="...">}
 * and {@code <audio path="...">} tags; the editor saves its items as a JSON array, one object per
 * item with every RichTextItem field, so the same items give the same string.
 */
public class NoteContentParser {
    private static final Pattern TAG = Pattern.compile("((<img)|(<audio)).*?((src=)|(path=))\"(.*?)\".*?>");

    /** Splits an old note's text into its text parts and its tags, in order; empty parts are left out. */
    public static List<String> splitContent(String content) {
        List<String> parts = new ArrayList<>();
        if (content == null) {
            return parts;
        }
        Matcher matcher = TAG.matcher(content);
        int start = 0;
        while (matcher.find()) {
            addPart(parts, content.substring(start, matcher.start()));
            parts.add(matcher.group());
            start = matcher.end();
        }
        addPart(parts, content.substring(start));
        return parts;
    }

    private static void addPart(List<String> parts, String part) {
        if (!part.trim().isEmpty()) {
            parts.add(part);
        }
    }

    public static String getImageSrc(String tag) {
        return attribute(tag, "src");
    }

    public static String getAudioSrc(String tag) {
        return attribute(tag, "path");
    }

    private static String attribute(String tag, String name) {
        Matcher matcher = Pattern.compile(name + "=\"(.*?)\"").matcher(tag);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static String toContent(List<RichTextItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (RichTextItem item : items) {
                array.put(new JSONObject()
                        .put("type", item.getType())
                        .put("text", item.getText())
                        .put("imagePath", item.getImagePath())
                        .put("audioPath", item.getAudioPath())
                        .put("textColor", item.getTextColor())
                        .put("textSize", (double) item.getTextSize())
                        .put("autoLinkMask", item.getAutoLinkMask())
                        .put("checkStatus", item.getCheckStatus()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return array.toString();
    }

    /** The items of a saved note; text that is not the saved format gives no items. */
    public static List<RichTextItem> parseRichText(String content) {
        List<RichTextItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                RichTextItem item = new RichTextItem();
                item.setType(object.getInt("type"));
                item.setText(object.optString("text", null));
                item.setImagePath(object.optString("imagePath", null));
                item.setAudioPath(object.optString("audioPath", null));
                item.setTextColor(object.getInt("textColor"));
                item.setTextSize((float) object.getDouble("textSize"));
                item.setAutoLinkMask(object.getInt("autoLinkMask"));
                item.setCheckStatus(object.getInt("checkStatus"));
                items.add(item);
            }
        } catch (JSONException | NullPointerException e) {
            return items;
        }
        return items;
    }
}
