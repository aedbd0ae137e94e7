package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the weather push screen after its setting changed.
 */
class WeatherPushHandler extends Handler {

    private final WeatherPushSetActivity activity;

    WeatherPushHandler(WeatherPushSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.updateView();
    }
}
