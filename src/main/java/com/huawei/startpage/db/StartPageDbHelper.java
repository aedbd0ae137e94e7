/*
 * Keeps the start pages in a single SQLite table keyed by the server's page id. Inserts replace
 * any row with the same id, deletes go by id, and reads return every row ordered by id. Unlike the
 * parsed answer, rows carry picPath, the local picture file that StartPageLoader checks before it
 * offers a page.
 */
package com.huawei.startpage.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.startpage.StartPageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store of the start pages downloaded from the server.
 */
public class StartPageDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "startpage";

    public StartPageDbHelper(Context context) {
        // The file "startpage.db" is at version 1. Raising this number makes the framework call
        // onUpgrade on an existing file.
        super(context, "startpage.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, timestamp INTEGER, beginTime TEXT,"
                + " endTime TEXT, picUrl TEXT, picPath TEXT, linkUrl TEXT, showSeconds INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops the table and every stored page, then rebuilds the table empty, so
        // pages must be downloaded again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void insertStartPage(StartPageItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.id);
        values.put("timestamp", item.timestamp);
        values.put("beginTime", item.beginTime);
        values.put("endTime", item.endTime);
        values.put("picUrl", item.picUrl);
        values.put("picPath", item.picPath);
        values.put("linkUrl", item.linkUrl);
        values.put("showSeconds", item.showSeconds);
        // CONFLICT_REPLACE makes this an upsert: a page that arrives again with an existing id
        // overwrites the old row instead of failing.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteStartPage(int id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(id)});
    }

    public List<StartPageItem> getAllStartPages() {
        List<StartPageItem> items = new ArrayList<StartPageItem>();
        // Rows come back ordered by id. StartPageLoader takes the first page whose time window
        // holds now, so when windows overlap the lowest id wins.
        Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id");
        try {
            while (c.moveToNext()) {
                StartPageItem item = new StartPageItem();
                // Columns are looked up by name, so the column order in the CREATE statement does
                // not matter here.
                item.id = c.getInt(c.getColumnIndex("id"));
                item.timestamp = c.getLong(c.getColumnIndex("timestamp"));
                item.beginTime = c.getString(c.getColumnIndex("beginTime"));
                item.endTime = c.getString(c.getColumnIndex("endTime"));
                item.picUrl = c.getString(c.getColumnIndex("picUrl"));
                item.picPath = c.getString(c.getColumnIndex("picPath"));
                item.linkUrl = c.getString(c.getColumnIndex("linkUrl"));
                item.showSeconds = c.getInt(c.getColumnIndex("showSeconds"));
                items.add(item);
            }
        } finally {
            // The finally closes the cursor even if a read throws. The database itself stays open
            // until the caller closes the helper.
            c.close();
        }
        return items;
    }
}
