package com.huawei.bone.social.ui;

import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.util.PreferenceUtil;

/**
 * The server took the new background: its address is kept, so the cropped copy here can stand for
 * it.
 */
class ImageSaveCallback implements MomentCallback<String> {

    private final MyMomentsMainActivity activity;

    private final String url;

    ImageSaveCallback(MyMomentsMainActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onSuccess(String savedUrl) {
        PreferenceUtil.putString(activity.context, "bg_server_wall_key",
                savedUrl == null || savedUrl.length() == 0 ? url : savedUrl);
    }

    @Override
    public void onFailure(int errorCode) {
    }
}
