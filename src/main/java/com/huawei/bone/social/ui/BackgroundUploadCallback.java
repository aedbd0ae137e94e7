package com.huawei.bone.social.ui;

import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.util.PreferenceUtil;

/**
 * The server took the new background: its address is kept beside the local copy.
 */
class BackgroundUploadCallback implements MomentCallback<String> {

    private final MyMomentsActivity activity;

    BackgroundUploadCallback(MyMomentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String url) {
        PreferenceUtil.putString(activity, "bg_server_wall_key", url);
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
