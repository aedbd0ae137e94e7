/*
 * Reads and writes profile rows by copying between a Cursor or ContentValues and a Parcel, so
 * SocialUserProfileTable's parcel layout serves as the column mapping in both directions. The
 * value order in saveProfile and read must match each other and the table's writeToParcel and
 * parcel constructor; a shift in one field misplaces every later one. Each instance opens the
 * database through its own MomentsDbHelper.
 */
package com.huawei.bone.social.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

/**
 * People's profiles kept on this device (the profiles table of the social database).
 */
public class ProfileDbHelper {

    private final MomentsDbHelper helper;

    public ProfileDbHelper(Context context) {
        helper = new MomentsDbHelper(context);
    }

    /** The profile of this huid, or null if none is kept. */
    public SocialUserProfileTable queryProfile(String huid) {
        Cursor c = helper.getReadableDatabase().query(MomentsDbHelper.TABLE_PROFILES, null, "huId = ?",
                new String[] {huid}, null, null, null);
        try {
            // Only the first row is read; huId is the primary key, so there is at most one.
            return c.moveToFirst() ? read(c) : null;
        } finally {
            c.close();
        }
    }

    /**
     * Same as queryProfile, null when none is kept.
     */
    public SocialUserProfileTable getProfile(String huid) {
        return queryProfile(huid);
    }

    /** The profile of this huid; an empty profile when none is kept. */
    public SocialUserProfileTable findProfile(String huid) {
        SocialUserProfileTable profile = queryProfile(huid);
        // Callers always get an object, with whatever values the no-argument constructor gives.
        return profile != null ? profile : new SocialUserProfileTable();
    }

    /** Stores a profile, replacing the one kept for its huid. */
    public void saveProfile(SocialUserProfileTable profile) {
        Parcel p = Parcel.obtain();
        profile.writeToParcel(p, 0);
        // Rewinds to the start so the reads below see what writeToParcel just wrote.
        p.setDataPosition(0);
        ContentValues v = new ContentValues();
        v.put("huId", p.readLong());
        v.put("name", p.readString());
        v.put("height", p.readInt());
        v.put("weight", p.readInt());
        v.put("age", p.readInt());
        v.put("status", p.readString());
        v.put("hobbies", p.readInt());
        v.put("settings", p.readInt());
        v.put("privacyFlag", p.readString());
        v.put("gender", p.readInt());
        v.put("userType", p.readInt());
        v.put("relationShipStatus", p.readInt());
        v.put("imgUrl", p.readString());
        v.put("email", p.readString());
        v.put("bgImgUrl", p.readString());
        v.put("note", p.readString());
        v.put("needVerify", p.readString());
        // The parcel goes back to the pool once all values are copied out.
        p.recycle();
        // Replaces on the huId primary key, so saving an existing person overwrites the whole row.
        helper.getWritableDatabase().insertWithOnConflict(MomentsDbHelper.TABLE_PROFILES, null, v,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteProfile(long huid) {
        helper.getWritableDatabase().delete(MomentsDbHelper.TABLE_PROFILES, "huId = ?",
                new String[] {String.valueOf(huid)});
    }

    /** Builds the profile through its parcel form, which carries every field in column order. */
    private static SocialUserProfileTable read(Cursor c) {
        Parcel p = Parcel.obtain();
        // getColumnIndexOrThrow fails at once if a column is missing rather than reading a wrong
        // index.
        p.writeLong(c.getLong(c.getColumnIndexOrThrow("huId")));
        p.writeString(str(c, "name"));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("height")));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("weight")));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("age")));
        p.writeString(str(c, "status"));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("hobbies")));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("settings")));
        p.writeString(str(c, "privacyFlag"));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("gender")));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("userType")));
        p.writeInt(c.getInt(c.getColumnIndexOrThrow("relationShipStatus")));
        p.writeString(str(c, "imgUrl"));
        p.writeString(str(c, "email"));
        p.writeString(str(c, "bgImgUrl"));
        p.writeString(str(c, "note"));
        p.writeString(str(c, "needVerify"));
        // Rewinds so the parcel constructor reads from the first value written.
        p.setDataPosition(0);
        SocialUserProfileTable table = new SocialUserProfileTable(p);
        p.recycle();
        return table;
    }

    /**
     * NULL text columns become empty strings, so text read through here is never null.
     */
    private static String str(Cursor c, String column) {
        String s = c.getString(c.getColumnIndexOrThrow(column));
        return s == null ? "" : s;
    }
}
