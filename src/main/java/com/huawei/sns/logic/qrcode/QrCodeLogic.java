package com.huawei.sns.logic.qrcode;

import com.huawei.sns.server.user.CheckQrCodeRequest;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;

/** Asks the server whom a scanned module code names (/chkQrCode): a user or a group. */
public final class QrCodeLogic {
    private QrCodeLogic() {
    }

    public static void checkQrCode(String qrCode, ISNSCallBack callback) {
        CheckQrCodeRequest request = new CheckQrCodeRequest();
        request.qrCode_ = qrCode;
        SNSAgent.sendAsync(request, callback);
    }
}
