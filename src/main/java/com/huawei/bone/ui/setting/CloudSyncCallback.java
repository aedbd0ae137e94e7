package com.huawei.bone.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.service.UploadDataService;
import com.huawei.bone.util.BOneUtil;
import com.huawei.busenstack.cloud.callback.CloudCallback;
import com.huawei.common.util.DeviceUtil;

/**
 * The cloud's answer to turning cloud sync on or off: once taken, the new state is kept and the
 * screen redrawn, and turned on the band days go up; a failure leaves it as it was. Either way the
 * waiting dialog closes.
 */
class CloudSyncCallback implements CloudCallback {

    private final SettingHuaweiCloudService activity;

    private final boolean status;

    CloudSyncCallback(SettingHuaweiCloudService activity, boolean status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void onComplete(Bundle values) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceUtil.setCloudSwitch(activity, status);
                if (status) {
                    activity.startService(new Intent(activity, UploadDataService.class));
                }
                activity.handler.removeCallbacks(activity.hideDialogTask);
                activity.closeLoadDataDialog();
                activity.refreshView();
            }
        });
    }

    @Override
    public void onFailed(final int errorCode) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.handler.removeCallbacks(activity.hideDialogTask);
                activity.closeLoadDataDialog();
                BOneUtil.showToast(activity, R.string.settings_userinfo_save_failed, Toast.LENGTH_SHORT);
            }
        });
    }
}
