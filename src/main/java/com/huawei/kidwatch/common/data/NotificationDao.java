/*
 * Stores watch notifications in a one-table SQLite database and reads back one user's records
 * ordered by date, newest first. The static insert and queryRecords both go through get, which
 * keeps one helper bound to the application context; the database opens on first use.
 */
package com.huawei.kidwatch.common.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The watch's notifications kept on the phone, in a SQLite table, newest first.
 */
public final class NotificationDao extends SQLiteOpenHelper {

    private static NotificationDao instance;

    private final Context appContext;

    private NotificationDao(Context context) {
        super(context, "kidwatch_notification.db", null, 1);
        this.appContext = context;
    }

    private static synchronized NotificationDao get(Context context) {
        // A new helper is made when none exists or when the application context differs from the
        // one the kept helper holds.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new NotificationDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; date is stored as text.
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY AUTOINCREMENT, huid TEXT, date TEXT,"
                + " title TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void insert(Context context, NotificationRecord record) {
        ContentValues values = new ContentValues();
        values.put("huid", record.huid);
        values.put("date", record.date);
        values.put("title", record.title);
        values.put("content", record.content);
        get(context).getWritableDatabase().insert("notification", null, values);
    }

    /** The records of the user named in the filter (huid), newest first. */
    public static ArrayList<NotificationRecord> queryRecords(Context context, NotificationRecord filter) {
        ArrayList<NotificationRecord> records = new ArrayList<NotificationRecord>();
        // A null huid is matched as an empty string. Casting date to an integer sorts it as a
        // number: as text, descending order would put "999" before "1000", but cast, 1000 comes
        // first.
        Cursor cursor = get(context).getReadableDatabase().query("notification", null, "huid = ?",
                new String[] {filter.huid == null ? "" : filter.huid}, null, null, "CAST(date AS INTEGER) DESC");
        try {
            while (cursor.moveToNext()) {
                NotificationRecord record = new NotificationRecord();
                record.huid = cursor.getString(cursor.getColumnIndexOrThrow("huid"));
                record.date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                record.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
                record.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                records.add(record);
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }
        return records;
    }
}
