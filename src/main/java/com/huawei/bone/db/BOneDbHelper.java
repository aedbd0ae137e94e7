package com.huawei.bone.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's one SQLite database, bone.db. Each table is created the first time a TableDb opens
 * it, from the public fields of its row class.
 */
public class BOneDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "bone.db";

    private static final int DB_VERSION = 1;

    private static BOneDbHelper sInstance;

    private final Context mAppContext;

    private final Set<String> mCreated = new HashSet<String>();

    private BOneDbHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        mAppContext = appContext;
    }

    public static synchronized BOneDbHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (sInstance == null || sInstance.mAppContext != app) {
            sInstance = new BOneDbHelper(app);
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are made on first use, see open().
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only one version so far.
    }

    /** Opens the database and makes sure the table exists. */
    synchronized SQLiteDatabase open(String table, String createSql) {
        SQLiteDatabase db = getWritableDatabase();
        if (!mCreated.contains(table)) {
            db.execSQL(createSql);
            mCreated.add(table);
        }
        return db;
    }
}
