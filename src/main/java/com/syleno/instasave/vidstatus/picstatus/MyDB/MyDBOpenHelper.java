/*
 * Creates the schema of the downloads database. SQLiteOpenHelper calls onCreate only when
 * instagram.db does not exist yet, and calls onUpgrade only when DB_VERSION is above the version
 * stored in the file.
 */
package com.syleno.instasave.vidstatus.picstatus.MyDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app database holding the single table instagram_file. The status column is never
 * written, but ContactInfoDao selects it, so it must exist.
 */
public class MyDBOpenHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "instagram.db";
    /**
     * SQLiteOpenHelper stores this number in the database file and calls onUpgrade when a later
     * build passes a higher one.
     */
    private static final int DB_VERSION = 1;

    public MyDBOpenHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The defaults let an insert leave out userImg, showStatus, likeStatus and hideStatus.
        // showStatus then gets the text '0', and the other three flags get the integer 0.
        db.execSQL("CREATE TABLE instagram_file ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "username TEXT, accountNumber TEXT, downPath TEXT, "
                + "imgPath TEXT, videoPath TEXT, "
                + "userImg INTEGER NOT NULL DEFAULT 0, "
                + "showStatus TEXT DEFAULT '0', "
                + "updateTime INTEGER, "
                + "likeStatus INTEGER NOT NULL DEFAULT 0, "
                + "hideStatus INTEGER NOT NULL DEFAULT 0, "
                + "status TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
