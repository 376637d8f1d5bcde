/*
 * Drives the rich text editor under Robolectric. Saved items are serialised with
 * NoteContentParser, rebuilt row by row and read back unchanged. Key events check list
 * continuation and backspace, and clicks check the check boxes, image viewing and deleting, and
 * audio playback. A read-only editor is checked to show the same kinds of rows. Pictures are real
 * PNG files in the temp folder, and audio files are registered with the shadow media player, so
 * the editor can load both.
 */
package com.brinoria.xrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltavik.notes.utils.NoteContentParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRichTextEditorTest {
    private Activity activity;
    private MyRichTextEditor editor;

    @Before
    public void setUp() {
        // Each test gets a new, fully started activity whose content is the editor, so rows can be
        // laid out and clicked.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        editor = new MyRichTextEditor(activity);
        activity.setContentView(editor);
    }

    /**
     * Writes a 40 × 20 PNG under the given name in the temp folder, replacing any earlier file,
     * and returns its path for image rows.
     */
    static String picture(String name) throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static String audio(int seconds) throws Exception {
        // The file stays empty. The shadow player is given its length as seconds × 1000 ms with no
        // preparation delay, so 65 gives 65000 ms.
        File file = File.createTempFile("rec", ".amr");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        return file.getAbsolutePath();
    }

    /**
     * Fixed colour and size of 18, so these items differ only in type, text and check state.
     */
    static RichTextItem item(int type, String text, int check) {
        RichTextItem item = new RichTextItem();
        item.setType(type);
        item.setText(text);
        item.setTextColor(0xff112233);
        item.setTextSize(18f);
        item.setCheckStatus(check);
        return item;
    }

    /**
     * A check, image or audio row is not an EditText itself, so this helper fits plain text rows
     * only.
     */
    private EditText row(int index) {
        return (EditText) editor.getAllLayout().getChildAt(index);
    }

    private void key(EditText edit, int keyCode) {
        // Only the key-down event is sent.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void savedItemsBuildTheNoteAndReadBack() throws Exception {
        List<RichTextItem> saved = new ArrayList<>();
        saved.add(item(0, "text", 0));
        saved.add(item(1, "heading", 0));
        saved.add(item(6, " 1. first", 0));
        saved.add(item(7, " • dot", 0));
        saved.add(item(5, "done", 1));
        saved.add(item(5, "todo", 0));
        RichTextItem image = new RichTextItem();
        image.setType(9);
        image.setImagePath(picture("a.png"));
        saved.add(image);
        RichTextItem record = new RichTextItem();
        record.setType(10);
        record.setAudioPath(audio(3));
        saved.add(record);
        // The content string is built before the editor is filled and is the expected value at the
        // end.
        String content = NoteContentParser.toContent(saved);

        // The note starts empty so that item i becomes row i.
        editor.clearContent();
        List<RichTextItem> items = NoteContentParser.parseRichText(content);
        // Dispatches on type: 9 is an image, 10 is audio, 5 is a check row with its style and
        // state, and anything else is a text row tagged with its type.
        for (int i = 0; i < items.size(); i++) {
            RichTextItem item = items.get(i);
            if (item.getType() == 9) {
                editor.insertImage(i, item.getImagePath());
            } else if (item.getType() == 10) {
                editor.insertAudio(i, item.getAudioPath());
            } else if (item.getType() == 5) {
                TextStyle style = new TextStyle();
                style.setTextSize(item.getTextSize());
                style.setTextColor(item.getTextColor());
                editor.insertStyledCheckItem(i, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou,
                        item.getText(), item.getCheckStatus() == 1, style);
            } else {
                DeletableEditText edit = new DeletableEditText(activity);
                edit.setText(item.getText());
                edit.setTextColor(item.getTextColor());
                // The saved size goes through the editor's px2sp before setTextSize, which takes
                // sp.
                edit.setTextSize(editor.px2sp(activity, item.getTextSize()));
                editor.insertEditText(i, edit, item.getType());
            }
        }
        // A text row's colour reaches its paint when it is drawn, as on the screen.
        View rows = editor.getAllLayout();
        // The width is exactly 480 and the height is left open, so the rows take their natural
        // height.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        rows.draw(new Canvas(Bitmap.createBitmap(480, rows.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
        // Passes only if every field of every item comes back, since toContent writes each field
        // in the same order.
        assertEquals(content, NoteContentParser.toContent(editor.getContentData()));
    }

    @Test
    public void enterContinuesListsAndBackspaceRemovesAnEmptyRow() {
        editor.clearContent();
        editor.insertTextItem(0, " 1. a", 6);
        editor.insertTextItem(1, " 2. b", 6);
        editor.insertTextItem(2, " - c", 8);
        editor.insertCheckItem(3, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, "d", false);

        // Focus decides which row Enter acts on.
        editor.focusItem(0);
        // Enter on " 1. a" inserts " 2. " below it and renumbers the next numbered row from 2 to
        // 3.
        key(row(0), KeyEvent.KEYCODE_ENTER);
        assertEquals(" 2. ", row(1).getText().toString());
        assertEquals(" 3. b", row(2).getText().toString());

        EditText added = row(1);
        // Two backspaces on the empty numbered row take it out, and the following number drops
        // back, so " 3. b" is " 2. b" again.
        key(added, KeyEvent.KEYCODE_DEL);
        key(added, KeyEvent.KEYCODE_DEL);
        assertEquals(" 1. a", row(0).getText().toString());
        assertEquals(" 2. b", row(1).getText().toString());

        editor.focusItem(2);
        // A bulleted row continues with the same marker " - ", and the new row keeps type 8 as its
        // tag.
        key(row(2), KeyEvent.KEYCODE_ENTER);
        assertEquals(" - ", row(3).getText().toString());
        assertEquals(8, row(3).getTag());

        // The rows are now a, b, c, " - " and the check row at index 4.
        editor.focusItem(4);
        // The check row is a layout that holds its text field, so the key goes to the field the
        // editor last focused.
        key(editor.getLastFocusEdit(), KeyEvent.KEYCODE_ENTER);
        // Enter there adds another check row, tagged 5, at the end, making six rows.
        assertEquals(5, editor.getAllLayout().getChildAt(5).getTag());
        assertEquals(6, editor.getAllLayout().getChildCount());
    }

    @Test
    public void checkBoxImageTapAndImageDelete() throws Exception {
        editor.clearContent();
        editor.insertCheckItem(0, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, "d", false);
        // image_key holds the box's state, 0 unchecked and 1 checked, and each click flips it.
        View box = editor.getAllLayout().getChildAt(0).findViewById(R.id.rv_checkboxView);
        box.performClick();
        assertEquals(1, box.getTag(R.id.image_key));
        box.performClick();
        assertEquals(0, box.getTag(R.id.image_key));

        String path = picture("b.png");
        editor.insertImage(1, path);
        View imageRow = editor.getAllLayout().getChildAt(1);
        imageRow.performClick();
        // Tapping an image opens PhotoActivity with the file's path in FILE_PATH.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("FILE_PATH"));

        imageRow.performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Confirming the delete dialog removes the row and its file.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted to the main looper run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // Only the check row is left.
        assertEquals(1, editor.getAllLayout().getChildCount());
        assertFalse(new File(path).exists());
    }

    @Test
    public void imageAndAudioAtTheCursorSplitTheText() throws Exception {
        editor.clearContent();
        editor.insertTextItem(0, "hello world", 0);
        editor.focusItem(0);
        row(0).setSelection(5);
        // The image splits the text at the cursor: "hello" above, the image row (tag 9), then "
        // world" below.
        editor.insertImageAtFocusIndex(picture("c.png"), 0);
        assertEquals("hello", row(0).getText().toString());
        assertEquals(9, editor.getAllLayout().getChildAt(1).getTag());
        assertEquals(" world", row(2).getText().toString());

        row(2).setSelection(2);
        // Audio splits the same way: " world" with the cursor at 2 becomes " w", the audio row
        // (tag 10), then "orld".
        editor.insertAudioAtFocus(audio(2));
        assertEquals(" w", row(2).getText().toString());
        assertEquals(10, editor.getAllLayout().getChildAt(3).getTag());
        assertEquals("orld", row(4).getText().toString());
    }

    @Test
    public void audioRowPlaysAndShowsItsLength() throws Exception {
        editor.insertAudio(1, audio(65));
        View audioRow = editor.getAllLayout().getChildAt(1);
        // A length of 65 s shows as minutes and seconds, 01:05.
        assertEquals("01:05", ((TextView) audioRow.findViewById(R.id.audio_total_time)).getText().toString());
        // The play button starts the shared AudioPlayer and shows the seek bar; a second tap stops
        // playback.
        audioRow.findViewById(R.id.audio_image_play).performClick();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        assertEquals(View.VISIBLE, audioRow.findViewById(R.id.audio_seek_bar).getVisibility());
        audioRow.findViewById(R.id.audio_image_play).performClick();
        assertFalse(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void readOnlyEditorShowsTheNote() throws Exception {
        // The read-only editor replaces the editor as the activity's content.
        MyRichTextEditor1 viewer = new MyRichTextEditor1(activity);
        activity.setContentView(viewer);
        viewer.clearAll();
        DeletableEditText1 text = new DeletableEditText1(activity);
        text.setText("text");
        viewer.insertEditText(0, text, 0);
        TextStyle style = new TextStyle();
        // checked is true, so the box's image_key reads 1 below.
        viewer.addStyledCheckItem(1, R.drawable.type_icon1_box_none, R.drawable.type_icon1_box_gou, "done", true, style);
        viewer.addImageView(2, picture("d.png"));
        viewer.addAudioView(3, audio(4));
        assertEquals(4, viewer.getAllLayout().getChildCount());
        assertEquals("text", ((TextView) viewer.getAllLayout().getChildAt(0)).getText().toString());
        // Read-only rows are disabled for editing, the text row and the check row's text alike.
        assertFalse(text.isEnabled());
        View checkText = viewer.getAllLayout().getChildAt(1).findViewById(R.id.dt_text);
        assertFalse(checkText.isEnabled());
        assertEquals(1, viewer.getAllLayout().getChildAt(1).findViewById(R.id.rv_checkboxView).getTag(R.id.image_key));
        // A 4 s recording shows as 00:04.
        assertEquals("00:04", ((TextView) viewer.getAllLayout().getChildAt(3).findViewById(R.id.audio_total_time)).getText().toString());
        // Only plain text rows are gathered, each followed by a newline; the check row's "done" is
        // not included.
        assertEquals("text\n", viewer.getEditTextString());
    }
}
