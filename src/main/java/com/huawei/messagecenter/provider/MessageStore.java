/*
 * Stores the message center's messages in one SQLite table of messagecenter.db, through a single
 * process-wide helper tied to the application context. Writes tell the registered observers
 * through a MessageChangeEvent that carries the added messages or the removed ones. queryMessages
 * picks the rows for a user and device type, then drops in Java those whose expire time has
 * passed. onLanguageChanged also clears the last sync time kept in PreferenceStore, so messages
 * can be fetched again.
 */
package com.huawei.messagecenter.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.messagecenter.logic.PreferenceStore;
import com.huawei.messagecenter.provider.data.MessageChangeEvent;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.MessageObserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The message center's messages, kept in a SQLite database, and the observers told of each
 * change. Expired messages are not returned.
 */
public final class MessageStore extends SQLiteOpenHelper {

    static final String TABLE = "message";

    private static MessageStore instance;

    private final Context appContext;

    /**
     * Guarded by its own lock, separate from the database.
     */
    private final List<MessageObserver> observers = new ArrayList<MessageObserver>();

    private MessageStore(Context context) {
        // Schema version 1; the database file is opened on the first getReadableDatabase or
        // getWritableDatabase call, not here.
        super(context, "messagecenter.db", null, 1);
        this.appContext = context;
    }

