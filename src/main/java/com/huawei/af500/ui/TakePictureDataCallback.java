package com.huawei.af500.ui;

import android.hardware.Camera;
import android.widget.Toast;

import com.huawei.af500.StringIds;

/**
 * Saves the picture taken, then goes back to the preview for the next one.
 */
class TakePictureDataCallback implements Camera.PictureCallback {

    private final RemoteTakePictureActivity activity;

    TakePictureDataCallback(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (data != null && activity.savePicture(data)) {
            Toast.makeText(activity, activity.getString(StringIds.could_use_brand_photo), Toast.LENGTH_SHORT).show();
        }
        activity.mbTakingPicture = false;
        activity.mbHaveClickTake = true;
        if (!activity.paused && camera != null) {
            try {
                camera.startPreview();
            } catch (RuntimeException e) {
                // The camera has been released meanwhile: the next surfaceCreated opens it again.
            }
        }
    }
}
