/*
 * Tests the gesture lock screen by drawing patterns as real touch events on PwdGestureView, then
 * checking the subtitle, the stored key and the activity's result. The key is cleared before each
 * test, so a test starts in set-up mode unless it stores a key first. Patterns are digits of dots
 * 1 to 9, and the stored key is that digit string: dots 1, 2, 3, 6 give "1236".
 */
package com.eltavik.notes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.eltavik.notes.R;
import com.eltavik.notes.utils.SPUtil;
import com.eltavik.notes.views.PwdGestureView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void noGesture() {
        SPUtil.putEncryptKey(null);
    }

    /** Draws the dots (1 to 9, row by row) with one finger. */
    public static void draw(Activity activity, int... dots) {
        PwdGestureView view = activity.findViewById(R.id.pwd);
        // Assumes the dots fill a centred square of side min(width, height) split into three
        // cells. For example, a 900×1200 view gives a cell of 300 and a top margin of 150, so dot
        // 5 (index 4) lands at x = 0 + 1.5·300 = 450 and y = 150 + 1.5·300 = 600.
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        // All events share one timestamp: a down on the first dot, moves on the rest and an up on
        // the last. A one-dot pattern gets a down and an up at the same spot.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int dot = dots[i] - 1;
            float x = (view.getWidth() - 3 * cell) / 2 + (dot % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (dot / 3 + 0.5f) * cell;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Advances 400 ms so work the view posts with a delay after the up runs before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
    }

    private static String subtitle(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_subtitle_login)).getText().toString();
    }

    /**
     * Fires the menu item as if it were tapped, without opening the overflow.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.login_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void setAGesture() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Three dots fall below the minimum, and 1236 becomes the first draw. A different second
        // draw is rejected, but the first pattern is kept, so the next 1236 still confirms and
        // saves it.
        draw(activity, 1, 2, 3);
        assertEquals(activity.getString(R.string.at_least_4_dot), subtitle(activity));
        draw(activity, 1, 2, 3, 6);
        assertEquals(activity.getString(R.string.redraw_for_ensure), subtitle(activity));
        draw(activity, 1, 2, 3, 5);
        assertEquals(activity.getString(R.string.retry_differ_first_draw), subtitle(activity));
        draw(activity, 1, 2, 3, 6);
        assertEquals("1236", SPUtil.getEncryptKey());
        assertTrue(SPUtils.getInstance().getBoolean("isSetPswOk"));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void verifyTheGesture() {
        SPUtil.putEncryptKey("7415");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A wrong pattern keeps the screen open with the retry text; the stored 7, 4, 1, 5
        // finishes it with RESULT_OK.
        draw(activity, 7, 4, 1, 2);
        assertEquals(activity.getString(R.string.pw_error_retry), subtitle(activity));
        assertFalse(activity.isFinishing());
        draw(activity, 7, 4, 1, 5);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void resetTheGesture() {
        SPUtil.putEncryptKey("7415");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Cancel leaves reset mode and returns to verify mode, which is why drawing the stored
        // pattern afterwards finishes the screen.
        menu(activity, R.id.login_action_reset);
        menu(activity, R.id.login_action_cancel);
        draw(activity, 7, 4, 1, 5);
        assertTrue("cancel goes back to verify", activity.isFinishing());

        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        menu(activity, R.id.login_action_reset);
        assertEquals(activity.getString(R.string.input_old_pw_for_reset), subtitle(activity));
        // Reset first asks for the old pattern, which does not finish the screen. A new pattern
        // drawn twice then replaces the key.
        draw(activity, 7, 4, 1, 5);
        assertFalse(activity.isFinishing());
        draw(activity, 3, 5, 7, 8);
        draw(activity, 3, 5, 7, 8);
        assertEquals("3578", SPUtil.getEncryptKey());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
