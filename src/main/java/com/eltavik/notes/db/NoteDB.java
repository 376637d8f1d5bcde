/*
 * Stores notes and their categories in a local SQLite database and turns rows into Note and
 * Category objects. One eager instance is shared. open must run before any other call, because
 * every query uses the database it opens, and close releases it. Note lists come back newest first
 * by date, and the paged reads return at most 15 notes starting from a given index. Several note
 * queries take a raw SQL selection string in the parameter named category, which callers can build
 * with the public category column name. When the database is first created, the helper makes both
 * tables and adds two starting categories.
 */
package com.eltavik.notes.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.eltavik.notes.App;
import com.eltavik.notes.R;

import java.util.ArrayList;
import java.util.List;

public class NoteDB {
    private static final String TAG = NoteDB.class.getSimpleName();


    /**
     * Set by open. Until then every method that touches mDB throws a NullPointerException.
     */
    private DatabaseHelper mDBHelper;
    private SQLiteDatabase mDB;
    private static final String DB_NAME = "notes_db";
    /**
     * Raising this number runs onUpgrade, which drops both tables along with all their rows.
     */
    private static final int DB_VERSION = 1;

    private static final String DB_PRIMARY_KEY = "_id";


    // note
    private static final String DB_TABLE_NOTE_NAME = "note";
    /**
     * Public so callers can build selection strings on this column for the query methods that take
     * raw clauses.
     */
    public static final String DB_TABLE_NOTE_COLUMN_CATEGORY = "category";
    private static final String DB_TABLE_NOTE_COLUMN_CONTENT = "content";
    private static final String DB_TABLE_NOTE_COLUMN_DATE = "date";
    private static final String DB_TABLE_NOTE_COLUMN_COLOR = "color";
    /**
     * Newest first, by the date column.
     */
    private static final String DB_TABLE_NOTE_DEFAULT_ORDER_BY = DB_TABLE_NOTE_COLUMN_DATE + " DESC";

    private static final String DB_TABLE_NOTE_CREATE_SQL = "create table " +
            DB_TABLE_NOTE_NAME + " (" +
            DB_PRIMARY_KEY + " integer primary key autoincrement," +
            DB_TABLE_NOTE_COLUMN_CONTENT + " text not null," +
            DB_TABLE_NOTE_COLUMN_CATEGORY + " varchar(64)," +
            DB_TABLE_NOTE_COLUMN_DATE + " integer," +
            DB_TABLE_NOTE_COLUMN_COLOR + " integer" +
            " )";

    // category
    private static final String DB_TABLE_CATEGORY_NAME = "category";
    /**
     * The title column has the same name as its table and as the note column. Notes refer to a
     * category by this text, not by its key.
     */
    private static final String DB_TABLE_CATEGORY_COLUMN_TITLE = "category";

    private static final String DB_TABLE_CATEGORY_CREATE_SQL = "create table " +
            DB_TABLE_CATEGORY_NAME + " (" +
            DB_PRIMARY_KEY + " integer primary key autoincrement," +
            DB_TABLE_CATEGORY_COLUMN_TITLE + " varchar(64)" +
            ")";


    /**
     * Created when the class loads. open and close act on this one shared object.
     */
    private static final NoteDB mInstance = new NoteDB();

    private NoteDB() {

    }

    public static NoteDB getInstance() {
        return mInstance;
    }

    /**
     * Opens or creates the database file. The first time, this runs DatabaseHelper.onCreate.
     */
    public void open(Context context) {

        mDBHelper = new DatabaseHelper(context, DB_NAME, DB_VERSION);
        mDB = mDBHelper.getWritableDatabase();
    }

    public void close() {
        mDB.close();
        mDBHelper.close();
    }

    /// 数据库操作
    public int getSizeAllNote() {
        int size = 0;
        // Counts rows by fetching only the key column and taking the cursor's size.
        Cursor mCursor = mDB.query(
                DB_TABLE_NOTE_NAME,
                new String[] { DB_PRIMARY_KEY },
                null,
                null,
                null,
                null,
                null);
        if (mCursor != null) {
            size = mCursor.getCount();
            mCursor.close();
        }
        return size;
    }

