/*
 * Lists the sport sessions recorded on one day and lets the user step between days and open a
 * session for sharing. The text of the date label acts as the screen's state: the arrows and the
 * today button rewrite it, and getData reads it back, turns it into a query date and loads records
 * on a worker thread. The worker stores the records in listData and sends message 1. handleMessage
 * runs that message on the main thread as updateView, which turns each record's first motion path
 * into a list item and refreshes the adapter. Views carrying position and event tags reach
 * onClick, and event 1 hands that item to the detail screen through a shared static map.
 */
package com.huawei.healthcloud.cardui.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.adapter.BaseCardListViewAdapter;
import com.huawei.healthcloud.cardui.adapter.SportListViewAdapter;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.ui.BaseActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.view.xlistview.XListView;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;
import com.huawei.kidwatch.common.lib.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SportDetailListActivity extends BaseActivity implements Handler.Callback, View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Key for an optional starting Date inside the "STARTACTIVITY_EXTRA_BUNDLE" extras bundle;
     * without it the screen starts on today.
     */
    public static final String DETAIL_DATE = "DETAIL_DATE";
    private static final String TAG = "SportDetailListActivity";
    /**
     * Message code that getData sends and that handleMessage matches as the literal 1.
     */
    private static final int UPDATE_MAP_UI = 1;
    Context context;
    /**
     * Created in initView with this activity as its callback, so messages sent from the worker
     * thread are handled on the main thread.
     */
    Handler handler;
    private ImageView ivTopLeft;
    private ImageView ivTopRight;
    private BaseCardListViewAdapter mListViewAdapter;
    private View mNoRecordView;
    private XListView mXListView;
    private RelativeLayout rlytTitleRight;
    private TextView tvTitleRight;
    TextView tvTopDate;
    /**
     * Items shown by the adapter; the adapter holds this same list object, so it is cleared and
     * refilled in place and never replaced.
     */
    List<BaseListItemModel> mList = new ArrayList<>();
    private Date mDate = null;
    /**
     * Records for the shown day; each getData run replaces this reference.
     */
    List<MotionRecord> listData = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(TAG, "onCreate() ");
        // A null bundle only logs; mDate stays null and initView falls back to today's date.
        Bundle extras = getIntent().getBundleExtra("STARTACTIVITY_EXTRA_BUNDLE");
        if (extras != null) {
            this.mDate = (Date) extras.getSerializable(DETAIL_DATE);
            LogUtil.log(TAG, "onCreate mDate : " + this.mDate);
        } else {
            LogUtil.log(TAG, "onCreate args is null");
        }
        this.context = this;
        initView();
    }

    public boolean handleMessage(Message msg) {
        LogUtil.log(TAG, "==== message.what:", msg.what + "");
        switch (msg.what) {
            // 1 is the UPDATE_MAP_UI message posted by getData once the records are loaded.
            case 1:
                updateView();
                break;
        }
        // Returning false lets Handler also run its own handleMessage after this callback.
        return false;
    }

    public void onStart() {
        super.onStart();
        LogUtil.log(TAG, "onStart() ");
        // Reloads on every start, so coming back from the detail screen refreshes the day's list.
        getData();
    }

    protected void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume() ");
    }

    protected void onPause() {
        super.onPause();
        LogUtil.log(TAG, "onPause() ");
    }

    protected void onStop() {
        super.onStop();
        LogUtil.log(TAG, "onStop() ");
    }

    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(TAG, "onDestroy() ");
    }

    public void setBehindContentView() {
    }

    public LayoutModel getActivityLayout() {
        return new LayoutModel(R.layout.hw_show_sport_detail_list, true);
    }

    public boolean isRegisterBroadcast() {
        return false;
    }

    public Intent getIntentOfFinishWithBroadCastAction() {
        return null;
    }

    public IDataManager creatDataManager() {
        return null;
    }

    private void initView() {
        LogUtil.log(TAG, "initView() enter .. ");
        this.handler = new Handler(this);
        this.mXListView = (XListView) findViewById(R.id.list_view);
        // Both pull gestures are switched off; loads come from onStart and the date controls.
        this.mXListView.setPullLoadEnable(false);
        this.mXListView.setPullRefreshEnable(false);
        this.mXListView.setOnItemClickListener(this);
        this.mXListView.setXListViewListener(this);
        this.mXListView.setHeaderRefreashState();
        this.mListViewAdapter = new SportListViewAdapter(getmContext(), this);
        // Hands mList itself to the adapter, which is why getData and updateView clear and refill
        // the list and never assign a new one.
        this.mListViewAdapter.setmList(this.mList);
        this.mXListView.setAdapter(this.mListViewAdapter);
        this.mNoRecordView = findViewById(R.id.no_record_ll);
        this.ivTopLeft = (ImageView) findViewById(R.id.feature_iv_sport_topdate_left);
        this.tvTopDate = (TextView) findViewById(R.id.feature_tv_sport_topdate);
        this.ivTopRight = (ImageView) findViewById(R.id.feature_iv_sport_topdate_right);
        this.rlytTitleRight = (RelativeLayout) findViewById(R.id.feature_rlyt_sport_title_right);
        this.tvTitleRight = (TextView) findViewById(R.id.feature_tv_sport_title_right);
        this.ivTopLeft.setOnClickListener(this);
        this.ivTopRight.setOnClickListener(this);
        // The screen starts on the caller's day, or today, so moving forward is disabled at first.
        this.ivTopRight.setEnabled(false);
        this.rlytTitleRight.setOnClickListener(this);
        // The label uses the pattern yyyy年MM月dd日, the same pattern that onClick passes when it
        // steps a day back or forward.
        this.tvTopDate.setText(this.mDate != null ? DateFormatUtil.formatDate(this.mDate, "yyyy年MM月dd日") : DateFormatUtil.getCurrentDate());
        // An earlier day than today can move forward and jump back to today (visibility 0, visible).
        if (!this.tvTopDate.getText().toString().equals(DateFormatUtil.getCurrentDate())) {
            this.ivTopRight.setEnabled(true);
            this.rlytTitleRight.setVisibility(0);
        }
        // Puts characters 8 and 9 of today's date string on the jump-to-today button.
        this.tvTitleRight.setText(DateFormatUtil.getCurrentDate().substring(8, 10));
    }

    public void onClick(View v) {
        int event = -1;
        int position = -1;
        // The current label text is the base date for stepping one day back or forward.
        String str = this.tvTopDate.getText().toString().trim();
        if (R.id.feature_iv_sport_topdate_left == v.getId()) {
            // Stepping back always leaves a later day to return to, so the forward arrow and the
            // today button are enabled and shown.
            this.ivTopRight.setEnabled(true);
            this.rlytTitleRight.setVisibility(0);
            String date = DateFormatUtil.getPreviousDay(str, "yyyy年MM月dd日");
            // A null or empty result keeps the old label, and the same day is loaded again.
            if (!(date == null || "".equals(date))) {
                this.tvTopDate.setText(date);
            }
            getData();
        } else if (R.id.feature_iv_sport_topdate_right == v.getId()) {
            String newDate = DateFormatUtil.getNextDay(str, "yyyy年MM月dd日");
            if (!(newDate == null || "".equals(newDate))) {
                this.tvTopDate.setText(newDate);
            }
            // no moving past today
            if (this.tvTopDate.getText().toString().trim().equals(DateFormatUtil.getCurrentDate())) {
                // 8 is View.GONE: the today button hides once the label reaches today's date.
                this.ivTopRight.setEnabled(false);
                this.rlytTitleRight.setVisibility(8);
            }
            getData();
        } else if (R.id.feature_rlyt_sport_title_right == v.getId()) {
            // Jumps straight to today and puts the controls back in their starting state.
            this.tvTopDate.setText(DateFormatUtil.getCurrentDate());
            this.ivTopRight.setEnabled(false);
            this.rlytTitleRight.setVisibility(8);
            getData();
        } else {
            // The first tag carries the list position and the second an event code; a missing tag
            // leaves -1, and a tag that is not a number makes parseInt throw.
            if (v.getTag(R.id.common_ui_tag_first) != null) {
                position = Integer.parseInt(v.getTag(R.id.common_ui_tag_first).toString());
            } else {
                LogUtil.log(TAG, "onClick() v.getTag(R.id.tag_first) is null");
            }
            if (v.getTag(R.id.common_ui_tag_second) != null) {
                event = Integer.parseInt(v.getTag(R.id.common_ui_tag_second).toString());
            } else {
                LogUtil.log(TAG, "onClick() v.getTag(R.id.tag_second) is null");
            }
            LogUtil.log(TAG, "onClick() position = " + position + ",type = " + event);
            // Only event 1 opens anything; any other code is just logged.
            if (event == 1) {
                openShareActivity(position);
            }
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
    }

    private void openShareActivity(int position) {
        // A null context, item or item data only logs and opens nothing.
        if (getmContext() != null && this.mList.get(position) != null && this.mList.get(position).getmData() != null) {
            LogUtil.log(TAG, "openMap() item = " + String.valueOf(this.mList.get(position)));
            // Stores the item in the shared static map under a fixed key while holding the map's
            // lock; only that key string travels in the Bundle, under SPORT_DATA, so each later
            // put replaces the earlier item.
            synchronized (MapDataStaticBundle.mapData) {
                MapDataStaticBundle.mapData.put("sport_detail_map_data_key", this.mList.get(position));
            }
            Bundle bundle = new Bundle();
            bundle.putString("SPORT_DATA", "sport_detail_map_data_key");
            UiCommonUtil.creatNewActivity(this, SportTimeLineDetailActivity.class, 0, bundle);
        } else {
            LogUtil.log(TAG, "openMap() data is null");
        }
    }

    public void onRefresh() {
        getData();
    }

    public void onLoadMore() {
    }

    private void updateView() {
        // Null or empty records show the no-record view (0 is View.VISIBLE); otherwise that view
        // is hidden with GONE (8).
        if (this.listData == null || this.listData.size() <= 0) {
            this.mNoRecordView.setVisibility(0);
        } else {
            this.mNoRecordView.setVisibility(8);
            for (MotionRecord mr : this.listData) {
                // Each record's motion path data is parsed into an array, and only the first path
                // becomes a list item; records that parse to null add nothing.
                MotionPath[] obj = MotionTimeLineUtil.parseMotionPathArray(mr.getMotionPathData());
                if (obj != null) {
                    LogUtil.log(TAG, "updateView() obj = " + obj[0].toString());
                    if (this.mList != null) {
                        this.mList.add(new BaseListItemModel(obj[0]));
                    }
                }
            }
        }
        // Notifies even when there are no records, so the list that getData emptied shows as empty
        // instead of keeping the previous day's rows.
        this.mListViewAdapter.notifyDataSetChanged();
    }

    // Loads the records of the shown day off the UI thread, then posts an update.
    private void getData() {
        new Thread(new Runnable() {
            public void run() {
                if (SportDetailListActivity.this.listData != null) {
                    SportDetailListActivity.this.listData.clear();
                }
                // Clears mList, the adapter's own list, on the worker thread before the new query
                // runs.
                if (SportDetailListActivity.this.mList != null) {
                    SportDetailListActivity.this.mList.clear();
                }
                // Turns the label text into the query date string that is passed to getSportData.
                String queryDate = DateFormatUtil.toQueryDate(SportDetailListActivity.this.tvTopDate.getText().toString().trim());
                // A null result is allowed: updateView treats null the same as an empty list.
                SportDetailListActivity.this.listData = SportDataOperateHelper.getSportData(SportDetailListActivity.this.context, queryDate);
                Message msg = new Message();
                // Setting what to 1 routes this message to updateView through handleMessage on the
                // main thread.
                msg.what = 1;
                SportDetailListActivity.this.handler.sendMessage(msg);
            }
        }).start();
    }
}
