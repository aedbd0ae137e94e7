package com.huawei.bone.ui.setting;

import android.view.View;

import com.huawei.bone.R;

/**
 * The erase-cloud-data row and its dialog: the row opens the dialog, cancel closes it, OK closes
 * it and starts the erase, showing the waiting dialog until the cloud answers (or 30 s pass).
 */
class ClearDataClickListener implements View.OnClickListener {

    private static final long ERASE_TIMEOUT_MS = 30000L;

    private final AboutActivity activity;

    ClearDataClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.setting_clear_data_cloud) {
            activity.showClearCloudDataDialog();
        } else if (id == R.id.clear_data_cloud_ok) {
            activity.dismissClearCloudDataDialog();
            activity.showProgressDialog(null);
            activity.registerOperationResult();
            activity.handler.sendEmptyMessageDelayed(101, ERASE_TIMEOUT_MS);
        } else {
            activity.dismissClearCloudDataDialog();
        }
    }
}
