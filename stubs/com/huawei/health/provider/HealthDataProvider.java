/*
 * Stand-in for the health app's data provider (content://com.huawei.healthcloud.health.provider),
 * which belongs to another app (com.huawei.health) that is not here. It keeps the rows it is given
 * in an SQLite database of its own and answers the health-data store's queries:
 * - insert and bulkInsert keep rows under their path: the records (sport, sleep, heart_rate,
 *   weight, height, blood_sugar, blood_pressure), the apps' authority rows and the user's row;
 * - a record query, whose projection holds a time span, gives the rows that start in it; one whose
 *   projection is {"first", "last"} gives the latest row of each app and device; each row carries
 *   its app's name (from the authority rows) and its device's name (its address);
 * - an authority query gives the row of the app id in the selection, a user query the user's row.
 * It keeps no statistics. Android registers it with the health app; here a test registers it
 * under its authority (the app reaches it only through the health-data store, which opens only
 * with the genuine health app installed).
 */
package com.huawei.health.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class HealthDataProvider extends ContentProvider {
    private static final String RECORD = "app_id INTEGER, device_id INTEGER, device_mac TEXT, start_time INTEGER, ";
    private static final Map<String, String> TABLES = new HashMap<String, String>();

    static {
        TABLES.put("sport", RECORD + "sport_duration INTEGER, sport_steps INTEGER, sport_type INTEGER,"
                + " sport_calorie INTEGER, sport_distance INTEGER");
        TABLES.put("sleep", RECORD + "sleep_duration INTEGER, sleep_type INTEGER");
        TABLES.put("heart_rate", RECORD + "heart_rate_value INTEGER");
        TABLES.put("weight", RECORD + "weight_value REAL, weight_fat_value REAL");
        TABLES.put("height", RECORD + "height_value REAL");
        TABLES.put("blood_sugar", RECORD + "blood_sugar_type INTEGER, blood_sugar_value REAL");
        TABLES.put("blood_pressure", RECORD + "blood_pressure_systolic INTEGER, blood_pressure_diastolic INTEGER");
        TABLES.put("authority", "app_id INTEGER PRIMARY KEY, app_name TEXT, app_package_name TEXT,"
                + " authority_age INTEGER, authority_gender INTEGER, authority_sport INTEGER, authority_sleep INTEGER,"
                + " authority_weight INTEGER, authority_height INTEGER, authority_heart_rate INTEGER,"
                + " authority_blood_sugar INTEGER, authority_blood_pressure INTEGER");
        TABLES.put("user", "user_age INTEGER, user_gender INTEGER, user_height REAL, user_weight REAL");
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (Map.Entry<String, String> table : TABLES.entrySet()) {
            db.execSQL("CREATE TABLE " + table.getKey() + " (" + table.getValue() + ")");
        }
        return true;
    }

    /** The path's table; null for a path the health app does not keep. */
    private static String table(Uri uri) {
        String path = uri.getLastPathSegment();
        return TABLES.containsKey(path) ? path : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        long row = db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return row < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(row));
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int count = 0;
        db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (insert(uri, row) != null) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (table == null) {
            return null;
        }
        if ("authority".equals(table)) {
            return db.rawQuery("SELECT * FROM authority WHERE app_id = ?", new String[] {selection});
        }
        if ("user".equals(table)) {
            return db.rawQuery("SELECT * FROM user ORDER BY rowid DESC LIMIT 1", null);
        }
        String rows = "SELECT r.*, a.app_name, r.device_mac AS device_name FROM " + table
                + " r LEFT JOIN authority a ON a.app_id = r.app_id WHERE ";
        if (projection.length == 2 && "first".equals(projection[0]) && "last".equals(projection[1])) {
            return db.rawQuery(rows + "r.start_time = (SELECT MAX(start_time) FROM " + table
                    + " l WHERE l.app_id = r.app_id AND l.device_id = r.device_id)", null);
        }
        return db.rawQuery(rows + "r.start_time BETWEEN ? AND ? ORDER BY r.start_time", projection);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
