/*
 * Copies the background task's cache into the list the adapter holds, on the main thread, so that
 * list only changes where the adapter reads it.
 */
package com.huawei.kidwatch.menu.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.kidwatch.menu.adapter.CallLogListAdapter;

/**
 * Shows the call log just fetched (MSG_REFRESH).
 */
class RefreshHandler extends Handler {

    static final int MSG_REFRESH = 0;

    private final CallLogActivity activity;

    RefreshHandler(CallLogActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_REFRESH) {
            return;
        }
        activity.callLogs.clear();
        activity.callLogs.addAll(activity.callLogCache);
        // The first refresh creates and sets the adapter over callLogs; later refreshes only
        // notify it, since the adapter keeps that same list.
        if (activity.adapter == null) {
            activity.adapter = new CallLogListAdapter(activity, activity.callLogs);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
