/*
 * Handles the remote camera screen's shutter and switch buttons. The shutter goes through the same
 * handler message as the band's shutter key, and the switch moves the preview to the next camera.
 */
package com.huawei.af500.ui;

import android.hardware.Camera;
import android.view.View;

/**
 * The screen's buttons: the shutter takes a picture, the switch turns to the other camera.
 */
class TakePictureClickListener implements View.OnClickListener {

    private final RemoteTakePictureActivity activity;

    TakePictureClickListener(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.mIvTakePicture) {
            activity.messageHandler.sendEmptyMessage(TakePictureHandler.MSG_TAKE_PICTURE);
        } else if (v == activity.mIvSwitch && activity.mCamera != null && !activity.mbTakingPicture) {
            int count = Camera.getNumberOfCameras();
            if (count < 2) {
                return;
            }
            activity.stopPreview();
            activity.mCamera.release();
            activity.mCamera = null;
            // Cycles through the cameras: with 2 cameras, id 1 becomes (1 + 1) % 2 = 0.
            activity.miCameraId = (activity.miCameraId + 1) % count;
            // The surface itself has not changed, so its callbacks are called directly with the
            // saved holder, format and size to bring up the new camera id.
            activity.surfaceCreated(activity.mSurfaceHolder);
            activity.surfaceChanged(activity.mSurfaceHolder, activity.surfaceformat, activity.miScreenWidth,
                    activity.miScreenHeight);
        }
    }
}
