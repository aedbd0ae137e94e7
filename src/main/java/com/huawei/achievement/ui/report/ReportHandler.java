package com.huawei.achievement.ui.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.achievement.AchieveResources;

/**
 * The server's answer for the report shown (message 2: arg1 200 when it arrived, obj the server's
 * result code): the report is shown, or the failure text.
 */
class ReportHandler extends Handler {

    private final ReportActivity activity;

    ReportHandler(ReportActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 2) {
            return;
        }
        activity.loading = false;
        if (msg.arg1 == 200 && "0".equals(msg.obj) && activity.pendingReport != null) {
            activity.forwardResult(0, null, activity.pendingReport);
        } else {
            activity.forwardResult(1, activity.getString(AchieveResources.achieve_network_error_msg_content_2), null);
        }
    }
}
