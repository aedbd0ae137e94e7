package com.huawei.bone.social.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.bone.social.util.MomentEventType;

/**
 * The social database: moments with their likes and comments (table moments, one row each, told
 * apart by type and tied to their moment by actParentId), the user's own moments as the server
 * pages them (my_moments), the pictures of moments (images) and people's profiles (profiles).
 * Ids below zero belong to rows made on this device that the server has not got yet; dirty = 1
 * marks a row still to be sent.
 */
public class MomentsDbHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "social_moments.db";

    private static final int DB_VERSION = 1;

    public static final String TABLE_MOMENTS = "moments";

    public static final String TABLE_MY_MOMENTS = "my_moments";

    public static final String TABLE_IMAGES = "images";

    public static final String TABLE_PROFILES = "profiles";

    private static final String MOMENT_COLUMNS = "(_id INTEGER PRIMARY KEY AUTOINCREMENT, actId INTEGER UNIQUE, "
            + "actParentId INTEGER, type TEXT, value TEXT, postedby INTEGER, postedon INTEGER, "
            + "dirty INTEGER DEFAULT 0, isContinuity INTEGER DEFAULT 0)";

    private static final String COMMENT = MomentEventType.EVENT_COMMENT.toString();

    public MomentsDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MOMENTS + " " + MOMENT_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_MY_MOMENTS + " " + MOMENT_COLUMNS);
        db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, actId INTEGER, "
                + "value TEXT, dirty INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE " + TABLE_PROFILES + " (huId INTEGER PRIMARY KEY, name TEXT, height INTEGER, "
                + "weight INTEGER, age INTEGER, status TEXT, hobbies INTEGER, settings INTEGER, privacyFlag TEXT, "
                + "gender INTEGER, userType INTEGER, relationShipStatus INTEGER, imgUrl TEXT, email TEXT, "
                + "bgImgUrl TEXT, note TEXT, needVerify TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : new String[] {TABLE_MOMENTS, TABLE_MY_MOMENTS, TABLE_IMAGES, TABLE_PROFILES}) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }

    /** All moments, newest first. */
    public Cursor getPosts() {
        return getReadableDatabase().query(TABLE_MOMENTS, null, "type = ?",
                new String[] {MomentEventType.POST_MOMENTS.toString()}, null, null, "postedon DESC");
    }

    /** The row (moment, like or comment) with this id. */
    public Cursor getPostById(String actId) {
        return getReadableDatabase().query(TABLE_MOMENTS, null, "actId = ?", new String[] {actId}, null, null, null);
    }

    public Cursor queryPost(String actId) {
        return getPostById(actId);
    }

    public Cursor getComments(String postId) {
        return getReadableDatabase().query(TABLE_MOMENTS, null, "actParentId = ? AND type = ?",
                new String[] {postId, COMMENT}, null, null, "postedon ASC");
    }

    public Cursor getLikes(String postId) {
        return getReadableDatabase().query(TABLE_MOMENTS, null, "actParentId = ? AND type = ?",
                new String[] {postId, MomentEventType.EVENT_LIKE.toString()}, null, null, "postedon ASC");
    }

    /** The pictures of a moment. */
    public Cursor getImages(String postId) {
        return getReadableDatabase().query(TABLE_IMAGES, null, "actId = ?", new String[] {postId}, null, null, "_id");
    }

    /** One picture, by its own row id. */
    public Cursor getImagesById(String imageId) {
        return getReadableDatabase().query(TABLE_IMAGES, null, "_id = ?", new String[] {imageId}, null, null, null);
    }

    public Cursor queryPostImages(long postId) {
        return getImages(String.valueOf(postId));
    }

    /** The moments of one user (the selection is that user's huid), newest first. */
    public Cursor getMyMoments(String huid) {
        return getReadableDatabase().query(TABLE_MY_MOMENTS, null, "postedby = ?", new String[] {huid}, null,
                null, "actId DESC");
    }

    /** Moments, likes and comments still to be sent to the server. */
    public Cursor getDirtyPosts() {
        return getReadableDatabase().query(TABLE_MOMENTS, null, "dirty = 1", null, null, null, "postedon ASC");
    }

    /**
     * Stores a row; one with the actId of a stored row replaces it. Values under "images" (paths
     * joined by ",") become the rows of the moment's pictures, dirty while they are local files.
     * Gives the row id, or -1.
     */
    public long insertMoment(ContentValues values) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            long id = insert(db, TABLE_MOMENTS, values);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public long bulkInsertMoments(ContentValues[] values) {
        return bulkInsert(TABLE_MOMENTS, values);
    }

    public long bulkInsertMyMoments(ContentValues[] values) {
        return bulkInsert(TABLE_MY_MOMENTS, values);
    }

    private long bulkInsert(String table, ContentValues[] values) {
        SQLiteDatabase db = getWritableDatabase();
        long count = 0;
        db.beginTransaction();
        try {
            for (ContentValues v : values) {
                if (insert(db, table, v) > 0) {
                    count++;
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return count;
    }

    private long insert(SQLiteDatabase db, String table, ContentValues values) {
        ContentValues row = new ContentValues(values);
        String images = row.getAsString("images");
        row.remove("images");
        long id = db.insertWithOnConflict(table, null, row, SQLiteDatabase.CONFLICT_REPLACE);
        if (id > 0 && images != null && row.containsKey("actId")) {
            long actId = row.getAsLong("actId");
            db.delete(TABLE_IMAGES, "actId = ?", new String[] {String.valueOf(actId)});
            for (String path : images.split(",")) {
                if (path.trim().length() == 0) {
                    continue;
                }
                ContentValues image = new ContentValues();
                image.put("actId", actId);
                image.put("value", path.trim());
                image.put("dirty", path.trim().startsWith("http") ? 0 : 1);
                db.insert(TABLE_IMAGES, null, image);
            }
        }
        return id;
    }

    public int updatePosts(ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(TABLE_MOMENTS, values, selection, selectionArgs);
    }

    public int updateComments(ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(TABLE_MOMENTS, values, and("type = '" + COMMENT + "'", selection),
                selectionArgs);
    }

    public int updateLikes(ContentValues values, String selection, String[] selectionArgs) {
        return getWritableDatabase().update(TABLE_MOMENTS, values, and(LIKE_TYPES, selection), selectionArgs);
    }

    public int deleteLikes(String selection, String[] selectionArgs) {
        return getWritableDatabase().delete(TABLE_MOMENTS, and(LIKE_TYPES, selection), selectionArgs);
    }

    private static final String LIKE_TYPES = "type IN ('" + MomentEventType.EVENT_LIKE + "', '"
            + MomentEventType.EVENT_DISLIKE + "')";

    private static String and(String fixed, String selection) {
        return selection == null || selection.length() == 0 ? fixed : fixed + " AND (" + selection + ")";
    }

    /** A row made here goes on under the id that the server gave it, with its likes, comments and pictures. */
    public void changeId(long localId, long actId) {
        SQLiteDatabase db = getWritableDatabase();
        Object[] args = {actId, localId};
        db.beginTransaction();
        try {
            db.execSQL("UPDATE OR REPLACE " + TABLE_MOMENTS + " SET actId = ? WHERE actId = ?", args);
            db.execSQL("UPDATE " + TABLE_MOMENTS + " SET actParentId = ? WHERE actParentId = ?", args);
            db.execSQL("UPDATE " + TABLE_IMAGES + " SET actId = ? WHERE actId = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The picture at a local path has been uploaded to url. */
    public void updateImageUrl(String path, String url) {
        ContentValues values = new ContentValues();
        values.put("value", url);
        values.put("dirty", 0);
        getWritableDatabase().update(TABLE_IMAGES, values, "value = ?", new String[] {path});
    }

    /** Drops the rows that the server holds (dirty = 0), with their pictures. */
    public void cleanupPosts() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE_IMAGES, "actId IN (SELECT actId FROM " + TABLE_MOMENTS + " WHERE dirty = 0)", null);
        db.delete(TABLE_MOMENTS, "dirty = 0", null);
    }

    /** Drops the unsent rows posted before the given time (seconds), with their pictures. */
    public void cleanupOfflinePosts(long beforeSeconds) {
        SQLiteDatabase db = getWritableDatabase();
        String[] args = {String.valueOf(beforeSeconds)};
        db.delete(TABLE_IMAGES, "actId IN (SELECT actId FROM " + TABLE_MOMENTS
                + " WHERE dirty = 1 AND postedon < ?)", args);
        db.delete(TABLE_MOMENTS, "dirty = 1 AND postedon < ?", args);
    }

    /** How many of the user's moments are held here older than the given one (smaller id). */
    public int loadCachedMoments(long cursorId) {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE_MY_MOMENTS + " WHERE actId < ?",
                new String[] {String.valueOf(cursorId)});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Drops the user's moments held here that are older than the given one. */
    public void deleteCachedMoments(long cursorId) {
        getWritableDatabase().delete(TABLE_MY_MOMENTS, "actId < ?", new String[] {String.valueOf(cursorId)});
    }

    /** The likes of the moments that this user posted, newest first. */
    public Cursor getLikesOfUser(String huid) {
        return getReadableDatabase().rawQuery("SELECT l.* FROM " + TABLE_MOMENTS + " l JOIN " + TABLE_MOMENTS
                + " p ON l.actParentId = p.actId WHERE l.type = ? AND p.type = ? AND p.postedby = ?"
                + " ORDER BY l.postedon DESC", new String[] {MomentEventType.EVENT_LIKE.toString(),
                    MomentEventType.POST_MOMENTS.toString(), huid});
    }

    /** Empties every table, as on logout. */
    public void clearAll() {
        SQLiteDatabase db = getWritableDatabase();
        for (String table : new String[] {TABLE_MOMENTS, TABLE_MY_MOMENTS, TABLE_IMAGES, TABLE_PROFILES}) {
            db.delete(table, null, null);
        }
    }
}
