package com.huawei.sns.ui.user;

import android.view.View;

/** The action bar's left button leaves the selector. */
class LeftClickListener implements View.OnClickListener {
    private final UserSelectorActivity activity;

    LeftClickListener(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