    /**
     * 获取指定类别的笔记数量
     * @param category 类别
     * @return 笔记数量
     */
    public int getSizeInCategory(String category) {
        int size = 0;
        // Here category is bound as an argument, unlike the methods that take a raw clause, so its
        // text is matched literally.
        Cursor cursor = mDB.query(DB_TABLE_NOTE_NAME,
                new String[]{DB_PRIMARY_KEY},
                DB_TABLE_NOTE_COLUMN_CATEGORY + "=?",
                new String[]{category},
                null, null, null);
        if (cursor != null) {
            size = cursor.getCount();
            cursor.close();
        }
        return size;
    }

    /**
     * 获取分类数
     * @return 分类数量
     */
    public int getCategorySize() {
        int size = 0;
        Cursor mCursor = mDB.query(
                DB_TABLE_CATEGORY_NAME,
                new String[] { DB_PRIMARY_KEY },
                null,
                null,
                null,
                null,
                null);
        if (mCursor != null) {
            size = mCursor.getCount();
            mCursor.close();
        }
        return size;
    }

    /**
     * 插入一个 note
     * @param note
     * @return 插入数据的 key,插入失败返回 -1
     */
    public long insert(Note note) {
        // Returns the new row id, or -1 on failure. note.key receives the same value in both
        // cases.
        long key = -1;
        ContentValues values = new ContentValues();
        values.put(DB_TABLE_NOTE_COLUMN_CATEGORY, note.category);
        values.put(DB_TABLE_NOTE_COLUMN_CONTENT, note.content);
        values.put(DB_TABLE_NOTE_COLUMN_DATE, note.date);
        values.put(DB_TABLE_NOTE_COLUMN_COLOR, note.color);

        note.key = mDB.insert(DB_TABLE_NOTE_NAME, null, values);
        if (note.key == -1) {
            Log.d(TAG, "insert: fail!");
        } else {
            key = note.key;
        }
        return key;
    }

    public long insert(Category category) {
        long key = -1;
        ContentValues values = new ContentValues();
        values.put(DB_TABLE_CATEGORY_COLUMN_TITLE, category.category);
        category.key = mDB.insert(DB_TABLE_CATEGORY_NAME, null, values);

        if (category.key == -1) {
            Log.d(TAG, "insert: fail!");
        } else {
            key = category.key;
        }
        return key;
    }


