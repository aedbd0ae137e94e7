/*
 * Turns messages posted to the code check screen into its next step: a notice for a failed check,
 * or the group chat or join screen once the group lookup is done. It holds the screen only through
 * a weak reference, so queued messages do not keep a closed screen in memory, and it drops every
 * message once the screen is gone or finishing.
 */
package com.huawei.sns.ui.qrcode;

import android.os.Handler;
import android.os.Message;

import com.huawei.android.sns.R;

import java.lang.ref.WeakReference;

/**
 * The code check screen's handler: the status of a failed check (116 user gone, 117 bad code, 118
 * no network, 119 code expired), each shown before the screen closes, and the scanned group.
 */
class QrCodeHandler extends Handler {
    private final WeakReference<CheckQRCodeActivity> ref;

    QrCodeHandler(CheckQRCodeActivity activity) {
        this.ref = new WeakReference<CheckQRCodeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        CheckQRCodeActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 116:
                activity.showNoticeCode(R.string.sns_user_not_exist);
                break;
            case 117:
                activity.showNoticeCode(R.string.sns_two_dim_code_error);
                break;
            case 118:
                activity.showNoticeCode(R.string.sns_no_network);
                break;
            case 119:
                activity.showNoticeCode(R.string.sns_two_dimcode_overdue);
                break;
            // FetchGroupTask posts the group id boxed as a Long in obj, and both group cases unbox
            // it from there.
            case FetchGroupTask.MSG_GROUP_MEMBER:
                activity.openGroupChat(((Long) msg.obj).longValue());
                break;
            case FetchGroupTask.MSG_GROUP_OTHER:
                activity.openJoinGroup(((Long) msg.obj).longValue());
                break;
            default:
                break;
        }
    }
}
