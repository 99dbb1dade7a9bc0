/*
 * Stores the user's selected city, with a creation time, in one SQLite table named "information".
 * Every method opens its own database handle and closes it before returning, so callers hold no
 * connection between calls. Any version change runs onUpgrade, which drops the table and recreates
 * it empty, so stored rows do not survive an upgrade. Reads look only at the first row the query
 * returns, although inserts can add more than one.
 */
package org.fendezo.mycity.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

public class DatabaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "MyCityApp";
    private static final String TABLE_USER_INFO = "information";
    // Table column names
    private static final String KEY_ID = "id";
    private static final String KEY_SELECTED_CITY = "current_city";
    private static final String KEY_CREATED_AT = "created_at";
    private static final int DATABASE_VERSION = 1;
    /**
     * Gives the column order id, current_city, created_at, which getCurrent relies on when it
     * reads by index. An INTEGER PRIMARY KEY id is assigned by SQLite when an insert leaves it
     * out.
     */
    private static final String CREATE_USER_INFO_TABLE = "CREATE TABLE " + TABLE_USER_INFO + "("
            + KEY_ID + " INTEGER PRIMARY KEY," + KEY_SELECTED_CITY + " TEXT,"
            + KEY_CREATED_AT + " TEXT" + ")";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_USER_INFO_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All stored rows are discarded here, not migrated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_INFO);
        onCreate(db);
    }

    /**
     * Storing current city in database
     */
    public void addCurrentCity(String city, String created_at) {
        // Each call adds a new row even if one already exists; nothing here replaces an earlier
        // city.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SELECTED_CITY, city);
        values.put(KEY_CREATED_AT, created_at);

        // Inserting Row
        db.insert(TABLE_USER_INFO, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Changes only the city of the row whose id matches; created_at keeps its old value. The id is
     * bound as a string argument, and an unknown id updates nothing.
     */
    public void updateCurrentCity(String id, String city) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SELECTED_CITY, city);
        db.update(TABLE_USER_INFO, values, KEY_ID + "=?", new String[]{id});
        db.close(); // Closing database connection
    }

    /**
     * Getting the stored city from database
     */
    public HashMap<String, String> getCurrent() {
        HashMap<String, String> user = new HashMap<>();
        String selectQuery = "SELECT  * FROM " + TABLE_USER_INFO;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Move to first row
        cursor.moveToFirst();
        // On an empty table the map comes back empty, so callers get null for both keys.
        if (cursor.getCount() > 0) {
            // Indexes 1 and 2 follow the create order, giving current_city and created_at; with
            // several rows only the first one read is used.
            user.put(KEY_SELECTED_CITY, cursor.getString(1));
            user.put(KEY_CREATED_AT, cursor.getString(2));
        }
        cursor.close();
        db.close();
        // return user
        return user;
    }

    /**
     * Getting row count
     */
    public int getRowCount() {
        // The count is taken by selecting every row and asking the cursor for its size.
        String countQuery = "SELECT  * FROM " + TABLE_USER_INFO;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int rowCount = cursor.getCount();
        db.close();
        cursor.close();
        // return row count
        return rowCount;
    }

    /**
     * Delete all rows from the table
     */
    void resetTables() {
        // Delete All Rows
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where-clause deletes every row but keeps the table.
        db.delete(TABLE_USER_INFO, null, null);
        db.close();
    }

}
