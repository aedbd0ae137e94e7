/*
 * Handles a tap on skip, which ends the start page at once instead of waiting for the countdown.
 */
package com.huawei.startpage.ui;

import android.view.View;

/**
 * Skip: stops the count-down and leaves the start page.
 */
class SkipClickListener implements View.OnClickListener {
    private final StartPageActivity activity;

    SkipClickListener(StartPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Stopping first keeps the countdown thread from sending further tick or timeout messages
        // once the page is leaving.
        if (activity.skipTimer != null) {
            activity.skipTimer.stop();
        }
        activity.finishWithResult();
    }
}
