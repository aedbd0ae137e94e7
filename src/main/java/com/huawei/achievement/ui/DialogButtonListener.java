package com.huawei.achievement.ui;

import android.view.View;

/**
 * The button of the kaka screen's error dialog closes it.
 */
class DialogButtonListener implements View.OnClickListener {

    private final AchieveKaKaActivity activity;

    DialogButtonListener(AchieveKaKaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dismissAlert();
    }
}
