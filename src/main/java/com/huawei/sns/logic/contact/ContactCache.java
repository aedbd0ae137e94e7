package com.huawei.sns.logic.contact;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.sync.SyncManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.contact.MatchContactsResponse;
import com.huawei.sns.server.setting.GetUserSettingRequest;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.server.setting.GetUserSettingResponse.UserSNSInfo;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the module keeps in memory about one account: its SNS settings as the server last gave
 * them (/getUserSNSInfo), and the phone contacts that the last /matchContacts found on the module.
 */
public final class ContactCache {
    private static final Map<Long, ContactCache> CACHES = new HashMap<Long, ContactCache>();

    private volatile UserSNSInfo userSNSInfo;

    /** Null until contacts were matched once. */
    private volatile List<MatchContactsResponse.ContactInfo> matchedContacts;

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

    /** Whether the phone's contacts were matched with the server since the account came up. */
    public boolean isMatched() {
        return matchedContacts != null;
    }

    /** Whether the last match found contacts that use the module. */
    public boolean hasContacts() {
        List<MatchContactsResponse.ContactInfo> contacts = matchedContacts;
        return contacts != null && !contacts.isEmpty();
    }

    /** The contacts of the last match, empty when none was made. */
    public List<MatchContactsResponse.ContactInfo> getMatchedContacts() {
        List<MatchContactsResponse.ContactInfo> contacts = matchedContacts;
        return contacts == null ? new ArrayList<MatchContactsResponse.ContactInfo>()
                : new ArrayList<MatchContactsResponse.ContactInfo>(contacts);
    }

    public void setMatchedContacts(List<MatchContactsResponse.ContactInfo> contacts) {
        matchedContacts = contacts == null ? new ArrayList<MatchContactsResponse.ContactInfo>()
                : new ArrayList<MatchContactsResponse.ContactInfo>(contacts);
    }

    /**
     * The phone binding of the account: the digest of the phone number that the account is bound
     * to, as the settings gave it, or of the number that the account signed in with (its name);
     * null when neither is known.
     */
    public String getBindingInfo() {
        UserSNSInfo info = userSNSInfo;
        if (info != null && info.phoneDigest_ != null) {
            return info.phoneDigest_;
        }
        AccountInfo account = AccountManager.getInstance().getAccountInfo();
        return account == null || account.userName == null || account.userName.contains("@") ? null
                : SyncManager.digest(account.userName);
    }
}
