/*
 * Wraps a SQLite notes table behind an open, use, close cycle. open must run before any other
 * call, because every query goes through mDb, which only open sets. One DatabaseHelper is shared
 * by all instances and created lazily under a class lock, so adapters from different screens reuse
 * it. Inserts and updates build their row through values, and calls that take an id bind it as a
 * selection argument.
 */
package com.seltetix.create.app.v2.note;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The notepad's notes, stored in a local SQLite table: _id, title, body and date (already
 * formatted by NoteEdit).
 */
public class NotesDbAdapter {
    private static final String DATABASE_NAME = "notepad";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "notes";
    private static final String DATABASE_CREATE = "create table notes (_id integer primary key autoincrement, "
            + "title text not null, body text not null, date text not null)";

    /**
     * Static, so every adapter shares one helper; it is built from the application context, so it
     * does not keep an activity alive.
     */
    private static DatabaseHelper sHelper;

    private final Context mContext;
    private SQLiteDatabase mDb;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }

    public NotesDbAdapter(Context context) {
        mContext = context;
    }

    public void open() {
        synchronized (NotesDbAdapter.class) {
            if (sHelper == null) {
                sHelper = new DatabaseHelper(mContext.getApplicationContext());
            }
        }
        mDb = sHelper.getWritableDatabase();
    }

    public void close() {
        // After this the adapter needs open again before any further call.
        mDb.close();
    }

    /**
     * @return the new row id, or -1 on failure
     */
    public long createNote(String title, String body, String date) {
        return mDb.insert(TABLE, null, values(title, body, date));
    }

    public boolean updateNote(long rowId, String title, String body, String date) {
        // True only when at least one row matched the id; an unknown id returns false without an
        // error.
        return mDb.update(TABLE, values(title, body, date), "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    public boolean deleteNote(long rowId) {
        return mDb.delete(TABLE, "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    public Cursor fetchAllNotes() {
        // Leaves out the body and gives no ORDER BY, so rows come back in whatever order SQLite
        // returns.
        return mDb.query(TABLE, new String[]{"_id", "title", "date"}, null, null, null, null, null);
    }

    /**
     * @return a cursor on the note, already moved to it
     */
    public Cursor fetchNote(long rowId) {
        Cursor cursor = mDb.query(TABLE, new String[]{"_id", "title", "body", "date"}, "_id = ?",
                new String[]{String.valueOf(rowId)}, null, null, null);
        // For an unknown id the cursor is empty and stays before the first row, because the false
        // result of moveToFirst is not checked. The caller closes the cursor.
        cursor.moveToFirst();
        return cursor;
    }

    private ContentValues values(String title, String body, String date) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("body", body);
        values.put("date", date);
        return values;
    }
}
