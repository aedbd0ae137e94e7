package com.huawei.sns.ui.user;

import android.view.View;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.storage.preference.UserPreferenceStore;

/**
 * The contact guide's next button: the user agrees to upload the digests of the contacts' numbers,
 * and the contacts are matched once the permission is there.
 */
class NextClickListener implements View.OnClickListener {
    private final UserSelectorActivity activity;

    NextClickListener(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserPreferenceStore.getInstance(AccountManager.getInstance().getAccountId())
                .putBoolean("agree_upload_phone_digest", true);
        activity.guideLayout.setVisibility(View.GONE);
        activity.requestContactPermission();
    }
}
