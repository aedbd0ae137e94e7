package com.huawei.sns.ui.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * SearchChatRecordActivity's search outcomes: 1 results to show, 2 no search (empty query or a
 * search still running) so the list is cleared, 3 nothing found.
 */
final class SearchResultHandler extends Handler {
    static final int RESULTS = 1;
    static final int CLEARED = 2;
    static final int NO_RESULT = 3;

    private final SearchChatRecordActivity activity;

    SearchResultHandler(SearchChatRecordActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        if (msg.what == RESULTS) {
            activity.showResults();
        } else if (msg.what == CLEARED) {
            activity.clearSearch();
        } else if (msg.what == NO_RESULT) {
            activity.showNoResult();
        }
    }
}
