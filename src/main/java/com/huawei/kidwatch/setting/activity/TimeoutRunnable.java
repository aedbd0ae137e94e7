package com.huawei.kidwatch.setting.activity;

import com.huawei.kidwatch.R;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;

/**
 * The privacy policy page has not come in time: the user is told and the screen closes.
 */
class TimeoutRunnable implements Runnable {

    private final PrivatyPolicyActivity activity;

    TimeoutRunnable(PrivatyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.showToast(activity, R.string.IDS_common_network_disable);
        activity.finish();
    }
}
