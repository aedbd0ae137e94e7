/*
 * Handles the answer to PrivacySettingActivity's settings request in notifyResult. On success it
 * closes the loading dialog and binds the privacy flags to the switches. On failure it shows a
 * toast chosen by the response code.
 */
package com.huawei.sns.ui.user;

import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * The server's settings for PrivacySettingActivity: shown on the switches; a failure keeps what
 * the screen shows and says so.
 */
final class SettingsResponseCallback implements ISNSCallBack {
    private final PrivacySettingActivity activity;

    SettingsResponseCallback(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is done before the result is posted; all the work is in notifyResult.
     */
    @Override
    public void prePostResult(RequestBean request, ResponseBean response) {
    }

    @Override
    public void notifyResult(RequestBean request, ResponseBean response) {
        // A finishing screen gets nothing, not even the dismissal of the loading dialog.
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        // Success needs both the response code and the result code to be 0. A successful answer
        // whose nested info is missing leaves the switches unchanged.
        if (response.responseCode == 0 && response.resultCode_ == 0) {
            GetUserSettingResponse settings = (GetUserSettingResponse) response;
            if (settings.GetUserSNSInfoRsp_ != null && settings.GetUserSNSInfoRsp_.userSNSInfo_ != null) {
                activity.bindFlags(settings.GetUserSNSInfoRsp_.userSNSInfo_.privacySetFlags_);
            }
        } else if (response.responseCode == 86004) {
            activity.showNoNetworkToast();
        } else {
            activity.showOperateFailedToast();
        }
    }
}
