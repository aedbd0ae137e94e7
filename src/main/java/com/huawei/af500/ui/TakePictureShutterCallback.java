package com.huawei.af500.ui;

import android.hardware.Camera;

/**
 * The moment the picture is taken: the picture can no longer be asked for again until it is saved.
 */
class TakePictureShutterCallback implements Camera.ShutterCallback {

    private final RemoteTakePictureActivity activity;

    TakePictureShutterCallback(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShutter() {
        activity.mbHaveClickTake = false;
    }
}
