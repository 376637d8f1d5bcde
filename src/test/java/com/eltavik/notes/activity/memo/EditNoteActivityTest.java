/*
 * Drives the note editor through Robolectric. Each test opens EditNoteActivity with a "sign" and a
 * group name, acts on its views, and answers the activities and dialogs it starts. It then checks
 * the editor's rows or the Memo and NoteGroup records in the default Realm. The first note saved
 * in a test becomes memo 1, and opening with sign 1 loads it back, so most tests save, reopen and
 * compare. Every helper action is followed by Seeds.idle() before anything is read.
 */
package com.eltavik.notes.activity.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.brinoria.xrichtext.AudioPlayer;
import com.brinoria.xrichtext.DataImageView;
import com.brinoria.xrichtext.MyRichTextEditor;
import com.brinoria.xrichtext.RoundImageView;
import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditNoteActivityTest {

    @Before
    public void setUp() {
        // Preferences are cleared and the groups seeded before each test, so no saved preference
        // or missing group carries over from one test to the next.
        SPUtils.getInstance().clear();
        Seeds.groups();
    }

    /** Each screen loads its background through Glide: its threads end here, so none posts into the next test. */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * The tests pass -1 to start a new note and a memo id to reopen that note. setup() takes the
     * activity through create, start and resume before it is returned.
     */
    static EditNoteActivity open(int sign, String group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditNoteActivity.class)
                .putExtra("sign", sign).putExtra("noteCategory", group);
        return Robolectric.buildActivity(EditNoteActivity.class, intent).setup().get();
    }

    /**
     * Every click in these tests goes through here, so Seeds.idle() always runs before the next
     * assert.
     */
    static void click(View view) {
        view.performClick();
        Seeds.idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Draws the note as the screen does, so each row's paint takes its colour. */
    static void render(EditNoteActivity activity) {
        // Measures at an exact 480 px width and an unspecified height (a spec of 0 is UNSPECIFIED
        // with size 0). It then lays out and draws at the measured height, so the bitmap is as
        // tall as all rows together; a measured height of 0 would make createBitmap throw.
        View rows = activity.et_new_content.getAllLayout();
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        rows.layout(0, 0, 480, rows.getMeasuredHeight());
        rows.draw(new Canvas(Bitmap.createBitmap(480, rows.getMeasuredHeight(), Bitmap.Config.ARGB_8888)));
    }

    /**
     * Rows are the editor's child views in order: text rows are EditText, and images or audio are
     * inflated layouts found by their inner view ids.
     */
    static View row(EditNoteActivity activity, int index) {
        return activity.et_new_content.getAllLayout().getChildAt(index);
    }

    /**
     * Both lookups read the default Realm and return null when nothing matches, so a save that did
     * not happen shows up as a null pointer in the assert; groups are matched on memoType, the
     * shown group name.
     */
    static Memo memo(int id) {
        return Realm.getDefaultInstance().where(Memo.class).equalTo("id", id).findFirst();
    }

    static NoteGroup group(String name) {
        return Realm.getDefaultInstance().where(NoteGroup.class).equalTo("memoType", name).findFirst();
    }

    /**
     * Reads from the latest popup the app showed, so it is only meaningful right after the click
     * that opened that popup.
     */
    static View popupView(EditNoteActivity activity, int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    /**
     * Writes a blue test image through DrawActivityTest.photo and returns its absolute path, which
     * the editor shows and may store as a background.
     */
    static String picture() throws Exception {
        return DrawActivityTest.photo(Color.BLUE).getAbsolutePath();
    }

    /**
     * Answers the most recent activity started for result with RESULT_OK and a file URI for the
     * path. It must follow the click that launched the picker, because an already answered request
     * leaves nothing to answer here.
     */
    static void pick(EditNoteActivity activity, String path) {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        Seeds.idle();
    }

    @Test
    public void saveReopenAndLeave() {
        // The first save in a test creates memo 1 and raises its group's count to 1.
        EditNoteActivity activity = open(-1, "备忘录");
        activity.et_new_content.getLastFocusEdit().setText("hello");
        click(activity, R.id.iv_save);
        assertTrue(activity.isFinishing());
        assertEquals(group("备忘录").getId(), memo(1).getNoteTypeId());
        assertEquals(1, group("备忘录").getNoteCount());

        activity = open(-1, "备忘录");
        activity.et_new_content.getLastFocusEdit().setText("by the back key");
        // The back key saves as well, so 备忘录 reaches 2 notes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Seeds.idle();
        assertTrue(activity.isFinishing());
        assertEquals(2, group("备忘录").getNoteCount());

        activity = open(1, "备忘录");
        assertEquals("hello", ((EditText) row(activity, 0)).getText().toString());
        View share = activity.findViewById(R.id.iv_share);
        assertEquals("Save hidden: share keeps its place", ((View) share.getParent()).getWidth(), share.getRight());
        click(activity, R.id.titlebar_iv_back);
        assertTrue("unchanged: leaves", activity.isFinishing());

        activity = open(1, "备忘录");
        ((EditText) row(activity, 0)).setText("hello again");
        click(activity, R.id.titlebar_iv_back);
        assertFalse("changed: asks first", activity.isFinishing());
        // Confirming closes the screen, yet memo 1 still holds the exact quoted text "hello" and
        // not "hello again", so this exit does not store the edit.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(activity.isFinishing());
        assertTrue(memo(1).getContent().contains("\"hello\""));
    }

    @Test
    public void moveToAnotherGroupAndCreateOne() {
        EditNoteActivity activity = open(-1, "备忘录");
        activity.et_new_content.getLastFocusEdit().setText("moved");
        // Picking the tv_all2 row in the group popup switches the note to the fixed group 加密.
        click(activity, R.id.note_category);
        click(popupView(activity, R.id.tv_all2));
        assertEquals("加密", activity.noteCategory.getText().toString());

        click(activity, R.id.note_category);
        click(popupView(activity, R.id.tv_new_category));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty name raises a toast and keeps the dialog showing; the name is typed only after
        // this check.
        click(dialog.findViewById(R.id.tv_sure));
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_groupname)).setText("旅行");
        click(dialog.findViewById(R.id.tv_sure));
        assertNotNull(group("旅行"));

        click(activity, R.id.note_category);
        RecyclerView groups = (RecyclerView) popupView(activity, R.id.rv_group);
        // The popup's list is measured and laid out by hand so that it creates its child rows; row
        // 0 is the only user group, 旅行.
        groups.measure(0, 0);
        groups.layout(0, 0, 480, 800);
        click(groups.getChildAt(0));
        assertEquals("旅行", activity.noteCategory.getText().toString());
        // Only the last choice counts: the note lands in 旅行, and 备忘录 is left with 0.
        click(activity, R.id.iv_save);
        assertEquals(group("旅行").getId(), memo(1).getNoteTypeId());
        assertEquals(1, group("旅行").getNoteCount());
        assertEquals(0, group("备忘录").getNoteCount());
    }

    @Test
    public void fontAndParagraphStylesSurviveSaveAndReopen() {
        EditNoteActivity activity = open(-1, "备忘录");
        EditText first = activity.et_new_content.getLastFocusEdit();
        first.setText("Title");
        // rl_tvtype2 marks the row with tag 1, which shows as fake bold after reopening. Enter
        // then splits off a new focused row.
        click(activity, R.id.iv_paragraph);
        click(activity, R.id.rl_tvtype2);
        assertEquals(1, first.getTag());
        first.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

        EditText second = activity.et_new_content.getLastFocusEdit();
        second.setText("one");
        click(activity, R.id.iv_paragraph);
        // rl_style2 numbers the row as " 1. one" (tag 6 after reopening). Enter carries the
        // numbering to the next row as " 2. ".
        click(activity, R.id.rl_style2);
        assertEquals(" 1. one", second.getText().toString());
        second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        EditText third = activity.et_new_content.getLastFocusEdit();
        assertEquals(" 2. ", third.getText().toString());
        third.append("two");
        click(activity, R.id.iv_paragraph);
        // rl_style3 and rl_style4 replace the row's prefix instead of adding another: " 2. two"
        // becomes " • two" and then " - two" (tag 8).
        click(activity, R.id.rl_style3);
        assertEquals(" • two", third.getText().toString());
        click(activity, R.id.iv_paragraph);
        click(activity, R.id.rl_style4);
        assertEquals(" - two", third.getText().toString());

        // In the font panel, seek bar progress 24 gives a text size of 24, and colour row 1 gives
        // font_color_1. The colour list is laid out by hand so its rows exist.
        click(activity, R.id.iv_font);
        ((SeekBar) activity.findViewById(R.id.isb_fontsize)).setProgress(24);
        RecyclerView colors = activity.findViewById(R.id.rv_fontcolor);
        colors.measure(0, 0);
        colors.layout(0, 0, 1000, 100);
        click(colors.getChildAt(1));
        assertEquals(activity.getColor(R.color.font_color_1), third.getCurrentTextColor());
        assertEquals(24f, third.getTextSize(), 0.01f);

        click(activity, R.id.iv_paragraph);
        // rl_style1 adds a fourth focused row, tagged 5 after reopening, which takes "milk" while
        // the dash row keeps its text.
        click(activity, R.id.rl_style1);
        activity.et_new_content.getLastFocusEdit().setText("milk");

        // The note is drawn before the save and again after reopening, because bold and colour are
        // read back from each row's paint.
        render(activity);
        click(activity, R.id.iv_save);
        activity = open(1, "备忘录");
        render(activity);
        assertEquals(1, row(activity, 0).getTag());
        assertTrue(((EditText) row(activity, 0)).getPaint().isFakeBoldText());
        assertEquals(6, row(activity, 1).getTag());
        EditText dash = (EditText) row(activity, 2);
        assertEquals(8, dash.getTag());
        assertEquals(" - two", dash.getText().toString());
        assertEquals(activity.getColor(R.color.font_color_1), dash.getCurrentTextColor());
        assertEquals(24f, dash.getTextSize(), 0.01f);
        assertEquals(5, row(activity, 3).getTag());
    }

    @Test
    public void lockedFontsWaitForSignIn() {
        EditNoteActivity activity = open(-1, "备忘录");
        EditText text = activity.et_new_content.getLastFocusEdit();
        click(activity, R.id.iv_font);
        RecyclerView faces = activity.findViewById(R.id.rv_typeface);
        faces.measure(0, 0);
        faces.layout(0, 0, 2000, 100);
        // In these asserts the row's auto-link mask shows the applied face's position: 0 before
        // any face, 2 once face 2 is applied.
        click(faces.getChildAt(2));
        assertEquals("locked", 0, text.getAutoLinkMask());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("signed in: unlocked and applied", 2, text.getAutoLinkMask());

        // Confirming face 3's dialog leaves the mask at 2, and tapping face 2 again keeps 2.
        click(faces.getChildAt(3));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("still locked", 2, text.getAutoLinkMask());
        click(faces.getChildAt(2));
        assertEquals(2, text.getAutoLinkMask());
    }

    @Test
    public void photoAndDrawingGoInAtTheCursor() throws Exception {
        EditNoteActivity activity = open(-1, "备忘录");
        EditText text = activity.et_new_content.getLastFocusEdit();
        text.setText("hello world");
        // The cursor after "hello" (index 5) is where the photo goes: the row splits into "hello",
        // the image and " world".
        text.setSelection(5);
        String photo = picture();
        click(activity, R.id.titlebar_iv_image);
        pick(activity, photo);
        assertEquals("hello", ((EditText) row(activity, 0)).getText().toString());
        assertEquals(photo, ((RoundImageView) row(activity, 1).findViewById(R.id.edit_imageView)).getAbsolutePath());
        assertEquals(" world", ((EditText) row(activity, 2)).getText().toString());

        String drawing = picture();
        click(activity, R.id.iv_draw);
        // The drawing screen is answered with result code 50 and the extras save and pathDraw,
        // which is the reply that makes the editor insert the drawing.
        Intent draw = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DrawActivity.class.getName(), draw.getComponent().getClassName());
        shadowOf(activity).receiveResult(draw, 50, new Intent().putExtra("save", true).putExtra("pathDraw", drawing));
        // Polls up to 100 times with 20 ms sleeps, about 2 s in all, until the editor holds 5
        // rows. If that never happens, the read of row 3 below fails.
        for (int i = 0; i < 100 && activity.et_new_content.getAllLayout().getChildCount() < 5; i++) {
            Thread.sleep(20);
            Seeds.idle();
        }
        assertEquals(drawing, ((RoundImageView) row(activity, 3).findViewById(R.id.edit_imageView)).getAbsolutePath());
    }

    @Test
    public void recordedAudioPlaysBack() {
        // Both permissions are granted before the screen opens. The media info provider reports
        // 3000 ms for any source, which the row shows as "00:03".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        EditNoteActivity activity = open(-1, "备忘录");
        click(activity, R.id.titlebar_iv_audio);
        // tv_do is pressed twice and tv_sure confirms, after which the editor holds an audio row.
        click(activity, R.id.tv_do);
        click(activity, R.id.tv_do);
        click(activity, R.id.tv_sure);
        MyRichTextEditor editor = activity.et_new_content;
        View audio = null;
        // Audio rows carry tag 10, and the last such row wins. With none, audio stays null and the
        // next line throws.
        for (int i = 0; i < editor.getAllLayout().getChildCount(); i++) {
            if ((int) row(activity, i).getTag() == 10) audio = row(activity, i);
        }
        assertTrue(((DataImageView) audio.findViewById(R.id.edit_audio_imageView)).getAbsolutePath().endsWith(".amr"));
        assertEquals("00:03", ((TextView) audio.findViewById(R.id.audio_total_time)).getText().toString());
        // The shared player is stopped first, so isPlaying() can only turn true through the play
        // click.
        AudioPlayer.getInstance().stop();
        click(audio.findViewById(R.id.audio_image_play));
        assertTrue(AudioPlayer.getInstance().isPlaying());
    }

    @Test
    public void backgroundIsKeptWithTheNote() throws Exception {
        EditNoteActivity activity = open(-1, "备忘录");
        activity.et_new_content.getLastFocusEdit().setText("paper");
        click(activity, R.id.titlebar_iv_change_note_bg);
        RecyclerView tiles = activity.findViewById(R.id.rv_notebg);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
        // Tile 2 is stored as the background string "2", while a picked photo is stored as its
        // file path.
        click(tiles.getChildAt(2));
        click(activity, R.id.iv_save);
        assertEquals("2", memo(1).getBackground());

        activity = open(1, "备忘录");
        String photo = picture();
        click(activity, R.id.titlebar_iv_image);
        // The cancelled image pick is answered and used up here, so the later pick() answers the
        // picker that tile 0 opens.
        Intent cancelled = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        click(activity, R.id.titlebar_iv_change_note_bg);
        tiles = activity.findViewById(R.id.rv_notebg);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
        click(tiles.getChildAt(0));
        pick(activity, photo);
        click(activity, R.id.iv_save);
        assertEquals(photo, memo(1).getBackground());
    }

    @Test
    public void shareTheNoteAsAnImage() {
        EditNoteActivity activity = open(-1, "备忘录");
        activity.et_new_content.getLastFocusEdit().setText("share me");
        // The editor is measured and laid out by hand, with its rows at 480 by 400, so the image
        // made for sharing has a size.
        activity.et_new_content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        activity.et_new_content.layout(0, 0, 480, 800);
        activity.et_new_content.getAllLayout().layout(0, 0, 480, 400);
        click(activity, R.id.iv_share);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and the image URI travels as
        // EXTRA_STREAM.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path starts with /external/. Dropping that prefix and resolving the rest under
        // external storage must give a file that decodes as a bitmap.
        assertNotNull(BitmapFactory.decodeFile(new File(android.os.Environment.getExternalStorageDirectory(),
                image.getPath().replaceFirst("^/external/", "")).getPath()));
    }
}
