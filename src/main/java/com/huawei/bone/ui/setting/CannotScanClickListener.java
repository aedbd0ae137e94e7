package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.view.View;

/**
 * "Cannot find the band?" under the pairing guide's scan: opens the help page.
 */
class CannotScanClickListener implements View.OnClickListener {

    private final BLiteGuideActivity activity;

    CannotScanClickListener(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AppHelpActivity.class));
    }
}
