/*
 * doInBackground fetches the logs for the current device code off the main thread. onPostExecute,
 * on the main thread, replaces the activity's cache and asks RefreshHandler to copy it into the
 * list that is shown.
 */
package com.huawei.kidwatch.menu.activity;

import android.os.AsyncTask;

import com.huawei.kidwatch.common.entity.CurrentDeviceInfo;
import com.huawei.kidwatch.common.entity.model.CallLog;

import java.util.List;

/**
 * Fetches the watch's call log in the background, then has the screen show it.
 */
class LoadCallLogsTask extends AsyncTask<String, Void, List<CallLog>> {

    private final CallLogActivity activity;

    LoadCallLogsTask(CallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<CallLog> doInBackground(String... params) {
        return activity.dataManager.getCallLogs(CurrentDeviceInfo.getDeviceCode());
    }

    @Override
    protected void onPostExecute(List<CallLog> logs) {
        activity.callLogCache.clear();
        activity.callLogCache.addAll(logs);
        // With no handler the cache is filled, but nothing is shown until a later refresh.
        if (activity.handler != null) {
            activity.handler.sendEmptyMessage(RefreshHandler.MSG_REFRESH);
        }
    }
}
