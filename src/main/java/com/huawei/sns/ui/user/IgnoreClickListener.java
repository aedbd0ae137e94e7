package com.huawei.sns.ui.user;

import android.view.View;

/** The contact guide's cancel button leaves the selector. */
class IgnoreClickListener implements View.OnClickListener {
    private final UserSelectorActivity activity;

    IgnoreClickListener(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
