package com.huawei.sns.ui.qrcode;

import com.huawei.sns.server.user.CheckQrCodeResponse;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * The server's answer about a scanned code: a user or group goes to routeResult; a failure becomes
 * a status (1 no network, 2 code expired, 4 user gone, else a bad code) shown by the screen.
 */
class QrCodeCallback implements ISNSCallBack {
    private static final int RESULT_USER_NOT_EXIST = 1005;

    private static final int RESULT_CODE_EXPIRED = 1012;

    private final CheckQRCodeActivity activity;

    QrCodeCallback(CheckQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void prePostResult(RequestBean request, ResponseBean response) {
    }

    @Override
    public void notifyResult(RequestBean request, ResponseBean response) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dismissLoading();
        if (response.responseCode != 0) {
            activity.scheduleStatusMessage(1);
        } else if (response.resultCode_ == RESULT_CODE_EXPIRED) {
            activity.scheduleStatusMessage(2);
        } else if (response.resultCode_ == RESULT_USER_NOT_EXIST) {
            activity.scheduleStatusMessage(4);
        } else if (response.resultCode_ != 0 || ((CheckQrCodeResponse) response).ChkQrCodeRsp_ == null) {
            activity.scheduleStatusMessage(0);
        } else {
            CheckQrCodeResponse.ChkQrCodeRsp rsp = ((CheckQrCodeResponse) response).ChkQrCodeRsp_;
            activity.routeResult(new long[] {rsp.userID_, rsp.grpID_});
        }
    }
}
