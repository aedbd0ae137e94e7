/*
 * Stand-in for the band maker's SDK settings store (com.fenda.data.db.SQLiteForm): the band is a
 * device that is not rebuilt here. It saves and loads the band settings in a small SQLite table.
 */
package com.fenda.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteForm extends SQLiteOpenHelper {

    private static final String TABLE = "band_settings";

    public SQLiteForm(Context context) {
        super(context, "fenda_settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (_id INTEGER PRIMARY KEY, remind_start TEXT, remind_end TEXT, remind_switch INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves the settings as the one row of the table. */
    public void save(BandSettings settings) {
        ContentValues values = new ContentValues();
        values.put("_id", 1);
        values.put("remind_start", settings.getRemindStartTime());
        values.put("remind_end", settings.getRemindEndTime());
        values.put("remind_switch", settings.getRemindSwitch());
        getWritableDatabase().replace(TABLE, null, values);
    }

    /** The saved settings, or null before the first save. */
    public BandSettings load() {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "_id = ?", new String[] {"1"},
                null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            BandSettings settings = new BandSettings();
            settings.setRemindStartTime(cursor.getString(cursor.getColumnIndexOrThrow("remind_start")));
            settings.setRemindEndTime(cursor.getString(cursor.getColumnIndexOrThrow("remind_end")));
            settings.setRemindSwitch(cursor.getInt(cursor.getColumnIndexOrThrow("remind_switch")));
            return settings;
        } finally {
            cursor.close();
        }
    }
}
