/*
 * Shows stored notification records as a list split under day headers, loaded one page at a time.
 * initView registers a local broadcast receiver and a scroll listener, then bindAdapter runs
 * loadRecords, which queries all records for the saved huid and appends the first page.
 * appendRecords inserts a header record wherever the day key changes between neighbouring records,
 * naming it with getDateLabel, and counts headers in headerCount so loadMore can turn the
 * adapter's row count back into a record index. The receiver is unregistered in onDestroy through
 * the same application context used to register it.
 */
package com.huawei.kidwatch.menu.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.kidwatch.common.data.NotificationDao;
import com.huawei.kidwatch.common.data.NotificationRecord;
import com.huawei.kidwatch.common.lib.utils.ActivityUtils;
import com.huawei.kidwatch.common.lib.utils.ConvertUtils;
import com.huawei.kidwatch.common.lib.utils.DateUtils;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtils;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.menu.R;
import com.huawei.kidwatch.menu.adapter.NotificationHistoryAdapter;

import java.util.ArrayList;
import java.util.Date;

/**
 * 消息历史纪录
 *
 */
public class NotificationHistoryActivity extends KidWatchBaseActivity {

    ListView historyList;

    RelativeLayout historyLayout;

    LinearLayout noDataLayout;

    NotificationHistoryAdapter adapter; // 历史纪录适配器

    View footerView; // 列表底部视图

    private Context context;

    private ArrayList<NotificationRecord> records;// 消息记录

    private BroadcastReceiver receiver;// 广播接收器

    /**
     * Date header rows now in the adapter; loadMore subtracts it from the adapter count to get how
     * many real records are shown.
     */
    int headerCount = 0;// 表头数量

    /**
     * Records added per call to appendRecords.
     */
    int pageSize = 20;// 每次加载条数

    /**
     * Size of the full query result, set by loadRecords and used as the upper bound for every
     * page.
     */
    int totalCount = 0;// 消息总条数

    boolean hasMore = true;// 是否还有更多纪录

    Handler mainHandler = new Handler();// UI操作主线程消息

    /**
     * Gets what=1 after a load that found records and what=2 when the query returned none.
     */
    private Handler messageHandler = new NotificationHistoryHandler(this);// 消息加载

    @Override
    protected void initView() {
        // 去除标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_notification_history);
        context = getApplicationContext();
        // 注册广播接收器
        receiver = new NotificationHistoryReceiver(this);
        IntentFilter filter = new IntentFilter("com.huawei.kidwatch.menu.notification.history");
        // Only broadcasts with this action sent through LocalBroadcastManager reach the receiver,
        // not system-wide ones.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);

        historyList = (ListView) this.findViewById(R.id.menu_lv_notification_history);
        noDataLayout = (LinearLayout) this.findViewById(R.id.menu_llyt_notification_history_nodata);
        historyLayout = (RelativeLayout) this.findViewById(R.id.menu_rlyt_notification_history);
        footerView = getLayoutInflater().inflate(R.layout.notification_footer, null);
        // 滚动事件
        historyList.setOnScrollListener(scrollListener);
        bindAdapter();
        ActivityUtils.refresh(this);
    }

    /**
     * 加载数据
     */
    final void bindAdapter() {
        adapter = new NotificationHistoryAdapter(context);
        loadRecords();
        // Adding the footer before setAdapter and removing it straight after makes the list wrap
        // its adapter, so a footer can still be added after setAdapter; older ListView versions
        // otherwise refuse it.
        historyList.addFooterView(footerView);
        historyList.setAdapter(adapter);
        historyList.removeFooterView(footerView);

    }

    /**
     * 读取记录
     */
    private void loadRecords() {
        NotificationRecord last = new NotificationRecord();
        last.huid = PreferenceUtils.getString(context, "huawei_huid", "");
        if (records != null) {
            records.clear();
        } else {
            records = new ArrayList<NotificationRecord>();
        }
        // The query result replaces the list, so totalCount and every later index refer to this
        // new list.
        records = NotificationDao.queryRecords(context, last);// 读取数据库中的记录
        totalCount = records.size();
        // Example: 45 records load 20 now; 12 records load all 12 at once.
        if (totalCount > 0) {
            if (totalCount > pageSize) {
                appendRecords(0, pageSize);
            } else {
                appendRecords(0, totalCount);
            }
            messageHandler.sendEmptyMessage(1);// 有消息记录
        } else {
            messageHandler.sendEmptyMessage(2);// 无消息记录
        }
    }

