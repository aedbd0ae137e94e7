package com.huawei.bone.thirdpartyheath;

import android.content.DialogInterface;

/**
 * Keeps MyFitnessPal connected: closes the question.
 */
class DisconnectCancelListener implements DialogInterface.OnClickListener {

    DisconnectCancelListener(MyfitnesspalSettingActivity activity) {
        // Nothing of the screen changes.
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