    public static synchronized void init(Context context) {
        // Same rule as PreferenceStore: one helper per application context.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new MessageStore(context.getApplicationContext());
        }
    }

    public static synchronized MessageStore getInstance(Context context) {
        init(context);
        return instance;
    }

    public static synchronized void releaseInstance() {
        // The next getInstance creates a new helper.
        instance = null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // expire_time is kept as text and parsed by isExpired; the flags, counts and times are
        // integers.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, huid TEXT, device_type TEXT,"
                + " title TEXT, content TEXT, detail_uri TEXT, ext_key TEXT, ext_value TEXT, expire_time TEXT,"
                + " flag INTEGER, msg_type INTEGER, weight INTEGER, read_flag INTEGER, position INTEGER,"
                + " create_time INTEGER, receive_time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void registerObserver(MessageObserver observer) {
        synchronized (observers) {
            // A second registration of the same observer is ignored, so each observer is told once
            // per change.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unregisterObserver(MessageObserver observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** Adds the message and returns its id. */
    public int insert(MessageObject message) {
        ContentValues values = new ContentValues();
        values.put("huid", message.getHuid());
        values.put("device_type", message.getDeviceType());
        values.put("title", message.getMsgTitle());
        values.put("content", message.getMsgContext());
        values.put("detail_uri", message.getDetailUri());
        values.put("ext_key", message.getMsgExtKey());
        values.put("ext_value", message.getMsgExtValue());
        values.put("expire_time", message.getExpireTime());
        values.put("flag", message.getFlag());
        values.put("msg_type", message.getMsgType());
        values.put("weight", message.getWeight());
        values.put("read_flag", message.getReadFlag());
        values.put("position", message.getPosition());
        values.put("create_time", message.getCreateTime());
        values.put("receive_time", message.getReceiveTime());
        // The new row id becomes the message's id before observers see it; SQLiteDatabase.insert
        // gives -1 on error.
        int id = (int) getWritableDatabase().insert(TABLE, null, values);
        message.setId(id);
        // Added messages go in the event's first list, as deleteMessage puts removed ones in the
        // second.
        ArrayList<MessageObject> changed = new ArrayList<MessageObject>();
        changed.add(message);
        notifyObservers(new MessageChangeEvent(changed, null));
        return id;
    }

    /**
     * The user's messages that have not expired, for the device type or for every device (no
     * device type), newest first.
     */
    public List<MessageObject> queryMessages(String huid, String deviceType) {
        List<MessageObject> messages = new ArrayList<MessageObject>();
        // A row matches when its huid equals the user's or is NULL, and its device_type equals the
        // given one or is NULL; a null argument becomes "", so it matches only rows with "" or
        // NULL there. Higher weight sorts first, then the latest receive_time.
        Cursor cursor = getReadableDatabase().query(TABLE, null,
                "(huid = ? OR huid IS NULL) AND (device_type = ? OR device_type IS NULL)",
                new String[] {huid == null ? "" : huid, deviceType == null ? "" : deviceType}, null, null,
                "weight DESC, receive_time DESC");
        try {
            // One clock reading for the whole pass, so every row is judged against the same
            // moment.
            long now = System.currentTimeMillis();
            while (cursor.moveToNext()) {
                MessageObject message = read(cursor);
                // Expired rows are only skipped here; they stay in the table.
                if (!isExpired(message, now)) {
                    messages.add(message);
                }
            }
        } finally {
            // Closed in finally, so the cursor is freed even if read throws on a missing column.
            cursor.close();
        }
        return messages;
    }

    public void markMessageRead(int id) {
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        // Observers are told only when a row with that id existed; the event carries an empty
        // added list and no removed list.
        if (getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(id)}) > 0) {
            notifyObservers(new MessageChangeEvent(new ArrayList<MessageObject>(), null));
        }
    }

    /** Removes the one message; the observers are told which. */
    public void deleteMessage(int id) {
        // Only the id of the removed row is known, so the event carries a MessageObject with
        // nothing else set.
        if (getWritableDatabase().delete(TABLE, "_id = ?", new String[] {String.valueOf(id)}) > 0) {
            MessageObject removed = new MessageObject();
            removed.setId(id);
            ArrayList<MessageObject> list = new ArrayList<MessageObject>();
            list.add(removed);
            notifyObservers(new MessageChangeEvent(null, list));
        }
    }

    public void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
        // Observers are told even when the table was already empty; this is the same event
        // onLanguageChanged sends, no added list and an empty removed list.
        notifyObservers(new MessageChangeEvent(null, new ArrayList<MessageObject>()));
    }

    /**
     * The language has changed: the messages written in the old one (all but the user's own
     * reports, msgType 2) are dropped, and the last sync with them, to be fetched again in the new
     * language, which is kept.
     */
    public void onLanguageChanged(String language) {
        // Rows with msg_type 2 stay, and so do rows whose msg_type is NULL, since NULL <> '2' is
        // not true in SQL.
        getWritableDatabase().delete(TABLE, "msg_type <> ?", new String[] {"2"});
        // Removing the last sync time and storing the new language go in one commit on the message
        // center's preferences.
        PreferenceStore.getInstance(appContext).getSharedPreferences().edit().remove("messagecenter_last_sync")
                .putString("messagecenter_country", language).commit();
        notifyObservers(new MessageChangeEvent(null, new ArrayList<MessageObject>()));
    }

    private void notifyObservers(MessageChangeEvent event) {
        List<MessageObserver> current;
        synchronized (observers) {
            // A copy is taken under the lock and the observers are called outside it, so an
            // observer may register or unregister while being told without breaking the loop.
            current = new ArrayList<MessageObserver>(observers);
        }
        for (MessageObserver observer : current) {
            observer.onMessageChanged(event);
        }
    }

    /**
     * A null or empty expire time, or one whose start does not parse as yyyy/MM/dd HH:mm:ss, never
     * expires; otherwise it is read in the device's default time zone and expires once strictly
     * before now.
     */
    static boolean isExpired(MessageObject message, long now) {
        String expire = message.getExpireTime();
        if (expire == null || expire.isEmpty()) {
            return false;
        }
        try {
            // SimpleDateFormat is not thread-safe, so a new one is made on each call rather than
            // shared.
            return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US).parse(expire).getTime() < now;
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Looks up each column by name and throws IllegalArgumentException if it is absent, so the
     * names must match onCreate and insert.
     */
    private static MessageObject read(Cursor c) {
        MessageObject m = new MessageObject();
        m.setId(c.getInt(c.getColumnIndexOrThrow("_id")));
        m.setHuid(c.getString(c.getColumnIndexOrThrow("huid")));
        m.setDeviceType(c.getString(c.getColumnIndexOrThrow("device_type")));
        m.setMsgTitle(c.getString(c.getColumnIndexOrThrow("title")));
        m.setMsgContext(c.getString(c.getColumnIndexOrThrow("content")));
        m.setDetailUri(c.getString(c.getColumnIndexOrThrow("detail_uri")));
        m.setMsgExtKey(c.getString(c.getColumnIndexOrThrow("ext_key")));
        m.setMsgExtValue(c.getString(c.getColumnIndexOrThrow("ext_value")));
        m.setExpireTime(c.getString(c.getColumnIndexOrThrow("expire_time")));
        m.setFlag(c.getInt(c.getColumnIndexOrThrow("flag")));
        m.setMsgType(c.getInt(c.getColumnIndexOrThrow("msg_type")));
        m.setWeight(c.getInt(c.getColumnIndexOrThrow("weight")));
        m.setReadFlag(c.getInt(c.getColumnIndexOrThrow("read_flag")));
        m.setPosition(c.getInt(c.getColumnIndexOrThrow("position")));
        m.setCreateTime(c.getLong(c.getColumnIndexOrThrow("create_time")));
        m.setReceiveTime(c.getLong(c.getColumnIndexOrThrow("receive_time")));
        return m;
    }
}
