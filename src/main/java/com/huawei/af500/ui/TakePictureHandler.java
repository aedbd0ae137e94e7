package com.huawei.af500.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Takes a picture when told to (MSG_TAKE_PICTURE), as the band's shutter asks: the camera
 * focuses first and the picture is taken once it has.
 */
class TakePictureHandler extends Handler {

    static final int MSG_TAKE_PICTURE = 1;

    private final RemoteTakePictureActivity activity;

    TakePictureHandler(RemoteTakePictureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_TAKE_PICTURE && !activity.paused && activity.mCamera != null
                && !activity.mbTakingPicture) {
            activity.mbTakingPicture = true;
            activity.mbHaveClickTakeButton = true;
            try {
                activity.mCamera.autoFocus(activity.autoFocusCallback);
            } catch (RuntimeException e) {
                activity.autoFocusCallback.onAutoFocus(false, activity.mCamera);
            }
        }
    }
}
