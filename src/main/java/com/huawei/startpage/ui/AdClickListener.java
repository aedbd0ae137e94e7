package com.huawei.startpage.ui;

import android.text.TextUtils;
import android.view.View;

/**
 * A tap on the advert opens its link, when it has one; the start page ends when the web page
 * returns.
 */
class AdClickListener implements View.OnClickListener {
    private final StartPageActivity activity;

    AdClickListener(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.startPageData == null || TextUtils.isEmpty(activity.startPageData.linkUrl)) {
            return;
        }
        if (activity.skipTimer != null) {
            activity.skipTimer.stop();
        }
        activity.openWebActivity();
    }
}
