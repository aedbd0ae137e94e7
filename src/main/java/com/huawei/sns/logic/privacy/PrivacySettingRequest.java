/*
 * Builds an update request holding only the new flags and sends it asynchronously. All the work
 * happens in notifyResult, since prePostResult is empty. On success the flags are stored in the
 * signed-in account's contact cache before the screen is told, so a screen reads the new flags
 * once MSG_SAVED arrives.
 */
package com.huawei.sns.logic.privacy;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.server.user.UpdateUserSNSInfoRequest;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Sends new privacy flags to the server (/updateUserSNSInfo) and tells the screen's handler the
 * outcome: MSG_SAVED with the flags as obj, or MSG_FAILED with the response code as arg1 and the
 * server's result code as arg2.
 */
public class PrivacySettingRequest {
    public static final int MSG_SAVED = 1;
    public static final int MSG_FAILED = 2;

    /**
     * This must not be null, because notifyResult sends messages to it without a check.
     */
    private final Handler handler;

    public PrivacySettingRequest(Handler handler) {
        this.handler = handler;
    }

    public void sendPrivacyFlags(Context context, final String flags) {
        UpdateUserSNSInfoRequest request = new UpdateUserSNSInfoRequest();
        request.privacySetFlags_ = flags;
        SNSAgent.sendAsync(request, new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                Message msg;
                // Both codes must be 0. For example, responseCode 0 with resultCode 5 gives
                // MSG_FAILED with arg1 0 and arg2 5, and the cache keeps the old flags.
                if (response.responseCode == 0 && response.resultCode_ == 0) {
                    ContactCache.getInstance(AccountManager.getInstance().getAccountId()).setPrivacyFlags(flags);
                    msg = handler.obtainMessage(MSG_SAVED, flags);
                } else {
                    msg = handler.obtainMessage(MSG_FAILED, response.responseCode, response.resultCode_);
                }
                handler.sendMessage(msg);
            }
        });
    }
}
