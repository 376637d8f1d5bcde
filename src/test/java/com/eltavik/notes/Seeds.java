/*
 * Writes seed rows into the default Realm with asynchronous transactions and then drains the main
 * looper, so that tests can read the rows right after each call. groups() has to run before
 * memo(), because memo() looks its group up by name and dereferences the result. waitFor and idle
 * are looper helpers that the other tests share.
 */
package com.eltavik.notes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brinoria.xrichtext.RichTextItem;
import com.eltavik.notes.db.IdCounter;
import com.eltavik.notes.db.Memo;
import com.eltavik.notes.db.NoteGroup;

import com.eltavik.notes.utils.NoteContentParser;

import java.util.Collections;
import java.util.Date;

import io.realm.Realm;

/** Test data: the id pool and the two fixed groups, as the home screen makes them on a first run. */
public class Seeds {

    /**
     * Makes one IdCounter for each entry of Constants.GROUP_COLORS, with id and color both set to
     * the index. Each of the two named groups then takes the first counter whose status is 0. The
     * query relies on new counters having status 0, and it needs at least two entries, else
     * findFirst yields null.
     */
    public static void groups() {
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                for (int i = 0; i < Constants.GROUP_COLORS.length; i++) {
                    IdCounter idCounter = new IdCounter();
                    idCounter.setId(i);
                    idCounter.setColor(i);
                    realm.copyToRealm(idCounter);
                }
                for (String name : new String[]{"备忘录", "加密"}) {
                    IdCounter idCounter = realm.where(IdCounter.class).equalTo("status", 0).findFirst();
                    NoteGroup group = new NoteGroup();
                    group.setMemoType(name);
                    group.setGroupId(idCounter.getId());
                    group.setStatus(1);
                    group.setCreateTime(new Date());
                    group.setCanEdit(-1);
                    realm.copyToRealm(group);
                    // The counter is marked used inside the same transaction, so the next
                    // findFirst skips it and the second group gets a different id.
                    idCounter.setStatus(1);
                }
            }
        }, null, null);
        idle();
    }

    /** A note with one text row in the named group, made at time (ms). */
    public static void memo(final int id, final String group, final String text, final long time) {
        // The group is found by its memoType name; an unknown name gives null and the transaction
        // throws. The single item is serialized by NoteContentParser, both timestamps use time,
        // and the group's note count is raised by one to stay in step with the new row.
        Realm.getDefaultInstance().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                NoteGroup noteGroup = realm.where(NoteGroup.class).equalTo("memoType", group).findFirst();
                RichTextItem item = new RichTextItem();
                item.setText(text);
                Memo memo = new Memo();
                memo.setId(id);
                memo.setStatus(1);
                memo.setNoteTypeId(noteGroup.getId());
                memo.setCreateTime(new Date(time));
                memo.setUpdateTime(new Date(time));
                memo.setContent(NoteContentParser.toContent(Collections.singletonList(item)));
                realm.copyToRealm(memo);
                noteGroup.setNoteCount(noteGroup.getNoteCount() + 1);
            }
        }, null, null);
        idle();
    }

    /** Runs the main looper until done holds, for work that comes back from a background thread. */
    public static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Checks done before every sleep, up to 200 times 10 ms apart (roughly 2 s). It returns
        // quietly if done never holds, so the caller's next assertion is what reports the timeout.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /**
     * Runs the tasks that are due now on the main looper; tasks posted with a delay stay queued
     * until the clock is advanced.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
