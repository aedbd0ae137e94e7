package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.view.View;

/**
 * Hands the picked start and end times ("HH:mm") back to the no-disturb screen under result code
 * 10, the code and extras its onActivityResult reads.
 */
class NoDisturbTimeSetSureListener implements View.OnClickListener {

    private final NoDisturbTimeSetActivity activity;

    NoDisturbTimeSetSureListener(NoDisturbTimeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFrequentClick(1000)) {
            return;
        }
        if (activity.startWheel != null && activity.endWheel != null) {
            Intent data = new Intent();
            data.putExtra(" com.huawei.bone.nodisturb.TIME_START",
                    activity.startWheel.getFirstText() + ":" + activity.startWheel.getUnitText());
            data.putExtra(" com.huawei.bone.nodisturb.TIME_END",
                    activity.endWheel.getFirstText() + ":" + activity.endWheel.getUnitText());
            activity.setResult(10, data);
        }
        activity.finish();
    }
}
