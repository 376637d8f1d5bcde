/*
 * Covers the screens that keep notes in NoteDB: the note editor, the category editor, search,
 * three settings screens and the note background picker. Each test drives the UI with clicks,
 * dialogs and popups, then checks the stored rows, preferences or result. Dialogs are answered
 * through the latest AlertDialog that Robolectric recorded. Results that arrive from background
 * threads are awaited with Seeds.waitFor.
 */
package com.eltavik.notes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.fragment.HomeFragmentTest;
import com.eltavik.notes.utils.CategoryPrefs;
import com.eltavik.notes.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    @Before
    public void openTheOldDatabase() {
        // Robolectric gives each test a new application, so the database is opened against it
        // before every test.
        NoteDB.getInstance().open(RuntimeEnvironment.getApplication());
    }

    /**
     * Passes the note key and the category index as extras; the tests use key -1 for a new note.
     */
    static NoteActivity note(long key, int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("NoteKey", key).putExtra("CATEGORY", category);
        return Robolectric.buildActivity(NoteActivity.class, intent).setup().get();
    }

    /**
     * Presses the positive button of the most recent alert dialog, then drains the looper so that
     * the button's work lands before any check.
     */
    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Seeds.idle();
    }

    @Test
    public void noteActivityCreatesEditsAndMovesNotes() {
        // Backing out of an untouched new note stores no row.
        NoteActivity empty = note(-1, -3);
        empty.onBackPressed();
        assertEquals(0, NoteDB.getInstance().getSizeAllNote());

        // The first stored row is read back, and its key ties together the editing steps that
        // follow.
        NoteActivity created = note(-1, 0);
        ((EditText) created.findViewById(R.id.editText)).setText("first");
        created.onBackPressed();
        NoteDB.Note stored = NoteDB.getInstance().query(null).get(0);
        assertEquals("first", stored.content);
        assertEquals("life", stored.category);

        NoteActivity edited = note(stored.key, 0);
        ((EditText) edited.findViewById(R.id.editText)).setText("changed");
        edited.findViewById(R.id.note_category).performClick();
        Seeds.idle();
        // The category chooser opens as a popup window. Its RecyclerView has no children until it
        // is measured and laid out by hand, after which getChildAt(3), the fourth row, exists and
        // can be tapped.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView categories = popup.findViewById(R.id.popup_recycler);
        categories.measure(0, 0);
        categories.layout(0, 0, 400, 1000);
        categories.getChildAt(3).performClick();
        // Leaving through the title-bar back button saves both the new text and the new category,
        // and flags the category change in the result intent.
        edited.findViewById(R.id.titlebar_iv_back).performClick();
        Seeds.idle();
        NoteDB.Note moved = NoteDB.getInstance().getNote(stored.key);
        assertEquals("changed", moved.content);
        assertEquals("work", moved.category);
        assertTrue(shadowOf(edited).getResultIntent().getBooleanExtra("EDIT_NOTE_CATEGORY_CHANGED", false));
    }

    @Test
    public void categoriesAreAddedRenamedAndDeletedWithTheirNotes() {
        // One note filed under "work" lets the test see later that deleting a category removes its
        // notes too.
        NoteDB.Note old = new NoteDB.Note();
        old.content = "in work";
        old.category = "work";
        NoteDB.getInstance().insert(old);
        GroupEditActivity activity = Robolectric.buildActivity(GroupEditActivity.class).setup().get();
        ListView rows = activity.findViewById(R.id.group_list);

        // The new-category dialog keeps its field in the custom area, and findFocus reaches the
        // EditText in it.
        activity.findViewById(R.id.group_new_one).performClick();
        Seeds.idle();
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) add.findViewById(android.R.id.custom).findFocus()).setText("trip");
        confirm();
        assertEquals("trip", NoteDB.getInstance().queryCategories().get(2).category);

        // Selecting row 1 through its adapter view enables rename. The notes filed under the
        // category follow the new name, and the rename button stops being clickable once the
        // rename is done.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        activity.findViewById(R.id.group_rename_one).performClick();
        Seeds.idle();
        AlertDialog rename = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(android.R.id.custom).findFocus()).setText("job");
        confirm();
        assertEquals("job", NoteDB.getInstance().queryCategories().get(1).category);
        assertEquals("job", NoteDB.getInstance().query(null).get(0).category);
        assertFalse(activity.findViewById(R.id.group_rename_one).isClickable());

        // Two rows are selected before delete. After confirming, one category is left and the note
        // under the renamed category is gone with it.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        activity.findViewById(R.id.group_delete_one).performClick();
        Seeds.idle();
        confirm();
        assertEquals(1, NoteDB.getInstance().queryCategories().size());
        assertEquals(0, NoteDB.getInstance().getSizeAllNote());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void searchTabAndSearchScreenFindNotesByText() throws Exception {
        // The search tab is page 1. Of three seeded notes, "note 2" finds one there, while the
        // separate SearchActivity finds all three for "note".
        HomeFragmentTest.oldNotes(3);
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(1);
        Seeds.idle();
        ((EditText) main.findViewById(R.id.search_edittext)).setText("note 2");
        main.findViewById(R.id.search_btn).performClick();
        Seeds.idle();
        RecyclerView found = main.findViewById(R.id.search_recycler);
        // The search result is set on the RecyclerView from a background thread, so the test waits
        // for a non-null adapter before counting its items.
        Seeds.waitFor(() -> found.getAdapter() != null);
        assertEquals(1, found.getAdapter().getItemCount());

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.searchView)).setQuery("note", true);
        ListView results = search.findViewById(R.id.search_list_view);
        Seeds.waitFor(() -> results.getAdapter() != null);
        assertEquals(3, results.getAdapter().getCount());
    }

    @Test
    public void settingsShowTheVersionAndTheirDots() {
        // The flag starts false. Opening the survey from settings and finishing it must flip it to
        // true.
        SPUtil.putSurveyDot(false);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tab3_tv_current_version)).getText().toString());
        int dotted = ((android.widget.ImageView) settings.findViewById(R.id.tab3_survey_iv)).getDrawable().getIntrinsicWidth();
        settings.findViewById(R.id.tab3_wenjuan_survey).performClick();
        Seeds.idle();
        Intent survey = shadowOf(settings).getNextStartedActivity();
        assertEquals(SurveyActivity.class.getName(), survey.getComponent().getClassName());
        // The survey is built from the intent that settings started, then finished; one second of
        // looper time lets delayed work run before the flag is read.
        Robolectric.buildActivity(SurveyActivity.class, survey).setup().get().finish();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue("the survey's dot is gone", SPUtil.getSurveyDot());

        // The same version row appears on page 3 of the main screen and on the memo
        // SettingActivity, and each shows "1.0".
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) main.findViewById(R.id.main_viewpager)).setCurrentItem(3);
        Seeds.idle();
        assertEquals("1.0", ((TextView) main.findViewById(R.id.tab3_tv_current_version)).getText().toString());

        com.eltavik.notes.activity.memo.SettingActivity memoSettings =
                Robolectric.buildActivity(com.eltavik.notes.activity.memo.SettingActivity.class).setup().get();
        assertEquals("1.0", ((TextView) memoSettings.findViewById(R.id.tab3_tv_current_version)).getText().toString());
        memoSettings.findViewById(R.id.tab3_next_rateus).performClick();
        Seeds.idle();
        assertTrue(shadowOf(memoSettings).getNextStartedActivity().getData().toString().startsWith("market://"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void noteBackgroundScreenStoresTheChoice() throws Exception {
        // The list is laid out by hand at 1000×1000 so its rows exist. The first thumbnail loads
        // asynchronously, and native graphics mode gives its bitmap real pixels, so the top-left
        // one can be checked. Tapping row 3 and backing out stores "3".
        NoteBgActivity activity = Robolectric.buildActivity(NoteBgActivity.class).setup().get();
        RecyclerView backgrounds = activity.findViewById(R.id.recycler_note_bg);
        backgrounds.measure(0, 0);
        backgrounds.layout(0, 0, 1000, 1000);
        final ImageView first = backgrounds.getChildAt(0).findViewById(R.id.note_bg_img);
        Seeds.waitFor(() -> first.getDrawable() != null);
        assertEquals(Color.WHITE, ((BitmapDrawable) first.getDrawable()).getBitmap().getPixel(0, 0));
        backgrounds.getChildAt(3).findViewById(R.id.note_bg_img).performClick();
        activity.onBackPressed();
        assertEquals("3", CategoryPrefs.getNoteBg());
    }
}
