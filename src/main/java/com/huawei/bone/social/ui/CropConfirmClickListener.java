/*
 * On confirm, takes the crop view's cropped bitmap and writes it to a temporary file through the
 * activity. It then finishes with RESULT_OK and that file's absolute path under the extra
 * "bitmap".
 */
package com.huawei.bone.social.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;

/**
 * Crops the picture, saves the result and hands its path back (extra "bitmap").
 */
class CropConfirmClickListener implements View.OnClickListener {

    private final MomentsImageCropActivity activity;

    CropConfirmClickListener(MomentsImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap cropped = activity.cropView.getCroppedImage();
        // No cropped image ends the screen as a cancel.
        if (cropped == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
        File file = activity.saveBitmapToTempFile(cropped);
        Intent data = new Intent();
        // If the save returns no file, the extra is still sent, with a null path.
        data.putExtra("bitmap", file == null ? null : file.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
