/*
 * Stores sticky notes in one SQLite table, which is created on first open and recreated empty on a
 * version change. Each write method opens a writable database, applies one insert, update or
 * delete keyed by the id column, then closes the connection. getAllSticky reads every row back
 * into StickyModel objects. Color and text size are stored as integers and both dates as
 * preformatted text, so callers decide what those values mean.
 */
package com.GT.floating.notes;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.GT.floating.notes.model.StickyModel;

import java.util.ArrayList;

public class SqliteDataBase extends SQLiteOpenHelper {
    private static final String DATABASE_STICKY_NOTES = "StickyNotes";

    public SqliteDataBase(Context context) {
        // Version 1 is passed here; raising it makes onUpgrade run, and onUpgrade drops every
        // stored note.
        super(context, DATABASE_STICKY_NOTES, null, 1);
    }

    private static final String TABLE_STICKY = "sticky";

    // Sticky table column names
    private static final String KEY_ID = "id";
    private static final String KEY_COLOR_ID = "colorid";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_TEXT_SIZE = "textsize";
    private static final String KEY_CR_DATE = "crDate";
    private static final String KEY_MO_DATE = "moDate";


    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and assigns a new value when
        // an insert leaves it out, as addSticky does.
        String CREATE_STICKY_TABLE = "CREATE TABLE " + TABLE_STICKY + " ( " + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_COLOR_ID + " INTEGER," + KEY_CONTENT + " TEXT," + KEY_CONTENT_TEXT_SIZE + " INTEGER," + KEY_CR_DATE + " TEXT," + KEY_MO_DATE + " TEXT)";
        Log.d("tag", "Query create table " + TABLE_STICKY + "::" + CREATE_STICKY_TABLE);
        db.execSQL(CREATE_STICKY_TABLE);
    }

    // on upgrade database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with all its notes and rebuilds the empty schema, so no data is carried
        // across versions.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STICKY);
        onCreate(db);
    }

    // add Record
    public void addSticky(StickyModel stickyModel) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The id is not put, so the database assigns it and any id already on the model is ignored
        // on insert.
        ContentValues values = new ContentValues();
        values.put(KEY_COLOR_ID, stickyModel.getColorid());
        values.put(KEY_CONTENT, stickyModel.getContent());
        values.put(KEY_CONTENT_TEXT_SIZE, stickyModel.getTextsize());
        values.put(KEY_CR_DATE, stickyModel.getCrDate());
        values.put(KEY_MO_DATE, stickyModel.getMoDate());
        // Inserting Row
        sqLiteDatabase.insert(TABLE_STICKY, null, values);
        sqLiteDatabase.close(); // Closing database connection
    }

    // Getting Record list
    public ArrayList<StickyModel> getAllSticky() {

        // Returns an empty list when the table has no rows. The cursor is closed after the loop.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        ArrayList<StickyModel> stickyModelArrayList = new ArrayList<>();
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns the rows.
        String query = "select * from " + TABLE_STICKY;

        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                StickyModel stickyModel = new StickyModel();
                // Columns are looked up by name, so this mapping does not depend on the column
                // order in the CREATE statement.
                stickyModel.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID)));
                stickyModel.setContent(cursor.getString(cursor.getColumnIndex(KEY_CONTENT)));
                stickyModel.setColorid(cursor.getInt(cursor.getColumnIndex(KEY_COLOR_ID)));
                stickyModel.setTextsize(cursor.getInt(cursor.getColumnIndex(KEY_CONTENT_TEXT_SIZE)));
                stickyModel.setCrDate(cursor.getString(cursor.getColumnIndex(KEY_CR_DATE)));
                stickyModel.setMoDate(cursor.getString(cursor.getColumnIndex(KEY_MO_DATE)));
                // Adding sticky to list
                stickyModelArrayList.add(stickyModel);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return stickyModelArrayList;
    }

    // Updating single sticky
    public void updateSticky(StickyModel stickyModel, int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_COLOR_ID, stickyModel.getColorid());
        values.put(KEY_CONTENT, stickyModel.getContent());
        values.put(KEY_CONTENT_TEXT_SIZE, stickyModel.getTextsize());
        values.put(KEY_CR_DATE, stickyModel.getCrDate());
        values.put(KEY_MO_DATE, stickyModel.getMoDate());

        // updating row
        db.update(TABLE_STICKY, values, KEY_ID + " = " + position, null);
        db.close(); // Closing database connection
    }

    // Deleting single sticky
    public void deleteSticky(int position) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same key rule as updateSticky: only the row whose id equals position is removed, and an
        // unknown id deletes nothing.
        db.delete(TABLE_STICKY, KEY_ID + " = " + position, null);
        db.close();
    }

}
