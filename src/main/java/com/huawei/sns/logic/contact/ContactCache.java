package com.huawei.sns.logic.contact;

import com.huawei.sns.server.setting.GetUserSettingRequest;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.server.setting.GetUserSettingResponse.UserSNSInfo;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * What the module keeps in memory about one account: its SNS settings as the server last gave
 * them (/getUserSNSInfo).
 */
public final class ContactCache {
    private static final Map<Long, ContactCache> CACHES = new HashMap<Long, ContactCache>();

    private volatile UserSNSInfo userSNSInfo;

    private ContactCache() {
    }

    public static ContactCache getInstance(long accountId) {
        synchronized (CACHES) {
            ContactCache cache = CACHES.get(accountId);
            if (cache == null) {
                cache = new ContactCache();
                CACHES.put(accountId, cache);
            }
            return cache;
        }
    }

    public static ContactCache getInstance(Long accountId) {
        return getInstance(accountId == null ? 0L : accountId.longValue());
    }

    /** The settings last received, or null. */
    public UserSNSInfo getUserSNSInfo() {
        return userSNSInfo;
    }

    public UserSNSInfo getUserSnsInfo() {
        return userSNSInfo;
    }

    /** Keeps new privacy flags that the server accepted. */
    public void setPrivacyFlags(String flags) {
        UserSNSInfo info = userSNSInfo;
        if (info != null) {
            info.privacySetFlags_ = flags;
        }
    }

    /**
     * Asks the server for the account's settings; a good answer is kept before the callback gets
     * it.
     */
    public void requestUserSetting(final ISNSCallBack callback) {
        SNSAgent.sendAsync(new GetUserSettingRequest(), new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
                if (response.responseCode == 0 && response.resultCode_ == 0) {
                    GetUserSettingResponse settings = (GetUserSettingResponse) response;
                    if (settings.GetUserSNSInfoRsp_ != null && settings.GetUserSNSInfoRsp_.userSNSInfo_ != null) {
                        userSNSInfo = settings.GetUserSNSInfoRsp_.userSNSInfo_;
                    }
                }
                callback.prePostResult(request, response);
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                callback.notifyResult(request, response);
            }
        });
    }
}
