/*
 * Drives the drawing screen with synthetic touches and toolbar clicks, then decodes the saved PNG
 * and checks single pixels to prove what each tool did. Native graphics mode makes the drawing
 * produce real pixels. The first test layers a picked photo, a coloured stroke, an erased stroke
 * and undo/redo, and checks the result extras. The second checks that back asks before leaving.
 */
package com.eltavik.notes.activity.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.eltavik.notes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawActivityTest {

    /**
     * Sends a down, one move at the midpoint and an up, all with one timestamp, so the board
     * receives a straight line.
     */
    static void stroke(View view, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** A click, then the main looper runs: ButterKnife takes one click a frame. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a 100×100 single-colour PNG to a temporary file, to be handed back as the picked
     * image.
     */
    static File photo(int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void drawEraseUndoClearAndSave() throws Exception {
        // Granted before the activity starts, because the photo step reads the picked image from a
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        View board = activity.findViewById(R.id.dv_canvans);
        float cx = board.getWidth() / 2f;
        float cy = board.getHeight() / 2f;

        // One stroke, then clear-all confirmed through tv_sure, leaves the board empty, so saving
        // is refused and the empty-content toast appears.
        stroke(board, cx - 40, cy, cx + 40, cy);
        click(activity.findViewById(R.id.iv_clearall));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        click(activity.findViewById(R.id.tv_save));
        assertEquals("您还未添加任何内容！", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.iv_photo));
        // The photo button starts ACTION_PICK for a result. Answering with a file Uri to a green
        // PNG places the photo under the drawing.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo(Color.GREEN))));

        click(activity.findViewById(R.id.iv_color));
        // The colour list has no children until it is measured and laid out by hand. Child 1 is
        // the colour later compared against font_color_1.
        RecyclerView colors = activity.findViewById(R.id.rv_colorchoice);
        colors.measure(0, 0);
        colors.layout(0, 0, 1000, 100);
        colors.getChildAt(1).performClick();
        click(activity.findViewById(R.id.iv_paint));
        ((SeekBar) activity.findViewById(R.id.sb_size1)).setProgress(20);
        // Pen size is set to 20, then a line is drawn across the centre from cx - 40 to cx + 40.
        stroke(board, cx - 40, cy, cx + 40, cy);

        // The eraser crosses that line vertically at cx + 20, and undo followed by redo puts the
        // erase back. So at (cx + 20, cy) the green photo shows through, while at (cx - 20, cy)
        // the coloured line remains.
        click(activity.findViewById(R.id.iv_clear));
        stroke(board, cx + 20, cy - 30, cx + 20, cy + 30);
        click(activity.findViewById(R.id.iv_undo));
        click(activity.findViewById(R.id.iv_redo));

        click(activity.findViewById(R.id.tv_save));
        // Saving returns result code 50 with the file path in pathDraw. Pixels are read at board
        // coordinates, which relies on the saved image matching the board's size.
        assertEquals(50, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(result.getBooleanExtra("save", false));
        String path = result.getStringExtra("pathDraw");
        assertTrue(path.startsWith(Environment.getExternalStorageDirectory() + "/notephoto/"));
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertNotNull(saved);
        assertEquals("red pen", activity.getColor(R.color.font_color_1), saved.getPixel((int) cx - 20, (int) cy));
        assertEquals("photo under the erased stroke", Color.GREEN, saved.getPixel((int) cx + 20, (int) cy));
    }

    @Test
    public void backAsksBeforeLeaving() {
        DrawActivity activity = Robolectric.buildActivity(DrawActivity.class).setup().get();
        // Back is sent as a down and up key pair. Instead of finishing, the screen shows an alert,
        // and only its positive button finishes the activity once the looper drains.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
