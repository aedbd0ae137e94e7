package com.huawei.bone.social.service;

import com.huawei.bone.social.provider.MomentCallback;
import com.huawei.bone.social.util.PreferenceUtil;

/**
 * The server's answer to a moment that SocialSyncService sent: when it
 * is accepted, the kept row is marked as sent, else it is tried again later; either way the sync
 * is over.
 */
class PostCompleteCallback implements MomentCallback<Long> {

    private final SocialSyncService service;

    private final long actId;

    PostCompleteCallback(SocialSyncService service, long actId) {
        this.service = service;
        this.actId = actId;
    }

    @Override
    public void onSuccess(Long result) {
        service.updateMomentStatus(service, actId, 0);
        PreferenceUtil.putPreference(service.getApplicationContext(), "IS_SYNCHING", false);
    }

    @Override
    public void onFailure(int errorCode) {
        service.scheduleRetry();
        PreferenceUtil.putPreference(service.getApplicationContext(), "IS_SYNCHING", false);
    }
}
