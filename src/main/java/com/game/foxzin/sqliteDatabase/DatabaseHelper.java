package com.game.foxzin.sqliteDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the recently played games in student_table: the image URL, the name, the game URL and the
 * player orientation ("land" or "por") of each game opened.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "foxzin.db";
    public static final String TABLE_NAME = "student_table";
    private static final String WHERE_ALL = "URL = ? AND NAME = ? AND URL_PLAY = ? AND ORIENTATION = ?";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME
                + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, URL TEXT, URL_PLAY TEXT, ORIENTATION TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void insertData(String url, String name, String playUrl, String orientation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("URL", url);
        contentValues.put("NAME", name);
        contentValues.put("URL_PLAY", playUrl);
        contentValues.put("ORIENTATION", orientation);
        getWritableDatabase().insert(TABLE_NAME, null, contentValues);
    }

    /**
     * Removes every row that holds exactly these four values.
     */
    public void deleteData(String url, String name, String playUrl, String orientation) {
        getWritableDatabase().delete(TABLE_NAME, WHERE_ALL, new String[]{url, name, playUrl, orientation});
    }
}
