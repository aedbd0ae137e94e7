package com.huawei.bone.social.ui;

import android.widget.Toast;

import com.huawei.bone.social.R;
import com.huawei.bone.social.provider.MomentCallback;

/**
 * Whether the new moment could be kept to send: if not, the user is told.
 */
class UploadCallback implements MomentCallback<Long> {

    private final NewMomentActivity activity;

    UploadCallback(NewMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Long momentId) {
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(activity.context, R.string.connect_network, Toast.LENGTH_SHORT).show();
    }
}
