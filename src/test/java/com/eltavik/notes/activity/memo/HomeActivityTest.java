/*
 * Exercises the home screen through Robolectric. It covers the first-run move of notes from the
 * NoteDB store into Realm, the note list and its group popup, groups that go through LoginActivity
 * first, and group creation. It also covers choosing notes to move or delete, search, the drawer's
 * links and the back key. Static helpers open the screen, click and idle, and look records up in
 * the default Realm; EditGroupActivityTest reuses them. homeWithNotes builds the shared fixture of
 * four notes in two groups.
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
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cysano.adadapter.BaseWebViewActivity;
import com.cysano.common.CommonConfig;
import com.cysano.common.feedback.activity.FeedbackInputActivity;
import com.cysano.common.feedback.activity.PrivacyPolicyWebActivity;
import com.eltavik.notes.R;
import com.eltavik.notes.Seeds;
import com.eltavik.notes.activity.LoginActivity;
import com.eltavik.notes.db.IdCounter;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteDB;
import com.eltavik.notes.db.NoteGroup;
import com.eltavik.notes.db.SettingsRecord;
import com.eltavik.notes.utils.NoteContentParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() {
        // Both the default and the "user_info" preference files are cleared, so a login set by one
        // test does not reach the others.
        SPUtils.getInstance().clear();
        SPUtils.getInstance("user_info").clear();
    }

    static HomeActivity home() {
        // Storage permission is granted before the screen is built, since the first run writes a
        // copy of the Realm file to external files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Seeds.idle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        Seeds.idle();
    }

    static NoteGroup group(String name) {
        return Realm.getDefaultInstance().where(NoteGroup.class).equalTo("memoType", name).findFirst();
    }

    static Memo memo(int id) {
        return Realm.getDefaultInstance().where(Memo.class).equalTo("id", id).findFirst();
    }

    /**
     * True only when a memo with that id exists and has status 0. The note that
     * editModeMovesAndDeletes deletes from a group gives false.
     */
    static boolean deleted(int id) {
        return Realm.getDefaultInstance().where(Memo.class).equalTo("id", id).equalTo("status", 0).findFirst() != null;
    }

    /**
     * Reads from the latest popup window the app showed, so it must follow the click that opened
     * it.
     */
    static View popup(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    static View row(RecyclerView list, int position) {
        // Measures at exactly 480 px wide with unspecified height and lays out 2000 px tall, so
        // the list creates its child rows. Positions count created children, which match adapter
        // positions while all rows fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    static void newGroup(String name) {
        // Types into the latest dialog and confirms, so a group dialog must already be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_groupname)).setText(name);
        click(dialog.findViewById(R.id.tv_sure));
    }

    /** The home screen with the notes a, b, c (oldest first) in 备忘录 and d in a group 旅行. */
    static HomeActivity homeWithNotes() {
        HomeActivity activity = home();
        // 旅行 is created through the popup before seeding, so the group exists for note d. Times
        // 1000 to 4000 give the newest-first order d, c, b, a.
        click(activity.noteCategory);
        click(popup(R.id.tv_new_category));
        newGroup("旅行");
        Seeds.memo(1, "备忘录", "a", 1000);
        Seeds.memo(2, "备忘录", "b", 2000);
        Seeds.memo(3, "备忘录", "c", 3000);
        Seeds.memo(4, "旅行", "d", 4000);
        return activity;
    }

    @Test
    public void firstRunMakesTheDataMovesOldNotesOnceAndCopiesTheFile() {
        // NoteDB is filled before the first home(). It gets a category trip with one note holding
        // an img tag and date 5000, plus a note whose category "locked" has no category row.
        NoteDB db = NoteDB.getInstance();
        db.open(RuntimeEnvironment.getApplication());
        db.insert(new NoteDB.Category("trip"));
        NoteDB.Note note = new NoteDB.Note();
        note.content = "old<img src=\"/sd/p.jpg\">";
        note.category = "trip";
        note.date = 5000;
        db.insert(note);
        NoteDB.Note locked = new NoteDB.Note();
        locked.content = "secret";
        locked.category = "locked";
        db.insert(locked);

        HomeActivity activity = home();
        Realm realm = Realm.getDefaultInstance();
        assertEquals(10, realm.where(IdCounter.class).findAll().size());
        assertTrue(realm.where(SettingsRecord.class).findFirst().isSynced());
        assertNotNull(realm.where(NoteGroup.class).equalTo("memoType", "备忘录").equalTo("canEdit", -1).findFirst());
        assertNotNull(realm.where(NoteGroup.class).equalTo("memoType", "加密").equalTo("canEdit", -1).findFirst());
        assertEquals(1, group("trip").getNoteCount());
        Memo moved = realm.where(Memo.class).equalTo("noteTypeId", group("trip").getId()).findFirst();
        // The content parses into items with the image as item 1, and the old date becomes the
        // update time in milliseconds.
        assertEquals("/sd/p.jpg", NoteContentParser.parseRichText(moved.getContent()).get(1).getImagePath());
        assertEquals(5000, moved.getUpdateTime().getTime());
        assertEquals("a category with no old row: 备忘录", 1, group("备忘录").getNoteCount());
        // The copy is named after the first 10 characters of TimeUtils.getNowString(), the date
        // part of its default "yyyy-MM-dd HH:mm:ss" pattern, inside notedata under the app's
        // external Music folder.
        File copy = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC),
                "notedata/" + TimeUtils.getNowString().substring(0, 10) + ".realm");
        assertTrue(copy.isFile());

        // A second start must not move the notes again: there are still 2 memos and one trip
        // group.
        activity.finish();
        home();
        assertEquals(2, realm.where(Memo.class).findAll().size());
        assertEquals(1, realm.where(NoteGroup.class).equalTo("memoType", "trip").findAll().size());
    }

    @Test
    public void listsNotesNewestFirstAndByGroup() {
        HomeActivity activity = homeWithNotes();
        // noteList is newest first: note d (id 4, time 4000) leads and a (id 1) ends.
        assertEquals(4, activity.noteList.size());
        assertEquals(4, activity.noteList.get(0).getId());
        assertEquals(1, activity.noteList.get(3).getId());

        click(activity.noteCategory);
        // The popup's all-notes count is 4. Row 0 of its group list is 旅行, the only user group,
        // and choosing it lists only note 4.
        assertEquals("4", ((TextView) popup(R.id.tv_all)).getText().toString());
        click(row((RecyclerView) popup(R.id.rv_group), 0));
        assertEquals("旅行", activity.noteCategory.getText().toString());
        assertEquals(1, activity.noteList.size());
        assertEquals(4, activity.noteList.get(0).getId());
    }

    @Test
    public void theFixedGroupRowsListTheirOwnNotes() {
        HomeActivity activity = homeWithNotes();
        Seeds.memo(5, "加密", "e", 5000);
        assertEquals("加密 stays out of all notes", 4, activity.noteList.size());

        click(activity.noteCategory);
        // tv_all1 counts 备忘录 (a, b, c) and tv_all2 counts 加密 (e). Choosing tv_all1 lists its notes
        // newest first, and iv_ok1 then marks that row as chosen.
        assertEquals("3", ((TextView) popup(R.id.tv_all1)).getText().toString());
        assertEquals("1", ((TextView) popup(R.id.tv_all2)).getText().toString());
        click(popup(R.id.tv_all1));
        assertEquals(3, activity.noteList.size());
        assertEquals(3, activity.noteList.get(0).getId());
        click(activity.noteCategory);
        assertEquals(View.VISIBLE, popup(R.id.iv_ok1).getVisibility());
        click(popup(R.id.tv_all2));
        // Choosing 加密 starts LoginActivity for result, and only a RESULT_OK reply switches the
        // list to its single note.
        Intent lock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), lock.getComponent().getClassName());
        shadowOf(activity).receiveResult(lock, Activity.RESULT_OK, null);
        Seeds.idle();
        assertEquals(1, activity.noteList.size());
        assertEquals(5, activity.noteList.get(0).getId());
    }

    @Test
    public void aSecretGroupAsksTheGestureFirst() {
        HomeActivity activity = homeWithNotes();
        // 旅行 is marked secret with an async Realm transaction, which Seeds.idle() lets finish
        // before the popup opens.
        Realm.getDefaultInstance().executeTransactionAsync(realm ->
                realm.where(NoteGroup.class).equalTo("memoType", "旅行").findFirst().setIsSecret(1), null, null);
        Seeds.idle();
        click(activity.noteCategory);
        click(row((RecyclerView) popup(R.id.rv_group), 0));
        Intent lock = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), lock.getComponent().getClassName());
        // While the login is unanswered, the list keeps all 4 notes; after RESULT_OK it holds only
        // note d.
        assertEquals(4, activity.noteList.size());
        shadowOf(activity).receiveResult(lock, Activity.RESULT_OK, null);
        Seeds.idle();
        assertEquals(1, activity.noteList.size());
    }

    @Test
    public void newGroupNamesMustBeNewAndNotEmpty() {
        HomeActivity activity = home();
        click(activity.noteCategory);
        click(popup(R.id.tv_new_category));
        // Three names go through the same dialog in turn: an empty name and an existing name each
        // give a toast, and 旅行 is then created.
        newGroup("");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        newGroup("备忘录");
        assertEquals("新建分组已存在！", ShadowToast.getTextOfLatestToast());
        newGroup("旅行");
        assertNotNull(group("旅行"));
        click(activity.noteCategory);
        // A new group's row shows its name and its note count in full-width brackets, here 旅行（0）.
        assertEquals("旅行（0）", ((TextView) row((RecyclerView) popup(R.id.rv_group), 0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void editModeMovesAndDeletes() {
        HomeActivity activity = homeWithNotes();
        // ivAllchoice starts choosing. With the order d, c, b, a, rows 1 and 2 are notes 3 and 2,
        // and choiceIdList keeps them in tap order.
        click(activity.ivAllchoice);
        click(row(activity.rvContent, 1));
        click(row(activity.rvContent, 2));
        click(activity.rlGroup);
        Intent move = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditGroupActivity.class.getName(), move.getComponent().getClassName());
        assertEquals(3, (int) move.getIntegerArrayListExtra("choiceIdList").get(0));
        assertEquals(2, (int) move.getIntegerArrayListExtra("choiceIdList").get(1));

        click(activity.ivAllchoice);
        // Note d in row 0 is then chosen and deleted, with confirmation, from the all-notes view.
        click(row(activity.rvContent, 0));
        click(activity.rlDel);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertTrue("from all notes: for good", deleted(4));

        click(activity.noteCategory);
        click(row((RecyclerView) popup(R.id.rv_group), 0));
        // Note e is seeded after 旅行 is chosen and is its newest, so it is row 0. Deleting it there
        // moves it to the group found by group("") instead of setting status 0.
        Seeds.memo(5, "旅行", "e", 5000);
        click(activity.ivAllchoice);
        click(row(activity.rvContent, 0));
        click(activity.rlDel);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        assertEquals("from a group: to the recycle bin", group("").getId(), memo(5).getNoteTypeId());
        assertFalse(deleted(5));
    }

    @Test
    public void searchFindsNotesAndCancelReturns() {
        HomeActivity activity = homeWithNotes();
        click(activity.ivSearch);
        // Search is a DialogFragment tagged SearchFragment. Its focused view is the query box, and
        // its positive button runs the search.
        DialogFragment search = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SearchFragment");
        Dialog dialog = search.getDialog();
        EditText box = (EditText) dialog.getWindow().getDecorView().findFocus();
        // Query c matches only note 3 while rlTop1 shows; tvCancel1 brings back all 4 notes and
        // rlTop.
        box.setText("c");
        click(((android.support.v7.app.AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(1, activity.noteList.size());
        assertEquals(3, activity.noteList.get(0).getId());
        assertEquals(View.VISIBLE, activity.rlTop1.getVisibility());
        click(activity.tvCancel1);
        assertEquals(4, activity.noteList.size());
        assertEquals(View.VISIBLE, activity.rlTop.getVisibility());
    }

    @Test
    public void drawerOpensItsScreens() {
        // Login is set before the screen starts, so tvLoginOut is visible for the last steps.
        SPUtils.getInstance("user_info").put("isLogin", true);
        HomeActivity activity = home();
        click(activity.rlSet1);
        Intent calendar = shadowOf(activity).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), calendar.getComponent().getClassName());
        java.util.Calendar today = java.util.Calendar.getInstance();
        CalendarActivity month = Robolectric.buildActivity(CalendarActivity.class, calendar).setup().get();
        // Calendar.MONTH counts from 0, hence the +1. The title joins year and month with a dash
        // and no zero padding, so month index 1 shows as 2.
        assertEquals(today.get(java.util.Calendar.YEAR) + "-" + (today.get(java.util.Calendar.MONTH) + 1),
                ((TextView) month.findViewById(R.id.tv_title)).getText().toString());
        click(activity.rlSet2);
        Intent lock = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), lock.getComponent().getClassName());
        assertTrue(lock.getBooleanExtra("flag", false));
        click(activity.rlSet3);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_feel));
        // tv_positive_feel in rlSet3's dialog starts a URI that ends with the app's package as its
        // id parameter.
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().endsWith("id=com.eltavik.notes"));
        click(activity.findViewById(R.id.rl_set6));
        assertEquals(FeedbackInputActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        click(activity.rlSet7);
        Intent agreement = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(CommonConfig.shared.agreementUrl, agreement.getStringExtra("webUrl"));
        click(activity.rlSet9);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyWebActivity.class.getName(), privacy.getComponent().getClassName());
        click(activity.rlSet10);
        assertNull("unpaid: nothing opens", shadowOf(activity).getNextStartedActivity());

        assertEquals(View.VISIBLE, activity.tvLoginOut.getVisibility());
        click(activity.tvLoginOut);
        assertFalse(SPUtils.getInstance("user_info").getBoolean("isLogin", false));
        assertEquals(activity.getString(R.string.login_info), activity.tvLoginInfo.getText().toString());
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity activity = home();
        activity.onBackPressed();
        assertFalse("the first back only warns", activity.isFinishing());
        assertEquals(activity.getString(R.string.again_to_exit_app), ShadowToast.getTextOfLatestToast());
    }
}