    /**
     * Moves every note filed under oldCategory to newCategory. Notes hold the category text rather
     * than a key, so a renamed category needs this call for its notes to follow.
     */
    public void updateCategoryInNote(String oldCategory,String newCategory) {

        ContentValues values = new ContentValues();
        values.put(DB_TABLE_NOTE_COLUMN_CATEGORY, newCategory);
        String whereClause = DB_TABLE_NOTE_COLUMN_CATEGORY + " = ?";

        mDB.update(DB_TABLE_NOTE_NAME, values, whereClause, new String[]{String.valueOf(oldCategory)});
    }
    /**
     * 更新一个 category
     * @param category
     * @return
     */
    public boolean update(Category category) {
        boolean result = false;

        // A key of -1 means the category was never stored, so nothing is written and false is
        // returned.
        if (category.key != -1) {
            ContentValues values = new ContentValues();
            values.put(DB_TABLE_CATEGORY_COLUMN_TITLE, category.category);
            // Matches the single row with this primary key.
            String whereClause = DB_PRIMARY_KEY + "='" + category.key + "'";

            if (!update(DB_TABLE_CATEGORY_NAME, values, whereClause, null)) {
                Log.d(TAG, "category update: fail!");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 更新一个 note
     * @param note
     * @return
     */
    public boolean update(Note note) {
        boolean result = false;

        // Writes the four stored fields. isChecked and isEditStatus are list state and never reach
        // the database.
        if (note.key != -1) {
            ContentValues values = new ContentValues();
            values.put(DB_TABLE_NOTE_COLUMN_CATEGORY, note.category);
            values.put(DB_TABLE_NOTE_COLUMN_CONTENT, note.content);
            values.put(DB_TABLE_NOTE_COLUMN_DATE, note.date);
            values.put(DB_TABLE_NOTE_COLUMN_COLOR, note.color);

            String whereClause = DB_PRIMARY_KEY + "='" + note.key + "'";

            if (!update(DB_TABLE_NOTE_NAME, values, whereClause, null)) {
                Log.d(TAG, "note update: fail!");
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * 更新函数
     * @param tableName 更新的表名
     * @param values 更新后的值
     * @param whereClause 更新条件
     * @param whereArgs
     * @return
     */
    private boolean update(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        boolean result = true;
        int update = mDB.update(tableName, values, whereClause, whereArgs);
        // Zero matched rows counts as failure, so updating a key that no longer exists returns
        // false.
        if (update <= 0) {
            result = false;
            Log.d(TAG, "db update fail!");
        }
        return result;
    }

    /**
     * Deletes the one note with this key. Returns false when no row had it.
     */
    public boolean delete(long key) {
        boolean result = false;
        String whereClause = DB_PRIMARY_KEY + "='" + key + "'";
        result = delete(whereClause, null);
        return result;
    }

    /**
     * 删除类别下所有的笔记
     * @param category 类别
     * @return
     */
    public boolean deleteNoteUseCg(String category) {
        // Returns false when no note matched, which includes a category that has no notes.
        boolean result = true;
        String where = DB_TABLE_NOTE_COLUMN_CATEGORY + "=?";
        int delete = mDB.delete(DB_TABLE_NOTE_NAME, where, new String[]{String.valueOf(category)});
        if (delete <= 0) {
            result = false;
            Log.e(TAG, "db delete fail!");
        }
        return result;
    }

    /**
     * Removes only the category row. Notes filed under it keep their category text unless
     * deleteNoteUseCg or updateCategoryInNote also runs.
     */
    public boolean deleteCategory(long key) {
        String whereClause = DB_PRIMARY_KEY + "='" + key + "'";
        boolean result = true;

        int delete = mDB.delete(DB_TABLE_CATEGORY_NAME, whereClause, null);

        if (delete <= 0) {
            result = false;
            Log.e(TAG, "db delete fail!");
        }
        return result;
    }

    /**
     * delete
     * @param whereClause
     * @param whereArgs
     * @return
     */
    private boolean delete(String whereClause, String[] whereArgs) {
        boolean result = true;

        // Every note delete goes through here and acts on the note table only.
        int delete = mDB.delete(DB_TABLE_NOTE_NAME, whereClause, whereArgs);
        if (delete <= 0) {
            result = false;
            Log.e(TAG, "db delete fail!");
        }
        return result;
    }

    public boolean clear() {
        // A null where clause deletes every note and leaves categories untouched. Returns false
        // when the table was already empty.
        return delete(null, null);
    }

    /**
     * get Note by the index with the note
     * @param idx 索引
     * @return Note
     */
    public Note get(int idx) {
        // Returns the idx-th newest note across all categories, or null when idx is past the end.
        return get(idx, null);
    }

    public Note getNote(long key){
        // Reuses the paged query with a key clause. At most one row can match a primary key, so
        // the result is the first element or null.
        String where = DB_PRIMARY_KEY + "='" + key + "'";
       List<Note> notes = query(where,0,15);
       return notes.isEmpty()?null:notes.get(0);
    }
    /**
     * get Note by the index with the category of note
     * @param idx
     * @param category
     * @return
     */
    public Note get(int idx, String category) {
        String orderBy = DB_TABLE_NOTE_DEFAULT_ORDER_BY;

        // category is used as the raw selection clause, not as a category name. Null selects all
        // notes.
        Cursor mCursor = mDB.query(
                DB_TABLE_NOTE_NAME,
                null,
                category,
                null,
                null,
                null,
                orderBy,
                null);
        List<Note> query = extract(idx, mCursor);
        return !query.isEmpty() ? query.get(0) : null;
    }


    public List<Category> queryCategories(){
        // Reads all categories. No ORDER BY is given, so they come back in whatever order SQLite
        // returns.
        Cursor mCursor = mDB.query(DB_TABLE_CATEGORY_NAME, null, null, null, null, null, null, null);
        List<Category> categories = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    Category category = new Category();
                    category.key = mCursor.getLong(mCursor.getColumnIndex(DB_PRIMARY_KEY));
                    category.category = mCursor.getString(mCursor.getColumnIndex(DB_TABLE_CATEGORY_COLUMN_TITLE));
                    categories.add(category);

                } while (mCursor.moveToNext());
            }
            mCursor.close();

        }
        return categories;
    }

    /**
     * 查询符合条件的 note
     * @param category
     * @return
     */
    public List<Note> query(String category) {

        // Reads every matching note at once, newest first. category is a raw selection clause, and
        // null means all notes.
        Cursor mCursor = mDB.query(DB_TABLE_NOTE_NAME, null, category, null, null, null, DB_TABLE_NOTE_DEFAULT_ORDER_BY, null);


        List<Note> data = new ArrayList<>();
        if (mCursor != null) {
            if (mCursor.moveToFirst()) {
                do {
                    Note note = new Note();
                    note.key = mCursor.getLong(mCursor.getColumnIndex(DB_PRIMARY_KEY));
                    note.category = mCursor.getString(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_CATEGORY));
                    note.content = mCursor.getString(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_CONTENT));
                    note.date = mCursor.getLong(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_DATE));
                    note.color = mCursor.getInt(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_COLOR));
                    data.add(note);

                } while (mCursor.moveToNext());
            }
            mCursor.close();
        }
        return data;
    }

    /**
     * @param category
     * @param idxFrom
     * @param count 未使用，每次最多返回 15 条
     * @return
     */
    public List<Note> query(String category, int idxFrom, int count) {
        String orderBy = DB_TABLE_NOTE_DEFAULT_ORDER_BY;
        // Fetches every matching row, and extract then keeps only the page that starts at idxFrom.
        Cursor mCursor = mDB.query(DB_TABLE_NOTE_NAME, null, category, null, null, null, orderBy, null);
        return extract(idxFrom, mCursor);
    }

    /**
     * Builds up to 15 notes starting at row idxFrom, and closes the cursor whenever it is
     * non-null. If the cursor has idxFrom rows or fewer, the list is empty. For example, with 20
     * rows and idxFrom 15, the loop reads rows 15 to 19 and stops when moveToNext fails, giving 5
     * notes. With idxFrom 0 it stops once count reaches 15.
     */
    protected List<Note> extract(int idxFrom, Cursor mCursor) {
        List<Note> data = new ArrayList<>();

        if (mCursor != null && mCursor.getCount() > idxFrom) {
            mCursor.moveToFirst();
            mCursor.moveToPosition(idxFrom);
            int count = 0;
            do {
                Note note = new Note();
                note.key = mCursor.getLong(mCursor.getColumnIndex(DB_PRIMARY_KEY));
                note.category = mCursor.getString(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_CATEGORY));
                note.content = mCursor.getString(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_CONTENT));
                note.date = mCursor.getLong(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_DATE));
                note.color = mCursor.getInt(mCursor.getColumnIndex(DB_TABLE_NOTE_COLUMN_COLOR));
                data.add(note);
                count++;
            } while (mCursor.moveToNext() && count < 15);
        }
        if (mCursor != null)
            mCursor.close();

        return data;
    }

    /**
     * Returns the primary key of the idx-th newest matching note, or -1 when no row matches.
     * category is a raw selection clause.
     */
    protected long getKey(int idx, String category) {
        long key = -1;
        Cursor mCursor = mDB.query(
                true,
                DB_TABLE_NOTE_NAME,
                new String[] { DB_PRIMARY_KEY },
                category,
                null,
                null,
                null,
                DB_TABLE_NOTE_DEFAULT_ORDER_BY,
                null);
        if (mCursor != null && mCursor.getCount() > 0) {
            mCursor.moveToPosition(idx);
            key = mCursor.getLong(mCursor.getColumnIndex(DB_PRIMARY_KEY));
        }
        if (mCursor != null)
            mCursor.close();
        return key;
    }

    /**
     * SQLiteOpenHelper calls onCreate once for a new database file and onUpgrade when DB_VERSION
     * rises.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_TABLE_NOTE_CREATE_SQL);
            db.execSQL(DB_TABLE_CATEGORY_CREATE_SQL);
            // Seeds two starting categories. Their titles come from string resources, so the
            // stored text depends on the app's language when the database is created.
            db.execSQL("insert into " +DB_TABLE_CATEGORY_NAME + " ( "+ DB_TABLE_CATEGORY_COLUMN_TITLE +" ) values ( '"+ App.getInstance().getString(R.string.life) +"' )");
            db.execSQL("insert into " +DB_TABLE_CATEGORY_NAME + " ( "+ DB_TABLE_CATEGORY_COLUMN_TITLE +" ) values ( '"+ App.getInstance().getString(R.string.work) +"' )");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Both tables are dropped before being recreated, so an upgrade discards every note
            // and category.
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_NOTE_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_CATEGORY_NAME);
            onCreate(db);
        }
    }


    public static class Note implements Parcelable{
        /**
         * -1 marks a note not yet stored. insert replaces it with the row id.
         */
        public long key = -1;
        public String content;
        public String category;
        public long date;
        public int color;
        /**
         * isChecked and isEditStatus are list state only. They travel in the parcel but are never
         * written to the database.
         */
        public boolean isChecked = false;
        public boolean isEditStatus = false;

        public Note() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must match the read order in Note(Parcel): key, content, category,
            // date, the two flags, then color. Moving a field in one but not the other misreads
            // every field after it.
            dest.writeLong(this.key);
            dest.writeString(this.content);
            dest.writeString(this.category);
            dest.writeLong(this.date);
            // Each boolean goes out as one byte, 1 for true. On reading, any non-zero byte counts
            // as true.
            dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isEditStatus ? (byte) 1 : (byte) 0);
            dest.writeInt(this.color);
        }

        protected Note(Parcel in) {
            this.key = in.readLong();
            this.content = in.readString();
            this.category = in.readString();
            this.date = in.readLong();
            this.isChecked = in.readByte() != 0;
            this.isEditStatus = in.readByte() != 0;
            this.color = in.readInt();
        }

        public static final Parcelable.Creator<Note> CREATOR = new Parcelable.Creator<Note>() {
            @Override
            public Note createFromParcel(Parcel source) {
                return new Note(source);
            }

            @Override
            public Note[] newArray(int size) {
                return new Note[size];
            }
        };

        @Override
        public String toString() {
            // Puts key, content and category on separate lines. Date, color and the flags are left
            // out.
            StringBuilder sb = new StringBuilder();
            sb.append("key = ").append(key).append("\n")
                    .append("content = ").append(content).append("\n")
                    .append("category = ").append(category);
            return sb.toString();
        }
    }

    public static class Category{
        /**
         * Stays -1 until insert stores the category. update skips a category whose key is still
         * -1.
         */
        public long key = -1;
        public String category;

        public Category() {
        }

        @Override
        public String toString() {
            StringBuilder sb= new StringBuilder();
            sb.append("key = ").append(key).append(" ")
                    .append("category = ").append(category);
            return sb.toString();
        }


        public Category(long key, String category) {
            this.key = key;
            this.category = category;
        }

        public Category(String category) {
            this.category = category;
        }
    }

}
