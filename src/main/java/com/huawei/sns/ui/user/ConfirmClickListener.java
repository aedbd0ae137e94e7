package com.huawei.sns.ui.user;

import android.view.View;

/** The action bar's confirm button takes the chosen users. */
class ConfirmClickListener implements View.OnClickListener {
    private final UserSelectorActivity activity;

    ConfirmClickListener(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onConfirm();
    }
}
