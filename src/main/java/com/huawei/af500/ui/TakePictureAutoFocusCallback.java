package com.huawei.af500.ui;

import android.hardware.Camera;

/**
 * Takes the picture once the camera has focused (or failed to: the picture is taken anyway).
 */
class TakePictureAutoFocusCallback implements Camera.AutoFocusCallback {

    private final RemoteTakePictureActivity activity;

    TakePictureAutoFocusCallback(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        try {
            camera.takePicture(activity.shutterCallback, null, activity.pictureCallback);
        } catch (RuntimeException e) {
            activity.mbTakingPicture = false;
        }
    }
}
