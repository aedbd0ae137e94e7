package com.huawei.bone.thirdpartyheath;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of ThirdpartyHeathDataProvide, thirdpartyheath.db: one table,
 * third_party_syn_table, with a row per third party health account synced to (its type, the
 * user, the last sync time and the tokens).
 */
class ThirdpartyHeathDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "thirdpartyheath.db";

    private static final int DB_VERSION = 1;

    ThirdpartyHeathDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS third_party_syn_table ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, userid TEXT, "
                + "last_sync_time TEXT, accesstoken TEXT, refreshtoken TEXT, reserved TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }
}
