package com.huawei.bone.ui.setting;

import android.view.View;

/**
 * Closes the QR code screen when the code is tapped.
 */
class QrcodeClickListener implements View.OnClickListener {

    private final ShowQrcodeActivity activity;

    QrcodeClickListener(ShowQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
