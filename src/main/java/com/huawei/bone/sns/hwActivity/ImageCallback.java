/*
 * Stores the outcome of a picture download in HuaweiActivity's shared bitmapResult field.
 */
package com.huawei.bone.sns.hwActivity;

import android.graphics.Bitmap;

import com.huawei.healthcloud.ICloudOperationResult;

/**
 * Keeps a downloaded activity picture for HuaweiActivity.fetchActivityImage; nothing on failure.
 */
class ImageCallback implements ICloudOperationResult<Bitmap> {

    private final HuaweiActivity activity;

    ImageCallback(HuaweiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operationResult(Bitmap obj, String text, boolean isSuccssed) {
        // A failure writes null, so no earlier picture is left behind after a failed fetch.
        activity.bitmapResult = isSuccssed ? obj : null;
    }
}