    /**
     * 加载更多记录
     */
    final void loadMore() {
        // Example: 20 records shown under 3 headers give a count of 23, so start is 20; 20 + 20 <
        // 45 loads records 20 to 39, and the next call with start 40 ends at totalCount 45.
        int start = adapter.getCount() - headerCount;
        if (start + pageSize < totalCount) {
            appendRecords(start, start + pageSize);// 加载一页
        } else {
            appendRecords(start, totalCount);
        }
    }

    private AbsListView.OnScrollListener scrollListener = new NotificationHistoryScrollListener(
            this);

    /**
     * 添加展示记录
     *
     * @param start 起始点
     * @param end 终点
     */
    private void appendRecords(int start, int end) {
        NotificationRecord one;
        // The first page always gets a leading header and resets headerCount. A later page gets
        // one only when its first record starts a new day, and keeps counting from there.
        if (start == 0) {// 最开始加载
            one = new NotificationRecord();
            one.date = getDateLabel(0);
            adapter.addHeader(one); // 标题
            headerCount = 1;// 标题数置为1
        } else if (!DateUtils.formatDateTime(ConvertUtils.parseTime(records.get(start - 1).date)).substring(0, 8)
                .equals(DateUtils.formatDateTime(ConvertUtils.parseTime(records.get(start).date)).substring(0, 8))) {
            one = new NotificationRecord();
            one.date = getDateLabel(start);
            adapter.addHeader(one);
            headerCount++;
        }
        // The loop adds each record after the first, so at most pageSize records are added.
        adapter.addRecord(records.get(start)); // 添加第一条数据
        for (int i = start; i < end; i++) {
            // Stops before reading past the last record; for appendRecords(40, 45) the loop adds
            // records 41 to 44 and breaks at i = 44.
            if (i < totalCount - 1) { // 还有下一条记录
                // Caps the loop at pageSize - 1 additions: appendRecords(0, 20) adds records 1 to
                // 19 and breaks at i = 19, giving 20 records with record 0.
                if (i - start < pageSize - 1) {
                    // 日期变化时添加日期标题
                    String date1 = DateUtils.formatDateTime(ConvertUtils.parseTime(records.get(i).date))
                            .substring(0, 8);
                    // Only the first eight characters of each formatted time are compared, so two
                    // records share a header when those characters match.
                    String date2 = DateUtils.formatDateTime(ConvertUtils.parseTime(records.get(i + 1).date))
                            .substring(0, 8);
                    if (!date1.equals(date2)) {
                        one = new NotificationRecord();
                        one.date = getDateLabel(i + 1);
                        adapter.addHeader(one);
                        headerCount++;
                    }
                    adapter.addRecord(records.get(i + 1));// 添加数据
                } else {
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * 得到日期标签：今天、昨天、***
     *
     * @param i 记录下标
     */
    private String getDateLabel(int i) {
        // Today is taken at call time, so a label reflects the moment its page is appended, not
        // when the list first loaded.
        Date today = new Date();
        String label;
        String todayStr =
                DateUtils.formatDay(today);
        String dateStr = DateUtils.formatDateTime(ConvertUtils.parseTime(records.get(i).date));
        String yesterday = DateUtils.formatDay(
                DateUtils.getPreviousDay(today));
        // The formatted record time is matched by prefix against today's and then yesterday's
        // formatted day; any other day gets the label built by DateUtils.formatDayLabel.
        if (dateStr.startsWith(todayStr)) {
            label = getResources().getString(R.string.IDS_plugin_menu_notification_history_today);
        } else if (dateStr.startsWith(yesterday)) {
            label =
                    getResources().getString(R.string.IDS_plugin_menu_notification_history_yesterday);
        } else {
            label = DateUtils.formatDayLabel(dateStr);
        }
        return label;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityUtils.refresh(this);
    }

    @Override
    protected void onDestroy() {
        // 注销广播接收器
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // Unregistering pairs with the registration in initView; without it LocalBroadcastManager
        // would keep holding this activity's receiver.
        super.onDestroy();
    }

}
