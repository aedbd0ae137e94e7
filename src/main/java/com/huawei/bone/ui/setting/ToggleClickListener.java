package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.view.View;


/**
 * Turns weather push on or off, saves it under "weather_push_flag", tells the phone service
 * (which starts or stops fetching the weather) and redraws the screen.
 */
class ToggleClickListener implements View.OnClickListener {

    private final WeatherPushSetActivity activity;

    ToggleClickListener(WeatherPushSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pushEnabled = !activity.pushEnabled;
        activity.prefs.edit().putBoolean("weather_push_flag", activity.pushEnabled).commit();
        Intent intent = new Intent();
        intent.setClassName(activity, "com.huawei.bone.service.PhoneService");
        intent.setAction("huaweiwear.action.WEATHER_PUSH_SET_CHANGE");
        intent.putExtra("weather_push_flag", activity.pushEnabled);
        activity.startService(intent);
        activity.handler.sendEmptyMessage(0);
    }
}
