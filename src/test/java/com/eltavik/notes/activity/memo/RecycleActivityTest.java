/*
 * Robolectric tests of RecycleActivity, opened by open() on the memo that Seeds.memo stores under
 * 7 with the text "thrown away". The first test checks that the text is shown in a disabled
 * EditText, and that confirming delete removes the memo, empties its group and finishes the
 * screen. The second test drives EditGroupActivity by hand to pick the first group, then checks
 * that the memo and its group count moved there. Each test must call open() first, because nothing
 * else stores the memo.
 */
package com.eltavik.notes.activity.memo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bumptech.glide.Glide;
import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RecycleActivityTest {

    static RecycleActivity open() {
        HomeActivityTest.home();
        Seeds.memo(7, "", "thrown away", 1000);
        // The "sign" extra is the same 7 given to Seeds.memo, so the screen opens that memo, as
        // the text check in the first test confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecycleActivity.class).putExtra("sign", 7);
        // setup() runs create, start and resume, so the views are laid out before the test reads
        // them.
        return Robolectric.buildActivity(RecycleActivity.class, intent).setup().get();
    }

    /** The screen loads its background through Glide: its threads end here, so none posts into the next test. */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void showsTheNoteReadOnlyAndDeletesItForGood() {
        RecycleActivity activity = open();
        // The first child of the content layout holds the note's text, and the test reads both its
        // text and its enabled flag.
        EditText text = (EditText) activity.et_new_content.getAllLayout().getChildAt(0);
        assertEquals("thrown away", text.getText().toString());
        assertFalse(text.isEnabled());
        HomeActivityTest.click(activity.rlDel);
        // Delete asks before acting, and tapping tv_sure in the latest dialog is what confirms it.
        HomeActivityTest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue(HomeActivityTest.deleted(7));
        // The group named "" is the second argument to Seeds.memo; a count of 0 shows that the
        // delete also updated the group.
        assertEquals(0, HomeActivityTest.group("").getNoteCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void restoresTheNoteIntoAGroup() {
        RecycleActivity activity = open();
        HomeActivityTest.click(activity.rlGroup);
        // Robolectric records the started activity but never launches it, so the test builds
        // EditGroupActivity itself from the recorded intent.
        Intent move = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditGroupActivity groups = Robolectric.buildActivity(EditGroupActivity.class, move).setup().get();
        HomeActivityTest.click(groups.llGroup1);
        HomeActivityTest.click(groups.ivSure);
        assertEquals(HomeActivityTest.group("备忘录").getId(), HomeActivityTest.memo(7).getNoteTypeId());
        assertEquals(1, HomeActivityTest.group("备忘录").getNoteCount());
        assertTrue(groups.isFinishing());
        // The result is delivered by hand, and RecycleActivity finishes only after it gets that
        // result.
        shadowOf(activity).receiveResult(move, shadowOf(groups).getResultCode(), null);
        assertTrue(activity.isFinishing());
    }
}
