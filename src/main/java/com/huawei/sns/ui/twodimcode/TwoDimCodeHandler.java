package com.huawei.sns.ui.twodimcode;

import android.os.Handler;
import android.os.Message;

import com.huawei.sns.ui.group.GroupMemberObserver;

import java.lang.ref.WeakReference;

/**
 * The code screen's handler: authorization done (289) loads the code; a change of the group's
 * members reloads the code; the code's load failing shows why (no network, or the group error).
 */
class TwoDimCodeHandler extends Handler {
    static final int MSG_AUTH_FINISHED = 289;

    private final WeakReference<TwoDimCodeActivity> ref;

    TwoDimCodeHandler(TwoDimCodeActivity activity) {
        this.ref = new WeakReference<TwoDimCodeActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        TwoDimCodeActivity activity = ref.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_AUTH_FINISHED:
                activity.loadCode();
                break;
            case GroupMemberObserver.MSG_CHANGED:
                activity.reloadCode();
                break;
            case CodeHelper.MSG_NO_NETWORK:
                activity.showNoNetwork();
                break;
            case CodeHelper.MSG_GROUP_ERROR:
                activity.showGroupError(msg.arg1);
                break;
            default:
                break;
        }
    }
}
