/*
 * A SQLiteOpenHelper for a local database with two tables of the same shape, keyed by an integer
 * _id. insert adds a row to the named table or replaces an existing one.
 */
package com.dortetra.steelpipe.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库：浏览历史 history、收藏 collect（_id 文章ID, title, nid, time）
 */
public class DBUtils extends SQLiteOpenHelper {

    private static final String DB_NAME = "steelpipe.db";
    private static final int DB_VERSION = 1;

    public DBUtils(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file does not yet exist. A schema change here
        // reaches existing databases only if DB_VERSION is raised and onUpgrade handles it.
        db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY, title TEXT, nid TEXT, time TEXT)");
        db.execSQL("CREATE TABLE collect (_id INTEGER PRIMARY KEY, title TEXT, nid TEXT, time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 插入一行，同一 _id 已有时替换；返回行号，失败为 -1
     */
    public long insert(String table, ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The table name is used as given, so it must be one of the two tables created above.
            return db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            // The database is closed after every insert, so each call opens it again.
            db.close();
        }
    }
}
