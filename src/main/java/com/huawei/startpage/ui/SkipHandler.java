/*
 * Runs on the main looper and receives CountDownTask's messages. Each tick rewrites the skip label
 * with the seconds left, and the timeout finishes the start page.
 */
package com.huawei.startpage.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.huawei.startpage.R;

/**
 * Shows the seconds left on the skip text, and leaves the start page when they are over.
 */
class SkipHandler extends Handler {
    private final StartPageActivity activity;

    SkipHandler(StartPageActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Drops messages that arrive after the screen began finishing, such as a tick already
        // queued when skip was tapped.
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == CountDownTask.MSG_TICK) {
            TextView skip = (TextView) activity.findViewById(R.id.tv_delay_time_skip);
            if (skip != null) {
                // msg.arg1 carries the seconds left from CountDownTask and fills the format string
                // startpage_skip, for example 2, then 1.
                skip.setText(String.format(activity.getString(R.string.startpage_skip), msg.arg1));
            }
        } else if (msg.what == CountDownTask.MSG_TIMEOUT) {
            activity.finishWithResult();
        }
    }
}
