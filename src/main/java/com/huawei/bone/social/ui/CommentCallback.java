package com.huawei.bone.social.ui;

import android.widget.Toast;

import com.huawei.bone.social.R;
import com.huawei.bone.social.provider.MomentCallback;

/**
 * Whether the comment could be kept to send: if not, the user is told.
 */
class CommentCallback implements MomentCallback<Long> {

    private final MomentsDetailActivity activity;

    CommentCallback(MomentsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Long commentId) {
    }

    @Override
    public void onFailure(int errorCode) {
        Toast.makeText(activity.context, R.string.connect_network, Toast.LENGTH_SHORT).show();
    }
}
