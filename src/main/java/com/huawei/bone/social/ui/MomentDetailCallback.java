/*
 * When the server reports success about the shown moment, reruns DetailLoadTask with false so the
 * screen reloads. This is skipped once the activity is finishing, and a failure leaves the screen
 * unchanged.
 */
package com.huawei.bone.social.ui;

import com.huawei.bone.social.provider.MomentCallback;

/**
 * The server's answer about the moment shown: what arrived is shown.
 */
class MomentDetailCallback implements MomentCallback<Long> {

    private final MomentsDetailActivity activity;

    MomentDetailCallback(MomentsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Long rows) {
        if (!activity.isFinishing()) {
            new DetailLoadTask(activity, false).execute();
        }
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
