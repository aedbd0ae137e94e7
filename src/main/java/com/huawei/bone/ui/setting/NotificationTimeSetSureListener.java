/*
 * Builds "HH:mm" start and end strings from the two wheels and saves them through
 * NotificationTimeStore. It then sends ACTION_TIME_CHANGED with both times through the local
 * broadcast manager and returns the same intent to the caller as RESULT_OK.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Stores the picked notification start and end times ("HH:mm"), tells the app's local listeners
 * and closes the picker.
 */
class NotificationTimeSetSureListener implements View.OnClickListener {

    private final NotificationTimeSetActivity activity;

    NotificationTimeSetSureListener(NotificationTimeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each time joins the wheel's first text and unit text with a colon, so "08" and "30" give
        // "08:30". These saved values then replace the store's defaults of "00:00" and "23:59".
        String start = activity.startWheel.getFirstText() + ":" + activity.startWheel.getUnitText();
        String end = activity.endWheel.getFirstText() + ":" + activity.endWheel.getUnitText();
        // The times are saved before the broadcast, so a receiver that reads the store on receipt
        // already sees them; commit writes synchronously.
        activity.timeStore.save(start, end);
        Intent intent = new Intent(NotificationTimeStore.ACTION_TIME_CHANGED);
        intent.putExtra(NotificationTimeStore.KEY_START, start);
        intent.putExtra(NotificationTimeStore.KEY_END, end);
        activity.broadcastManager.sendBroadcast(intent);
        // The intent doubles as result data, so the caller finds the times under KEY_START and
        // KEY_END.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
