package com.huawei.bone.social.db;

import android.content.Context;

/**
 * The pictures of the moments kept on this device.
 */
public class ImageDao {

    private final MomentsDbHelper helper;

    public ImageDao(Context context) {
        helper = new MomentsDbHelper(context);
    }

    public void clearAll() {
        helper.getWritableDatabase().delete(MomentsDbHelper.TABLE_IMAGES, null, null);
    }
}
