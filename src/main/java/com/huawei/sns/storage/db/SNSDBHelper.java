/*
 * getHelper hands out one helper per application context. SQLiteOpenHelper opens sns.db lazily and
 * runs onCreate once, for a new file, to issue the CREATE statements. Rows link by value only: no
 * foreign keys are declared, so deleting a group leaves its t_group_member rows in place.
 */
package com.huawei.sns.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The messaging module's database (sns.db), with the nine tables that SNSContentProvider serves.
 * Each table has an _id row key; users and groups are keyed by the server's user_id and
 * group_id, which the provider's joined views link on.
 */
public final class SNSDBHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "sns.db";
    /**
     * The version stored in sns.db; raising it is what makes SQLiteOpenHelper call onUpgrade on
     * existing files.
     */
    private static final int DB_VERSION = 1;

    private static SNSDBHelper instance;

    private final Context appContext;

    private SNSDBHelper(Context appContext) {
        super(appContext, DB_NAME, null, DB_VERSION);
        this.appContext = appContext;
    }

    /** The helper of the app the context belongs to, or null without a context. */
    public static synchronized SNSDBHelper getHelper(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // A different application context replaces the cached helper; because one process has a
        // single application object, the same helper is normally reused.
        if (instance == null || instance.appContext != app) {
            instance = new SNSDBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is UNIQUE, so a plain insert of a user already stored fails instead of adding a
        // second row. stick_time is TEXT, so numbers stored there compare as text and "10" sorts
        // before "9".
        db.execSQL("CREATE TABLE t_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER UNIQUE, "
                + "nickname TEXT, remark TEXT, alias TEXT, image_url TEXT, image_url_download TEXT, signature TEXT, "
                + "gender INTEGER DEFAULT 0, province TEXT, city TEXT, relation INTEGER DEFAULT 0, "
                + "need_verify INTEGER DEFAULT 0, phone_digest TEXT, site_id INTEGER DEFAULT 0, set_flags TEXT, "
                + "stick_time TEXT, user_type INTEGER DEFAULT -1, pinyin TEXT)");
        // The notice tables have no unique key besides _id, so one user can hold any number of
        // notices.
        db.execSQL("CREATE TABLE t_user_notify (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, "
                + "type INTEGER DEFAULT 0, status INTEGER DEFAULT 0, message TEXT, notify_time INTEGER)");
        db.execSQL("CREATE TABLE t_user_notify_note (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, "
                + "note TEXT, note_time INTEGER)");
        db.execSQL("CREATE TABLE t_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER UNIQUE, "
                + "group_name TEXT, group_type INTEGER DEFAULT 0, image_url TEXT, group_owner INTEGER, "
                + "member_count INTEGER DEFAULT 0, set_flags TEXT, stick_time TEXT, create_time INTEGER)");
        // group_id and user_id are not unique together, so nothing here stops the same member from
        // being stored twice in one group.
        db.execSQL("CREATE TABLE t_group_member (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER, "
                + "user_id INTEGER, mb_nickname TEXT, join_time TEXT, state INTEGER DEFAULT 0, site_id INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE t_group_notify (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER, "
                + "user_id INTEGER, type INTEGER DEFAULT 0, status INTEGER DEFAULT 0, message TEXT, notify_time INTEGER)");
        // message_id is TEXT with no unique constraint; message_date is INTEGER and sorts
        // numerically, unlike the TEXT join_time above.
        db.execSQL("CREATE TABLE t_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, message_id TEXT, "
                + "user_id INTEGER, sender_id INTEGER, chat_type INTEGER DEFAULT 0, content_type INTEGER DEFAULT 0, "
                + "content TEXT, direction INTEGER DEFAULT 0, status INTEGER DEFAULT 0, read INTEGER DEFAULT 0, "
                + "message_date INTEGER, media_url TEXT, media_path TEXT)");
        db.execSQL("CREATE TABLE t_conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER, "
                + "chat_type INTEGER DEFAULT 0, sub_type INTEGER DEFAULT 0, unread_count INTEGER DEFAULT 0, "
                + "top_time TEXT, last_message TEXT, last_message_type INTEGER DEFAULT 0, "
                + "last_message_status INTEGER DEFAULT 0, last_message_date INTEGER, draft TEXT)");
        // user_id is UNIQUE, which allows at most one row per assistant user.
        db.execSQL("CREATE TABLE t_assistant (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER UNIQUE, "
                + "menu TEXT, introduction TEXT, channel TEXT)");
    }

    /**
     * Receives the stored and the new version. onCreate never runs again on an existing file, so
     * schema changes for existing installs belong here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
