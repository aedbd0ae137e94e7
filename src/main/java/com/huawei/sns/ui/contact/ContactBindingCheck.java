package com.huawei.sns.ui.contact;

import android.app.Activity;

import com.huawei.android.sns.R;
import com.huawei.sns.logic.contact.ContactCache;
import com.huawei.sns.util.ToastUtil;
import com.huawei.sns.util.protocol.snsKit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * Checks, once the contact screen is up, that the account is bound to a phone number: asks the
 * server for the account's settings and tells the user when no phone is bound, since contacts are
 * matched by phone number.
 */
class ContactBindingCheck implements Runnable {
    private final Activity activity;

    private final long userId;

    ContactBindingCheck(Activity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        final ContactCache cache = ContactCache.getInstance(userId);
        cache.requestUserSetting(new ISNSCallBack() {
            @Override
            public void prePostResult(RequestBean request, ResponseBean response) {
            }

            @Override
            public void notifyResult(RequestBean request, ResponseBean response) {
                if (!activity.isFinishing() && response.responseCode == 0 && response.resultCode_ == 0
                        && cache.getBindingInfo() == null) {
                    ToastUtil.show(activity, R.string.sns_contact_no_phone_binding);
                }
            }
        });
    }
}
