/*
 * Keeps a two-way mapping between a URI and a local file path in a small SQLite key/value table,
 * so either side can be looked up from the other. Each key is first passed through KeyUtils.toKey.
 * An entry is written, read or removed only when that converted key is 1 to 255 characters, the
 * width declared for the columns. Each HealthMapDb call opens its own helper and database and
 * closes both before returning, so no connection is held between calls.
 */
package com.huawei.healthcloud.common.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.lib.utils.KeyUtils;

public class FilePathUrlMapUtil {
    private static final String TAG = "FilePathUrlMapUtil";
		
    public static final int MAX_VALUE_LENGTH = 255;

    /**
     * Writes two rows: converted uriKey to the raw filePathKey, and converted filePathKey to the
     * raw uriKey. If either converted key fails the length check, neither row is written.
     */
    public static void setFileUri(Context context, String uriKey,
            String filePathKey) {
    	String uriMapKey = KeyUtils.toKey(uriKey);
    	int kkLen = uriMapKey.length();
        if (kkLen > 0 && kkLen <= MAX_VALUE_LENGTH) {
        	String filePathMapKey = KeyUtils.toKey(filePathKey);
        	int vkLen = filePathMapKey.length();
            if (vkLen > 0 && vkLen <= MAX_VALUE_LENGTH) {
                HealthMapDb.set(context, uriMapKey, filePathKey);
                // 保存对应的Map, 反过来一份
                HealthMapDb.set(context, filePathMapKey, uriKey);
            }
        }
    }

    /**
     * Because setFileUri stores both directions, this returns the partner of either a URI or a
     * file path, as the raw string that was saved.
     */
    public static String getFileUri(Context context, String fileUrl) {
    	fileUrl = KeyUtils.toKey(fileUrl);
    	int kkLen = fileUrl.length();
        if (kkLen > 0 && kkLen <= MAX_VALUE_LENGTH) {
            return HealthMapDb.get(context, fileUrl);
        }
        return null;
    }

    /**
     * Looks up the partner value and converts it into the key of the reverse row, since values are
     * stored raw but rows are keyed by converted strings. Both rows are then deleted. If the first
     * key has no row, nothing is removed.
     */
    public static void removeFileUri(Context context, String uri) {

    	uri = KeyUtils.toKey(uri);
    	int keyLen = uri.length();
        if (keyLen > 0 && keyLen <= MAX_VALUE_LENGTH) {
        	String filepathkey = HealthMapDb.get(context, uri);
        	if(filepathkey != null){
        		String keyStr = KeyUtils.toKey(filepathkey);
            	int vkLen = keyStr.length();
                if (vkLen > 0 && vkLen <= MAX_VALUE_LENGTH) {
                    HealthMapDb.remove(context, uri);
                    HealthMapDb.remove(context, keyStr);
                }
            }
        }
    }

    /**
     * A single table with a UNIQUE key column, at database version 1; onUpgrade does nothing.
     */
    public static class HealthMapDb extends SQLiteOpenHelper {
        private static final int DB_VERSION = 1;
        private static final String DB_NAME = "health_kvmap.db";

        private static final String TABLE_NAME = "kv_map";
        private static final String COLUMN_KEY = "health_key";
        private static final String COLUMN_VALUE = "health_value";

        /**
         * SQLite does not enforce the NVARCHAR length, so the 255 limit only holds through the
         * Java checks in the callers above.
         */
        private static final String createTableSQL =
            "create table IF NOT EXISTS " + TABLE_NAME + "(" +
                    COLUMN_KEY + " NVARCHAR(" + FilePathUrlMapUtil.MAX_VALUE_LENGTH + ") NOT NULL UNIQUE," +
                    COLUMN_VALUE + " NVARCHAR(" + FilePathUrlMapUtil.MAX_VALUE_LENGTH + ") NOT NULL" +
            ")";

        public HealthMapDb(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        /**
         * A failure here is only logged, so later queries would run against a missing table.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
            	db.execSQL(createTableSQL);
            } catch (SQLException e) {
                LogUtil.debug("FilePathUrlMapUtil", "SQLException e : " + e.getMessage());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Reads first: an equal value means no write, an existing key is updated in place, and a
         * new key is inserted. The get call closes its own connection before the writable one is
         * opened. A null key is ignored.
         */
        public static void set(Context context, String key, String value) {
            if (key == null) {
                return;
            }

            String original = get(context, key);
            boolean exist = false;
            if (original != null) {
                if (original.equals(value)) {
                    return;
                }
                exist = true;
            }

            ContentValues values = new ContentValues(2);
            values.put(COLUMN_VALUE, value);

            HealthMapDb helper = new HealthMapDb(context);
            SQLiteDatabase db = helper.getWritableDatabase();
            if (exist) {
                db.update(TABLE_NAME, values, COLUMN_KEY + "=?", new String[] {key});
            } else {
                values.put(COLUMN_KEY, key);
                db.insert(TABLE_NAME, null, values);
            }
            db.close();
            helper.close();
        }

        /**
         * UNIQUE on the key means at most one row matches. Returns null when the key is null or
         * absent.
         */
        public static String get(Context context, String key) {
            if (key == null) {
                return null;
            }
            HealthMapDb helper = new HealthMapDb(context);
            SQLiteDatabase db = helper.getReadableDatabase();

            String result = null;
            Cursor c = db.query(TABLE_NAME,
                        new String[] {COLUMN_VALUE},
                        COLUMN_KEY + "=?",
                        new String[] {key},
                        null,
                        null,
                        null
                    );

            // On a new cursor, moveToNext moves to the first row, if there is one.
            if (c.moveToNext()) {
                result = c.getString(0);
            }

            c.close();
            db.close();
            helper.close();

            return result;
        }
        
        /**
         * Deletes the row whose key equals the given key; a missing key deletes nothing.
         */
        public static void remove(Context context, String key) {
        	 HealthMapDb helper = new HealthMapDb(context);
             SQLiteDatabase db = helper.getWritableDatabase();
             db.delete(TABLE_NAME, COLUMN_KEY + "=?", new String[] {key});
             db.close();
             helper.close();
        }
    }
}
