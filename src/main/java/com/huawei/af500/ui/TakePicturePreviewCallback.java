package com.huawei.af500.ui;

import android.hardware.Camera;

/**
 * A preview frame has arrived: the camera is running, so a picture may be taken.
 */
class TakePicturePreviewCallback implements Camera.PreviewCallback {

    private final RemoteTakePictureActivity activity;

    TakePicturePreviewCallback(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!activity.mbTakingPicture) {
            activity.mbHaveClickTake = true;
        }
    }
}
