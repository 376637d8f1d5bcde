/*
 * Robolectric test of the main screen's note list, backed by notes stored in NoteDB. oldNotes
 * fills NoteDB; main starts NewMainActivity and waits until the list adapter has items; the test
 * then checks paging, adding a note through NoteActivity, and deleting everything. Because main
 * waits for at least one item, oldNotes must run before it.
 */
package com.eltavik.notes.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;
import com.eltavik.notes.activity.NewMainActivity;
import com.eltavik.notes.activity.NoteActivity;
import com.eltavik.notes.adapter.ContentRecyclerAdapter;
import com.eltavik.notes.db.NoteDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Stores count notes in "life", each with content "note i" and date 1000 + i. The database is
     * opened here so inserts work before any screen exists.
     */
    public static void oldNotes(int count) {
        NoteDB.getInstance().open(RuntimeEnvironment.getApplication());
        for (int i = 0; i < count; i++) {
            NoteDB.Note note = new NoteDB.Note();
            note.content = "note " + i;
            note.category = "life";
            note.date = 1000 + i;
            NoteDB.getInstance().insert(note);
        }
    }

    static NewMainActivity main() throws Exception {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The adapter is filled after setup returns, so main polls until the adapter exists and is
        // non-empty.
        Seeds.waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() > 0);
        return activity;
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.content_recycler);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Seeds.idle();
    }

    @Test
    public void listsPagesAddsAndDeletesOldNotes() throws Exception {
        oldNotes(20);
        NewMainActivity activity = main();
        RecyclerView list = list(activity);
        // Only the first page shows at start: 15 of the 20 notes.
        assertEquals(15, list.getAdapter().getItemCount());

        // Scrolling to row 14, the last loaded one, then measuring and laying out again brings the
        // list to its end. That makes it load the next page of 5, for 15 + 5 = 20.
        list.scrollToPosition(14);
        list.measure(0, 0);
        list.layout(0, 0, list.getWidth(), list.getHeight());
        Seeds.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());

        click(activity, R.id.main_addbtn);
        // The add button starts NoteActivity for a result; the test builds that screen from the
        // recorded intent.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoteActivity.class.getName(), add.getComponent().getClassName());
        NoteActivity note = Robolectric.buildActivity(NoteActivity.class, add).setup().get();
        ((EditText) note.findViewById(R.id.editText)).setText("added");
        // Pressing back ends the editor with a result, which the test then hands to the main
        // screen along with its intent.
        note.onBackPressed();
        shadowOf(activity).receiveResult(add, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        Seeds.idle();
        // The count is 20 + 1 = 21, and the new note sits at position 0.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("added", ((ContentRecyclerAdapter) list.getAdapter()).getContentFromPos(0));

        // The right nav button, then select all, then delete: the delete asks for confirmation,
        // and the positive button gives it.
        click(activity, R.id.navi_rightbtn);
        click(activity, R.id.main_ll_select_all);
        click(activity, R.id.main_ll_delete);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete completes after the click, so the test waits until NoteDB counts 0.
        Seeds.waitFor(() -> NoteDB.getInstance().getSizeAllNote() == 0);
        assertEquals(0, NoteDB.getInstance().getSizeAllNote());
    }
}
