/*
 * Checks NoteContentParser both ways. Items written by toContent and read back by parseRichText
 * keep every field, and old note content splits into text runs and img/audio tags whose paths can
 * be pulled out.
 */
package com.eltavik.notes.utils;

import static org.junit.Assert.assertEquals;

import com.brinoria.xrichtext.RichTextItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteContentParserTest {

    /**
     * Every item gets the same colour and size, and only type 1 gets autolink mask 3, so a field
     * dropped on read-back shows up in the assertions.
     */
    private static RichTextItem item(int type, String text, String image, String audio, int check) {
        RichTextItem item = new RichTextItem();
        item.setType(type);
        item.setText(text);
        item.setImagePath(image);
        item.setAudioPath(audio);
        item.setTextColor(0xff333333);
        item.setTextSize(42.5f);
        item.setAutoLinkMask(type == 1 ? 3 : 0);
        item.setCheckStatus(check);
        return item;
    }

    @Test
    public void savedItemsReadBackEqual() {
        // Covers types 0, 1, 5, 9 and 10, including text with a quote and a newline, a checked
        // item, an image path and an audio path.
        List<RichTextItem> items = Arrays.asList(item(0, "plain \"text\"\n", null, null, 0),
                item(1, "heading", null, null, 0), item(5, "buy milk", null, null, 1),
                item(9, null, "/a/b.png", null, 0), item(10, null, null, "/a/c.amr", 0));
        String content = NoteContentParser.toContent(items);
        List<RichTextItem> read = NoteContentParser.parseRichText(content);
        // Writing the read items again must give the same string, so nothing was lost, changed or
        // reordered.
        assertEquals(content, NoteContentParser.toContent(read));
        assertEquals(5, read.size());
        assertEquals("plain \"text\"\n", read.get(0).getText());
        assertEquals(3, read.get(1).getAutoLinkMask());
        assertEquals(1, read.get(2).getCheckStatus());
        assertEquals("/a/b.png", read.get(3).getImagePath());
        assertEquals("/a/c.amr", read.get(4).getAudioPath());
        // The size 42.5 must survive exactly, hence a delta of 0.
        assertEquals(42.5f, read.get(4).getTextSize(), 0f);
    }

    @Test
    public void oldNoteSplitsIntoTextAndTags() {
        // Each tag is cut out in place, and the text between tags, including its leading space,
        // stays as its own part.
        List<String> parts = NoteContentParser.splitContent(
                "hello<img src=\"/sd/p.jpg\"> world<audio path=\"/sd/r.amr\">");
        assertEquals(Arrays.asList("hello", "<img src=\"/sd/p.jpg\">", " world", "<audio path=\"/sd/r.amr\">"), parts);
        assertEquals("/sd/p.jpg", NoteContentParser.getImageSrc(parts.get(1)));
        assertEquals("/sd/r.amr", NoteContentParser.getAudioSrc(parts.get(3)));
    }
}
