/*
 * Shows a smart-alarm summary and a list of event alarms read from the local database, opens
 * editor screens for either, and pushes changes to a connected device through a bound service.
 * Editor results come back through onActivityResult. Event-alarm results reload the list and
 * compare it with a snapshot; on a difference they rebuild the rows and start a sync. Smart-alarm
 * results rewrite the summary and hand the remind-and-alarm info to the device manager. A sync
 * sends queued commands one at a time, and each device reply passed to onClockCommand picks the
 * next send until success is shown.
 */
package com.huawei.bone.ui.setting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.R;
import com.huawei.bone.adapter.AlarmClockListAdapter;
import com.huawei.bone.adapter.AlarmClockListItem;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;
import com.huawei.bone.db.AlarmClockTable;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.common.bean.ProgressHelper;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.connect.api.callback.ConnectionStateListener;
import com.huawei.datadevicedata.callback.DataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingAlarmActivity extends BaseTitleActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener
{
    /**
     * Time in milliseconds of the last click that isRapidClick accepted. It starts at 0, so the
     * first call is never rapid, and being static it is shared by every instance.
     */
    private static long lastClickTime;
    
    /**
     * Static and initially true, so a value written through setSyncEnabled carries over to later
     * instances of this screen.
     */
    private static boolean syncEnabled = true;
    
    Context context = null;
    
    /**
     * 用于加载各个地方的布局
     */
    private LayoutInflater inflater;
    
    /**
     * Working copy of the event alarms. loadAlarmClocks and reloadAlarmClocks only ever assign a
     * non-null list here, and refreshListView builds both the rows and the titles from it.
     */
    List<AlarmClock> alarmClocks = new ArrayList<AlarmClock>();
    
    /**
     * Snapshot that hasChanges compares against. It is always a separate list object from
     * alarmClocks, so clearing it in saveAlarmClocksSnapshot never empties the working list.
     */
    private List<AlarmClock> savedAlarmClocks = new ArrayList<AlarmClock>();
    
    /**
     * Row models for listAdapter, which holds this same list object. It must therefore be cleared
     * and refilled in place, followed by notifyDataSetChanged, rather than replaced.
     */
    private List<AlarmClockListItem> listItems = new ArrayList<AlarmClockListItem>();
    
    /**
     * 0x1C packets still to send for the alarm being synced. sendNext0x1BCommand swaps in the
     * front entry of commandQueues, and sendNext0x1CCommand drains it from the front.
     */
    private ArrayList<byte[]> commandQueue = new ArrayList<byte[]>();
    
    /**
     * 闹钟标题列表
     */
    private ArrayList<String> titles = new ArrayList<String>();
    
    /**
     * 待发送的0x1B命令的字节数组
     */
    private ArrayList<byte[]> commandBytes = new ArrayList<byte[]>();
    
    /**
     * 每条0x1B命令对应的0x1C数据包
     */
    private List<ArrayList<byte[]>> commandQueues = new ArrayList<ArrayList<byte[]>>();
    
    private AlarmClockListAdapter listAdapter = null;
    
    private ListView listView = null;
    
    private LinearLayout addButton = null;
    
    private LinearLayout smartAlarmTextLayout = null;
    
    /**
     * Defaults shown when no smart-alarm table row exists. Because they are static, values read by
     * one instance stay in place for the next one.
     */
    private static String alarmTimeText = "7:00";
    
    private static String aheadTimeText = "10";
    
    /**
     * Picks the plural form of the summary text, while aheadTimeText is the same number as a
     * string; every writer updates both together.
     */
    private static int aheadTime = 10;
    
    /**
     * Stays null until a table row is read; TextView then shows an empty repeat line.
     */
    private static String repeatText = null;
    
    DeviceManager deviceManager = null;
    
    private TextView alarmTimeView = null;
    
    private TextView repeatView = null;
    
    static boolean smartAlarmOn = false;
    
    Switch smartAlarmSwitch;
    
    /**
     * Chooses the header in initViews: settings_alarm when true, settings_prompt otherwise.
     */
    private boolean showAlarmTitle = true;
    
    /**
     * The same instance is passed to bindService in onCreate and to unbindService in onDestroy, as
     * unbinding requires.
     */
    private final ServiceConnection serviceConnection = new AlarmServiceConnection(this);
    
    ConnectionStateListener connectionListener = new WearableStateListener(this);
    
    /**
     * Receives message 3 to begin a sync and message 1 when sendCommand cannot go through the
     * phone service.
     */
    Handler handler = new SendMessageHandler(this);
    
    DataListener dataCallback = new DataSendCallbackOne(this);
    
    private CompoundButton.OnCheckedChangeListener checkedListener = new SmartAlarmCheckedListener(this);
    
    private DataListener deviceSaveCallback = new DeviceSaveCallback(this);
    
    private DataListener userInfoSaveCallback = new UserInfoSaveCallback(this);
    
    /**
     * Null whenever no waiting dialog is held; dismissWaitingDialog resets it so a second
     * dismissal does nothing.
     */
    private ProgressDialog waitDialog;
    
    /**
     * The bind intent is limited to this app's own package, so only a service inside the app can
     * answer the action. initViews must run before the first onResume, which writes to
     * alarmTimeView and listAdapter. loadAlarmClocks fills alarmClocks, which that onResume then
     * turns into rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = this;
        LogUtil.info(context, "MultAlarmClockListActivity", "onCreate()");
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(context.getPackageName());
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        
        initViews();
        loadAlarmClocks();
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
        LogUtil.info(context, "MultAlarmClockListActivity", "onStart()");
    }
    
    /**
     * Rereads only the alarm time from the table, not the ahead time or repeat days, then rebuilds
     * the rows from the in-memory alarmClocks without querying the alarm list again.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        updateAlarmTimeText();
        refreshListView();
        LogUtil.info(context, "MultAlarmClockListActivity", "onResume()");
    }
    
    /**
     * If no table row exists, the previous static alarmTimeText is kept. The plural form still
     * follows the current aheadTime.
     */
    private void updateAlarmTimeText()
    {
        AlarmClockTable table =
            BOneDBUtil.getAlarmClockTable(context, BOneDBUtil.getUserIDFromDB(context));
        if (table != null)
        {
            int hour = BOneUtil.getHour(table.alarmTime);
            int minute = BOneUtil.getMinute(table.alarmTime);
            alarmTimeText = DateUtil.formatTime(context, hour, minute);
        }
        alarmTimeView.setText(String.format(
            getResources().getQuantityString(R.plurals.settings_smart_time_detail, aheadTime),
            alarmTimeText,
            aheadTimeText));
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        LogUtil.info("MultAlarmClockListActivity", "onPause()");
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        LogUtil.info(context, "MultAlarmClockListActivity", "onStop()");
    }
    
    /**
     * Asks DeviceUtil on every call and logs the result; nothing is cached.
     */
    final int getDeviceType()
    {
        int type = DeviceUtil.getDeviceType(context);
        LogUtil.info(context,
            "MultAlarmClockListActivity",
            "getDeviceType()=" + type);
        return type;
    }
    
    /**
     * unbindService always runs, pairing with the unconditional bindService in onCreate, and
     * ActivityCleaner.release comes last.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        LogUtil.info(context, "MultAlarmClockListActivity", "onDestroy()");
        // deviceManager stays unassigned if the service never connected.
        if (deviceManager != null)
        {
            deviceManager.unregisterConnectionListener(connectionListener);
        }
        unbindService(serviceConnection);
        ActivityCleaner.release(this);
    }
    
    /**
     * Loads the smart-alarm row for the current user into the static fields before any view is
     * filled. Without a row, the defaults or an earlier instance's values are shown.
     */
    private void initViews()
    {
        AlarmClockTable table =
            BOneDBUtil.getAlarmClockTable(context, BOneDBUtil.getUserIDFromDB(context));
        if (table != null)
        {
            int hour = BOneUtil.getHour(table.alarmTime);
            int minute = BOneUtil.getMinute(table.alarmTime);
            alarmTimeText = DateUtil.formatTime(context, hour, minute);
            aheadTime = table.aheadTime;
            aheadTimeText = String.valueOf(aheadTime);
            repeatText = getWeekDaysText(table.repeatDays);
            smartAlarmOn = table.enabled;
        }
        
        inflater = LayoutInflater.from(context);
        // The add row is inflated with no parent and attached as the list footer, so it sits below
        // the alarm rows and handles its own clicks through AlarmLayoutClickListener.
        addButton =
            (LinearLayout)inflater.inflate(R.layout.add_alarm_item_layout, null, false);
        addButton.setOnClickListener(new AlarmLayoutClickListener(this));
        
        alarmTimeView = (TextView)findViewById(R.id.smart_alarm_time1);
        alarmTimeView.setText(String.format(
            getResources().getQuantityString(R.plurals.settings_smart_time_detail, aheadTime),
            alarmTimeText,
            aheadTimeText));
        repeatView = (TextView)findViewById(R.id.smart_alarm_day);
        repeatView.setText(repeatText);
        smartAlarmSwitch = (Switch)findViewById(R.id.smart_alarm_switch_button);
        // The saved state is applied before checkedListener is attached, so restoring it here does
        // not fire the listener.
        smartAlarmSwitch.setChecked(smartAlarmOn);
        smartAlarmSwitch.setOnCheckedChangeListener(checkedListener);
        updateCheckBoxTextColor(smartAlarmOn);
        
        smartAlarmTextLayout = (LinearLayout)findViewById(R.id.smart_alarm_text);
        smartAlarmTextLayout.setOnClickListener(this);
        
        listView = (ListView)findViewById(R.id.event_alarm_list);
        listView.setOnItemClickListener(this);
        listView.addFooterView(addButton);
        
        // The adapter receives the listItems object itself, which is why refreshListView mutates
        // that list instead of assigning a new one.
        listAdapter = new AlarmClockListAdapter(context, listItems);
        listView.setAdapter(listAdapter);
        
        TextView alarmTitle = (TextView)findViewById(R.id.alarm_setting_title);
        if (showAlarmTitle)
        {
            alarmTitle.setText(R.string.settings_alarm);
        }
        else
        {
            alarmTitle.setText(R.string.settings_prompt);
        }
        
        // Each alarm section is hidden separately when the device lacks that feature; the views
        // still exist and are still filled.
        if (!BOneUtil.isSupportMultiClock(context))
        {
            LinearLayout eventAlarmLayout = (LinearLayout)findViewById(R.id.event_alarm_layout);
            eventAlarmLayout.setVisibility(View.GONE);
        }
        
        if (!BOneUtil.isSupportSmartClock(context))
        {
            LinearLayout smartAlarmLayout = (LinearLayout)findViewById(R.id.smart_alarm_layout);
            smartAlarmLayout.setVisibility(View.GONE);
        }
    }
    
    /**
     * A null or empty query result becomes a fresh empty list, so refreshListView and hasChanges
     * never see a null alarmClocks.
     */
    private void loadAlarmClocks()
    {
        List<AlarmClock> clocks = loadAlarmClockList();
        if (clocks != null && clocks.size() > 0)
        {
            alarmClocks = clocks;
        }
        else
        {
            alarmClocks = new ArrayList<AlarmClock>();
        }
    }
    
    /**
     * The snapshot is copied from one query and the returned list comes from a second query, so
     * the two never share a list object. A null result leaves an empty snapshot, and
     * loadAlarmClocks handles the null return.
     */
    private List<AlarmClock> loadAlarmClockList()
    {
        List<AlarmClock> alarmclocks = new AlarmClockDao(this).queryAll();
        if (alarmclocks != null)
        {
            savedAlarmClocks = new ArrayList<AlarmClock>(alarmclocks);
        }
        else
        {
            savedAlarmClocks = new ArrayList<AlarmClock>();
        }
        return new AlarmClockDao(this).queryAll();
    }
    
    /**
     * Copies element references, so right after this the snapshot holds the same AlarmClock
     * objects, in the same order, as alarmClocks.
     */
    private void saveAlarmClocksSnapshot()
    {
        savedAlarmClocks.clear();
        savedAlarmClocks.addAll(alarmClocks);
    }
    
    /**
     * Unlike loadAlarmClocks, this leaves the snapshot alone. hasChanges then compares fresh
     * database rows against the state recorded at the last load or data change.
     */
    private void reloadAlarmClocks()
    {
        List<AlarmClock> clocks = new AlarmClockDao(this).queryAll();
        if (clocks != null && clocks.size() > 0)
        {
            alarmClocks = clocks;
        }
        else
        {
            alarmClocks = new ArrayList<AlarmClock>();
        }
    }
    
    /**
     * titles is rebuilt in the same order as listItems. sendNext0x1BCommand takes one entry from
     * its front for each 0x1B command it sends.
     */
    private void refreshListView()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "updataUI()");
        listItems.clear();
        titles.clear();
        LogUtil.info(context,
            "MultAlarmClockListActivity",
            " updataUI() mListData.size()=" + alarmClocks.size());
        
        for (int i = 0; i < alarmClocks.size(); i++)
        {
            AlarmClock alarmclock = alarmClocks.get(i);
            LogUtil.error(context,
                "MultAlarmClockListActivity",
                "clock[" + i + "]=" + alarmclock.toString());
            addAlarmIntoListView(alarmclock);
            // titles keeps the raw title, which may be empty, even though the row itself shows
            // settings_prompt in that case.
            titles.add(alarmclock.title);
        }
        listAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected int getActivityLayout()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "getActivityLayout()");
        return R.layout.activity_setting_alarm;
    }
    
    /**
     * A null clock adds nothing. The local alarmTimeText shadows the static field of the same
     * name, so formatting a row never touches the smart-alarm summary. Each row gets its own
     * AlarmItemCallback holding the row, its clock and a new dao.
     */
    private void addAlarmIntoListView(AlarmClock alarmclock)
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "addAlarmIntoListView()");
        AlarmClock clock = null;
        if (alarmclock != null)
        {
            clock = alarmclock;
            AlarmClockListItem listItem = new AlarmClockListItem();
            AlarmClockDao dao = new AlarmClockDao(this);
            
            int hour = BOneUtil.getHour(clock.time);
            int minute = BOneUtil.getMinute(clock.time);
            String alarmTimeText = DateUtil.formatTime(context, hour, minute);
            listItem.setEnabled(clock.enabled);
            listItem.setId(clock.id);
            listItem.setTime(alarmTimeText);
            String days = getWeekDaysText(clock.repeatDays);
            listItem.setRepeatText(days);
            if (TextUtils.isEmpty(clock.title))
            {
                listItem.setTitle(context.getString(R.string.settings_prompt));
            }
            else
            {
                listItem.setTitle(clock.title);
            }
            listItem.setItemType(1);
            listItem.setCallback(new AlarmItemCallback(this, listItem, clock, dao));
            listItem.setAlarmClock(clock);
            listItems.add(listItem);
        }
    }
    
    /**
     * Only the smart-alarm text area is handled. Request code 1 sends its result to the
     * smart-alarm branch of onActivityResult.
     */
    @Override
    public void onClick(View v)
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "onClick() ");
        switch (v.getId())
        {
            case R.id.smart_alarm_text:
                Intent intent = new Intent(SettingAlarmActivity.this, SmartAlarmClockActivity.class);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }
    
    /**
     * Five rows is the limit. At five or more, a toast is shown at most once per 3000 ms through
     * isRapidClick. Below the limit, the editor opens with request code 0, whose result takes the
     * reload branch of onActivityResult.
     */
    final void onAddButtonClick()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "addButtonClick()");
        
        if (listItems == null)
        {
            LogUtil.error(context, "MultAlarmClockListActivity", "addButtonClick() mListItem == null");
        }
        else
        {
            LogUtil.info(context,
                "MultAlarmClockListActivity",
                "addButtonClick() mListItem.size() = " + listItems.size());
            if (listItems.size() >= 5)
            {
                if (!isRapidClick(3000L))
                {
                    BOneUtil.showToast(context, R.string.settings_mult_alarm_clock_list_toast, Toast.LENGTH_SHORT);
                }
            }
            else
            {
                Intent intent = new Intent(context, MultAlarmClockSettingActivity.class);
                intent.putExtra("from_add_button", true);
                startActivityForResult(intent, 0);
            }
        }
    }
    
    /**
     * 判断按钮是否是连续两次，若两次时间间隔的大于指定的间隔时间，才执行此按钮的点击响应事件
     * @param intervalTime 两次指定的最小时间间隔
     * @return 是否是快速点击
     */
    public static synchronized boolean isRapidClick(final long intervalTime)
    {
        // Example with an interval of 3000: a call at time t is accepted and stores t. A call at
        // t+1000 gives 1000 < 3000, so it is rapid and the stored time stays t. A call at t+3500
        // gives 3500, so it is accepted and stores t+3500. Only accepted clicks move the stored
        // time, so repeated rapid clicks do not extend the wait.
        long lastClickTime2 = System.currentTimeMillis();
        boolean isRapid = false;
        if ((lastClickTime2 - lastClickTime) < intervalTime)
        {
            isRapid = true;
        }
        else
        {
            lastClickTime = lastClickTime2;
            isRapid = false;
        }
        return isRapid;
    }
    
    /**
     * The dialog is shown before message 3 is posted. Without a connection, only a toast appears
     * and nothing is queued.
     */
    private void startSync()
    {
        if (isDeviceConnected())
        {
            showWaitingDialog();
            handler.sendEmptyMessage(3);
        }
        else
        {
            showNoDeviceConnectedToast();
        }
    }
    
    /**
     * Returns true only when deviceManager is set, at least one of its phone or wearable services
     * exists, and getConnectionState returns 2. Every other path returns false.
     */
    final boolean isDeviceConnected()
    {
        boolean isDeviceConnect = false;
        LogUtil.info(context, "MultAlarmClockListActivity", "isDeviceConnected() enter");
        if (deviceManager != null)
        {
            if ((deviceManager.getPhoneService() == null) && (deviceManager.getWearableService() == null))
            {
                LogUtil.error(context,
                    "MultAlarmClockListActivity",
                    "isDeviceConnected() mPhoneService=null and mWearableService == null");
            }
            else if (2 == getConnectionState())
            {
                LogUtil.info(context, "MultAlarmClockListActivity", "isDeviceConnected()=true");
                isDeviceConnect = true;
            }
            else
            {
                LogUtil.info(context, "MultAlarmClockListActivity", "isDeviceConnected()=false");
            }
        }
        return isDeviceConnect;
    }
    
    /**
     * Returns 0 when context or deviceManager is null or both services are missing. Otherwise it
     * returns the device manager's own state, which callers compare with 2.
     */
    public int getConnectionState()
    {
        int leave = 0;
        LogUtil.info(context, "MultAlarmClockListActivity", "getConnectionState() enter");
        if (context == null || deviceManager == null)
        {
            LogUtil.error(context, "MultAlarmClockListActivity", "getConnectState() error, mContext is null");
        }
        else if ((deviceManager.getPhoneService() == null) && (deviceManager.getWearableService() == null))
        {
            LogUtil.error(context,
                "MultAlarmClockListActivity",
                "getConnectState() error, mWearableService && mPhoneService is null");
        }
        else
        {
            leave = deviceManager.getConnectionState();
            LogUtil.info(context,
                "MultAlarmClockListActivity",
                "getConnectionState() leave=" + leave);
        }
        return leave;
    }
    
    final void showNoDeviceConnectedToast()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "showNoDeviceConnectedToast()");
        // The toast uses the application context rather than the activity.
        BOneUtil.showToast(getApplication(), R.string.settings_alarm_sync_data_toast_message, Toast.LENGTH_SHORT);
    }
    
    /** {@inheritDoc} */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "onItemClick: arg2 = " + position);
        // With no header views, list positions equal listItems indexes. The footer add row sits at
        // index listItems.size(), so the bounds check ignores it along with any other out-of-range
        // position.
        if (listItems == null || listItems.size() == 0 || position >= listItems.size())
        {
            LogUtil.info(context, "MultAlarmClockListActivity", "mListItem.size() == 0");
        }
        else
        {
            AlarmClockListItem listItem = listItems.get(position);
            AlarmClock clock = (AlarmClock)listItem.getAlarmClock();
            // The clock travels to the editor as a JSON string under "from_list_item". Request
            // code 0, as for the add button, sends the result to the reload branch.
            String clockString = JSON.toJSONString(clock);
            Intent intent = new Intent(context, MultAlarmClockSettingActivity.class);
            intent.putExtra("from_list_item", clockString);
            startActivityForResult(intent, 0);
        }
    }
    
    final void onClockCommand(int backState, byte[] data)
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "sendClockCommend()");
        if (data == null)
        {
            LogUtil.error(context, "MultAlarmClockListActivity", "sendClockCommend() data = null");
        }
        
        // 设备应答中的命令字节
        byte value = 0;
        
        // The reply's second byte selects the branch. Null data or a reply shorter than two bytes
        // leaves value at 0 and falls to the final error branch.
        if (data != null && data.length > 1)
        {
            value = data[1];
            LogUtil.error(context,
                "MultAlarmClockListActivity",
                "sendClockCommend() value = " + value);
        }
        
        // Example for one alarm with two 0x1C packets: 0xB3 sends its 0x1B; 0x9B sends packet one;
        // 0x9C sends packet two. The next 0x9C finds the queue empty, and sendNext0x1BCommand
        // finds commandBytes empty and calls onSyncSuccess.
        if ((data != null) && (value == (byte)0xB3))
        {
            LogUtil.info(context, "MultAlarmClockListActivity", "receive from 0x33");
            sendNext0x1BCommand();
        }
        else if ((data != null) && (value == (byte)0x9B))
        {
            LogUtil.info(context, "MultAlarmClockListActivity", "receive from 0x1B");
            if (commandQueue != null && commandQueue.size() > 0)
            {
                LogUtil.info(context,
                    "MultAlarmClockListActivity",
                    "sendCommand 0x1C from 0x1B.....");
                sendNext0x1CCommand();
            }
        }
        else if ((data != null) && (value == (byte)0x9C))
        {
            LogUtil.info(context, "MultAlarmClockListActivity", "receive from 0x1C");
            if (commandQueue != null && commandQueue.size() > 0)
            {
                LogUtil.info(context,
                    "MultAlarmClockListActivity",
                    "sendCommand 0x1C from 0x1C.....");
                sendNext0x1CCommand();
            }
            else if (commandBytes != null)
            {
                sendNext0x1BCommand();
            }
        }
        else
        {
            LogUtil.error(context,
                "MultAlarmClockListActivity",
                "sendClockCommend() sendCommand()=null");
        }
    }
    
    /**
     * The packet is removed after sendCommand whatever the outcome, so a packet that could not be
     * delivered is not retried.
     */
    private void sendNext0x1CCommand()
    {
        if (commandQueue != null && commandQueue.size() > 0)
        {
            byte[] sendCommand = commandQueue.get(0);
            LogUtil.info(context,
                "MultAlarmClockListActivity",
                "send0x1CCommand() sendCommand()=" + LogUtil.toHexString(sendCommand));
            sendCommand(sendCommand);
            commandQueue.remove(0);
        }
    }
    
    /**
     * Expects commandBytes, titles and commandQueues to stay in step, with the front of each
     * belonging to the same alarm. commandQueues.get(0) throws IndexOutOfBoundsException if it is
     * empty while the other two still hold entries.
     */
    private void sendNext0x1BCommand()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "send0x1BCommand()");
        if (commandBytes != null && commandBytes.size() > 0)
        {
            byte[] sendCommand = commandBytes.get(0);
            LogUtil.info(context,
                "MultAlarmClockListActivity",
                "send0x1BCommand() sendCommand()=" + LogUtil.toHexString(sendCommand));
            if (titles != null && titles.size() > 0)
            {
                String strTitle = titles.get(0);
                LogUtil.info(context,
                    "MultAlarmClockListActivity",
                    "send0x1BCommand() strTitle = " + strTitle);
                // The old queue has already been taken out of commandQueues, so clearing it
                // affects no other pending entry.
                if (commandQueue != null)
                {
                    commandQueue.clear();
                }
                commandQueue = commandQueues.get(0);
                commandQueues.remove(0);
                titles.remove(0);
                LogUtil.info(context,
                    "MultAlarmClockListActivity",
                    "sendCommand 0x1B from 0x1C.....");
                sendCommand(sendCommand);
                commandBytes.remove(0);
            }
            else
            {
                // If 0x1B bytes remain but titles is empty, the sync ends by closing the dialog
                // without the success toast.
                dismissWaitingDialog();
            }
        }
        else
        {
            // Running out of 0x1B commands is how the whole sequence ends, and it counts as
            // success.
            LogUtil.error(context,
                "MultAlarmClockListActivity",
                "mCommandBytes = null all command send over!!");
            onSyncSuccess();
        }
    }
    
    /**
     * 同步设置数据成功
     */
    final void onSyncSuccess()
    {
        // Closes the dialog before the toast; both run on every call, even when no dialog is open.
        LogUtil.info(context, "MultAlarmClockListActivity", "SyncSuccess()");
        dismissWaitingDialog();
        showSyncSuccessToast();
    }
    
    private void sendCommand(byte[] data)
    {
        LogUtil.info(context,
            "MultAlarmClockListActivity",
            "sendCommand() data = " + Arrays.toString(data));
        // A lost connection ends the sync here: the failure toast is shown and the dialog is
        // closed.
        if (!isDeviceConnected())
        {
            showSyncFailedToast();
            dismissWaitingDialog();
        }
        else if (deviceManager == null)
        {
            handler.sendEmptyMessage(1);
        }
        else if (deviceManager.getPhoneService() != null && data != null)
        {
            LogUtil.info(context,
                "MultAlarmClockListActivity",
                "sendCommand() mPhoneService and data != null");
            try
            {
                deviceManager.getPhoneService().sendData(data);
            }
            catch (RemoteException e)
            {
                LogUtil.error(true,
                    "MultAlarmClockListActivity",
                    "Exception e = " + e.getMessage());
            }
        }
        else
        {
            handler.sendEmptyMessage(1);
        }
    }
    
    private void showSyncSuccessToast()
    {
        BOneUtil.showToast(context, R.string.sync_data_success, Toast.LENGTH_SHORT);
    }
    
    final void showSyncFailedToast()
    {
        BOneUtil.showToast(context, R.string.settings_mult_alarm_clock_synchroFailed_msg, Toast.LENGTH_SHORT);
    }
    
    final void showWaitingDialog()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "showWaitingDialog()");
        // ProgressDialog.show already displays a dialog. Its content is then replaced by a bare
        // ProgressBar, and show is called again unless the activity is finishing. Any earlier
        // waitDialog reference is overwritten, not dismissed.
        waitDialog = ProgressDialog.show(this, null, null);
        waitDialog.setContentView(new ProgressBar(this));
        
        if (!isFinishing())
        {
            waitDialog.show();
        }
    }
    
    final void dismissWaitingDialog()
    {
        LogUtil.info(context, "MultAlarmClockListActivity", "dismissWaitingDialog()");
        // Skipped while finishing, in which case waitDialog keeps its reference.
        if (!isFinishing())
        {
            if (waitDialog != null)
            {
                LogUtil.info(context,
                    "MultAlarmClockListActivity",
                    "dismissWaitingDialog() mProgressDialog != null");
                waitDialog.dismiss();
                waitDialog = null;
            }
        }
    }
    
    final void setSyncEnabled(boolean isEnabled)
    {
        // Writes the static flag, so the change reaches every instance of this screen.
        syncEnabled = isEnabled;
    }
    
    final boolean isSyncEnabled()
    {
        return syncEnabled;
    }
    
    private boolean hasChanges()
    {
        // A size difference counts as a change without looking at any entry. Otherwise entries are
        // compared by index on time, title, repeatDays and enabled, but not id. Example: saved [A
        // 7:00, B 8:00] against working [B 8:00, A 7:00] counts as changed because index 0 times
        // differ. TextUtils.equals treats two null titles as equal.
        boolean isChanged = false;
        LogUtil.info(context, "MultAlarmClockListActivity", "isAnyChange()");
        if (savedAlarmClocks.size() != alarmClocks.size())
        {
            isChanged = true;
        }
        else
        {
            for (int i = 0; i < savedAlarmClocks.size(); i++)
            {
                if (savedAlarmClocks.get(i).time != alarmClocks.get(i).time)
                {
                    isChanged = true;
                    break;
                }
                else if (!TextUtils.equals(savedAlarmClocks.get(i).title, alarmClocks.get(i).title))
                {
                    isChanged = true;
                    break;
                }
                else if (savedAlarmClocks.get(i).repeatDays != alarmClocks.get(i).repeatDays)
                {
                    isChanged = true;
                    break;
                }
                else if (savedAlarmClocks.get(i).enabled != alarmClocks.get(i).enabled)
                {
                    isChanged = true;
                    break;
                }
            }
        }
        return isChanged;
    }
    
    private void onDataChanged()
    {
        // The snapshot is taken first so the next comparison is against what is being synced.
        // refreshListView must rebuild the rows and titles before startSync, because the send
        // sequence reads titles.
        saveAlarmClocksSnapshot();
        refreshListView();
        startSync();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(context, "MultAlarmClockListActivity", "onActivityResult()");
        // Request code 1 is the smart-alarm screen and needs RESULT_OK. Any other code reloads the
        // alarms whatever the result code, so a cancelled editor still triggers a comparison, but
        // a sync starts only when the database rows differ.
        if (requestCode == 1)
        {
            if (resultCode == RESULT_OK)
            {
                AlarmClockTable table =
                    BOneDBUtil.getAlarmClockTable(context, BOneDBUtil.getUserIDFromDB(context));
                if (table != null)
                {
                    int hour = BOneUtil.getHour(table.alarmTime);
                    int minute = BOneUtil.getMinute(table.alarmTime);
                    alarmTimeText = DateUtil.formatTime(context, hour, minute);
                    aheadTime = table.aheadTime;
                    aheadTimeText = String.valueOf(aheadTime);
                    repeatText = getWeekDaysText(table.repeatDays);
                }
                alarmTimeView.setText(String.format(
                    getResources().getQuantityString(R.plurals.settings_smart_time_detail, aheadTime),
                    alarmTimeText,
                    aheadTimeText));
                
                // A null or empty repeat text unchecks the switch instead of updating the repeat
                // line. setChecked fires checkedListener when the state actually changes.
                if (!"".equals(repeatText) && repeatText != null)
                {
                    repeatView.setText(repeatText);
                }
                else
                {
                    smartAlarmSwitch.setChecked(false);
                }
                
                // dataChanged is a static flag on SmartAlarmClockActivity. It is reset to false
                // after every OK result, whether or not a save was attempted.
                if (SmartAlarmClockActivity.dataChanged)
                {
                    if (isDeviceConnected())
                    {
                        showWaitingDialog();
                        saveDataToDevice();
                    }
                    else
                    {
                        showNoDeviceConnectedToast();
                    }
                    
                    // The switch follows the table's enabled flag even when the device was not
                    // connected and nothing was sent.
                    if (table != null)
                    {
                        smartAlarmSwitch.setChecked(table.enabled);
                    }
                }
                SmartAlarmClockActivity.dataChanged = false;
            }
        }
        else
        {
            reloadAlarmClocks();
            if (hasChanges())
            {
                onDataChanged();
            }
        }
    }
    
    /**
     * 更新UI上的字体颜色<br>
     * @param checked 是否选中
     */
    final void updateCheckBoxTextColor(boolean checked)
    {
        // Black for checked and gray for unchecked, applied to both summary lines. It does nothing
        // until both views have been looked up.
        if (alarmTimeView != null && repeatView != null)
        {
            if (checked)
            {
                alarmTimeView.setTextColor(getResources().getColor(R.color.setting_alarm_smart_alarm_text_color_black));
                repeatView.setTextColor(getResources().getColor(R.color.setting_alarm_smart_alarm_text_color_black));
            }
            else
            {
                alarmTimeView.setTextColor(getResources().getColor(R.color.setting_alarm_smart_alarm_text_color_gray));
                repeatView.setTextColor(getResources().getColor(R.color.setting_alarm_smart_alarm_text_color_gray));
            }
        }
    }
    
    /**
     * 将int 型的days 转换成星期（周n) 类型的字符串
     * @param i 星期的数值
     * @return String，返回一个字符串
     */
    public String getWeekDaysText(int i)
    {
        String s = "";
        // Bit 0x40 is Sunday and is listed first, then bits 0x01 to 0x20 for Monday to Saturday,
        // joined by single spaces. Example: 0x41 (65) gives the sunday text, a space, then the
        // monday text. 0 gives an empty string, which onActivityResult treats as unchecking the
        // switch. Bits above 0x40 are ignored.
        if ((i & 0x40) == 0x40)
        {
            s = getResources().getString(R.string.sunday);
        }
        
        if ((i & 1) == 1)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.monday);
        }
        if ((i & 2) == 2)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.tuesday);
        }
        if ((i & 4) == 4)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.wednesday);
        }
        if ((i & 8) == 8)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.thursday);
        }
        if ((i & 0x10) == 16)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.friday);
        }
        if ((i & 0x20) == 32)
        {
            if (!s.equals("")) s += " ";
            s += getResources().getString(R.string.saturday);
        }
        return s;
    }
    
    /**
     * 将智能闹钟设置信息推送给设备
     */
    final void saveDataToDevice()
    {
        LogUtil.info("MultAlarmClockListActivity", "saveDataToDevice() Enter");
        // Nothing is sent without deviceManager or when the state is not 2. The remind-and-alarm
        // info is read from the database on each call.
        if (null != deviceManager)
        {
            final ProgressHelper userInfo2 =
                BOneDBUtil.getRemindAndAlarmInfo(context, BOneDBUtil.getUserIDFromDB(context));
            LogUtil.info("MultAlarmClockListActivity",
                "saveDataToDevice() setDevicetUserInfo2()=" + userInfo2);
            
            if (2 == getConnectionState())
            {
                int type = DeviceUtil.getDeviceType(context);
                // Types 0, 99 and 100 go through setDeviceUserInfo with the type and
                // deviceSaveCallback. Every other type uses setUserInfo with userInfoSaveCallback,
                // and the outcome is reported to that callback.
                if (type != 0 && 99 != type && 100 != type)
                {
                    deviceManager.setUserInfo(userInfo2, userInfoSaveCallback);
                }
                else
                {
                    deviceManager.setDeviceUserInfo(type, userInfo2, deviceSaveCallback);
                }
            }
        }
    }
    
}
