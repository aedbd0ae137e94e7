/*
 * Turns the band's shutter broadcast into a take-picture message for the remote camera screen's
 * handler, which does the focusing and taking.
 */
package com.huawei.af500.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The band's shutter key was pressed: the remote camera takes a picture.
 */
class CameraShutterReceiver extends BroadcastReceiver {

    private final RemoteTakePictureActivity activity;

    CameraShutterReceiver(RemoteTakePictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Ignored while the screen is paused, so no picture is asked for while the camera may be
        // gone.
        if ("com.fenda.hwbracelet.CAMERA_SHUTTER".equals(intent.getAction()) && !activity.paused) {
            activity.messageHandler.sendEmptyMessage(TakePictureHandler.MSG_TAKE_PICTURE);
        }
    }
}
