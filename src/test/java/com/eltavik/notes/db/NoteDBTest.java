/*
 * Runs one NoteDB session from start to end: open, add a "trip" category and 20 notes, check
 * paging, rename a category inside notes, delete by category, then delete by key. The steps must
 * run in this order, because each assertion counts what the earlier steps left.
 */
package com.eltavik.notes.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eltavik.notes.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoteDBTest {

    private static NoteDB.Note note(String content, String category, long date) {
        NoteDB.Note note = new NoteDB.Note();
        note.content = content;
        note.category = category;
        note.date = date;
        return note;
    }

    @Test
    public void oldNotesDatabase() {
        NoteDB db = NoteDB.getInstance();
        db.open(App.getContext());
        // A freshly opened database already holds two categories.
        assertEquals(2, db.queryCategories().size());
        assertTrue(db.insert(new NoteDB.Category("trip")) > 0);
        for (int i = 0; i < 20; i++) {
            // Notes 0 to 2 go to "trip" and notes 3 to 19 go to "life", dated 1000 to 1019.
            db.insert(note("note " + i, i < 3 ? "trip" : "life", 1000 + i));
        }
        // Notes come back newest first. Page (0, 15) holds notes 19 down to 5, and page (15, 15)
        // holds the 5 left, starting at note 4.
        List<NoteDB.Note> first = db.query(null, 0, 15);
        assertEquals(15, first.size());
        assertEquals("note 19", first.get(0).content);
        assertEquals(5, db.query(null, 15, 15).size());
        assertEquals("note 4", db.query(null, 15, 15).get(0).content);

        db.updateCategoryInNote("trip", "holiday");
        assertEquals(3, db.getSizeInCategory("holiday"));
        assertTrue(db.deleteNoteUseCg("holiday"));
        // The 20 notes minus the 3 "holiday" ones leave 17.
        assertEquals(17, db.getSizeAllNote());

        long key = first.get(0).key;
        assertEquals("note 19", db.getNote(key).content);
        assertTrue(db.delete(key));
        // After the delete, getNote returns null for that key.
        assertEquals(null, db.getNote(key));
        db.close();
    }
}
