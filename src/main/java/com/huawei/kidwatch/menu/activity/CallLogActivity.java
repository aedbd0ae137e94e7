/*
 * Shows the bound child's call log in a list screen. initView sets up the layout, list, data
 * service and two lists, then starts an asynchronous load and registers for a local refresh
 * broadcast that onDestroy unregisters. formatCallTime and formatCallDate turn call timestamps
 * into short display text.
 */
package com.huawei.kidwatch.menu.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.entity.BindUserService;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.model.CallLog;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.menu.MenuId;
import com.huawei.kidwatch.menu.MenuLayout;
import com.huawei.kidwatch.menu.adapter.CallLogListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CallLogActivity extends KidWatchBaseActivity {
    ListView listView;

    CallLogListAdapter adapter;
    List<CallLog> callLogs;
    List<CallLog> callLogCache;
    Handler handler;

    BindUserService dataManager;
    private SimpleDateFormat dateFormat;

    /**
     * One receiver instance is kept for the activity's lifetime, because unregistering needs the
     * same object that was registered.
     */
    private final BroadcastReceiver refreshReceiver = new CallLogRefreshReceiver(this);

    @Override
    protected void initView() {
        setContentView(MenuLayout.activity_calllog);

        dataManager = BindUserServiceProvider.getService(getApplicationContext());
        // The hyphen in this pattern separates date from time, and formatCallDate splits on it.
        dateFormat = new SimpleDateFormat("MM/dd-HH:mm");
        listView = (ListView) findViewById(MenuId.listview_calllog);
        listView.setDivider(null);

        callLogs = new ArrayList<CallLog>();
        callLogCache = new ArrayList<CallLog>();

        loadCallLogs();
        handler = new RefreshHandler(this);
        // A new call that the watch pushes has the log read again.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver,
                new IntentFilter("com.huawei.kidwatch.menu.calllog.refresh"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    final void loadCallLogs() {
        // The load runs as a task started with an empty argument array, so initView returns
        // without waiting for the data.
        new LoadCallLogsTask(this).execute(new String[0]);
    }

    // Returns "" for a zero timestamp and null if formatting fails.
    public String formatCallTime(long callTime) {
        String time = null;
        if (callTime != 0) {
            Date callDate = new Date(callTime);
            try {
                time = dateFormat.format(callDate);
            } catch (Exception e) {
                LogUtil.logError(true, "CallLogActivity", new String[]{"Exception e = " + e.getMessage()});
            }
        } else {
            time = "";
        }
        return time;
    }

    // Date part ("MM/dd") of the formatted call time.
    public String formatCallDate(long callTime) {
        // A time such as "03/07-14:05" splits into "03/07" and "14:05", giving "03/07". A zero
        // timestamp formats as "", which splits into a single empty string, so "" is returned.
        String[] texts =  formatCallTime(callTime).split("-");
        return texts[0];
    }
}
