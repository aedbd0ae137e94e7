/*
 * Hides the no-network view, then calls uploadContacts, so a retry starts the contact matching
 * again from the upload step.
 */
package com.huawei.sns.ui.user;

import android.view.View;

import com.huawei.sns.ui.widget.NetworkRetryListener;

/** "Retry" on the no-network view matches the contacts again. */
class NetworkRetryCallback implements NetworkRetryListener {
    private final UserSelectorActivity activity;

    NetworkRetryCallback(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.noNetworkLayout.setVisibility(View.GONE);
        activity.uploadContacts();
    }
}
