package com.huawei.sns.ui.chat;

import android.os.Handler;

/**
 * After a search: shows what it found and tells the screen's handler whether it found anything
 * (SearchResultHandler.RESULTS or NO_RESULT).
 */
final class SearchCallback implements Runnable {
    private final SearchChatRecordActivity activity;
    private final Handler handler;

    SearchCallback(SearchChatRecordActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.recordAdapter.applyPending();
        handler.sendEmptyMessage(activity.recordAdapter.getCount() > 0 ? SearchResultHandler.RESULTS
                : SearchResultHandler.NO_RESULT);
    }
}
