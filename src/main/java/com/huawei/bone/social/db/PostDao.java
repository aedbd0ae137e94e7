/*
 * Empties the moment tables of the social database through its own MomentsDbHelper; clearAll
 * removes the moments and my_moments rows but leaves images and profiles.
 */
package com.huawei.bone.social.db;

import android.content.Context;

/**
 * The moments, likes and comments kept on this device.
 */
public class PostDao {

    private final MomentsDbHelper helper;

    public PostDao(Context context) {
        helper = new MomentsDbHelper(context);
    }

    public void clearAll() {
        helper.getWritableDatabase().delete(MomentsDbHelper.TABLE_MOMENTS, null, null);
        helper.getWritableDatabase().delete(MomentsDbHelper.TABLE_MY_MOMENTS, null, null);
    }
}
