/*
 * Lists the alarm clocks stored through AlarmClockDao, lets the user add or edit one in
 * MultAlarmClockSettingActivity, and pushes the alarms to a connected device. When the edit screen
 * returns, the list is reloaded from the DAO and compared with a snapshot. Only a difference
 * refreshes the list and starts a sync. The sync is a chain driven by device replies: each reply
 * reaching onClockCommand sends the next queued byte command. That continues until the queues run
 * dry, which ends in a success toast, or a failed send, which ends in a failure toast. The waiting
 * dialog stays up for the whole chain and is dismissed on success or failure.
 */
package com.huawei.bone.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.huawei.bone.R;
import com.huawei.bone.adapter.AlarmClockListAdapter;
import com.huawei.bone.adapter.AlarmClockListItem;
import com.huawei.bone.db.AlarmClock;
import com.huawei.bone.db.AlarmClockDao;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.common.view.DialogType;
import com.huawei.connect.api.callback.ConnectionStateListener;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.datadevicedata.listener.DataListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MultAlarmClockListActivity extends BaseTitleActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    
    /**
     * Static, so the flag is shared by every instance of this activity and outlives any single
     * one. It is changed only through setSyncEnabled.
     */
    private static boolean syncEnabled = true;
    /**
     * Working list of alarms as last read from the DAO. It is replaced, not mutated, by
     * loadAlarmClocks and reloadAlarmClocks.
     */
    List<AlarmClock> alarmClocks = new ArrayList<AlarmClock>();
    /**
     * Snapshot that hasChanges compares against alarmClocks. It holds the same element references
     * as the list it was copied from.
     */
    private List<AlarmClock> savedAlarmClocks = new ArrayList<AlarmClock>();
    /**
     * The adapter is built over this exact list object, so it must be cleared and refilled in
     * place; assigning a new list would leave the adapter showing stale rows.
     */
    private List<AlarmClockListItem> listItems = new ArrayList<AlarmClockListItem>();
    /**
     * One 0x1C-stage batch of commands that is being drained, one command per device reply.
     */
    private ArrayList<byte[]> commandQueue = new ArrayList<byte[]>();
    /**
     * One title per alarm, rebuilt by refreshListView. sendNext0x1BCommand consumes it head-first,
     * in step with commandBytes and commandQueues.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    /**
     * Pending 0x1B-stage commands. Index 0 is sent next, and an empty list means the sync is
     * complete.
     */
    private ArrayList<byte[]> commandBytes = new ArrayList<byte[]>();
    /**
     * Holds, per index, the 0x1C batch that becomes commandQueue once the 0x1B command at the same
     * index is sent.
     */
    private List<ArrayList<byte[]>> commandQueues = new ArrayList<ArrayList<byte[]>>();
    private AlarmClockListAdapter listAdapter = null;
    private CustomDialog waitDialog = null;
    
    Context context = null;
    
    DeviceManager deviceService = null;
    
    private final ServiceConnection serviceConnection = new SignInServiceConnection(this);
    
    DeviceDataCallback dataListener = new AlarmClockDeviceCallback(this);
    
    ConnectionStateListener connectionListener = new AlarmClockConnectListener(this);
    
    Handler handler = new DataSyncHandler(this);
    
    DataListener dataCallback = new DeviceAlarmSyncDataListener(this);
    
    private ListView listView = null;
    private Button addButton = null;
    private TextView msgView = null;
    
    /**
     * Lets the helper classes of this package change the private sync flag.
     */
    static void applySyncEnabled(MultAlarmClockListActivity activity, boolean enable) {
        // Goes through the instance method so the static flag is set the same way from every
        // caller.
        activity.setSyncEnabled(enable);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onCreate()"});
        context = this;
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(context.getPackageName());
        // Binding here is paired with unbindService in onDestroy. deviceService stays null until
        // the connection callback supplies it, so every device call checks it first.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        initView();
        // Loading must precede refreshListView, which reads alarmClocks to build the rows.
        loadAlarmClocks();
        refreshListView();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onStart()"});
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onResume()"});
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onPause()"});
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onStop()"});
    }
    
    final int getDeviceType() {
        int deviceType = DeviceUtil.getDeviceType(context);
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"getDeviceType()=" + deviceType});
        return deviceType;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onDestroy()"});
        // Skipped when the service never connected, because then nothing was registered.
        if (deviceService != null) {
            deviceService.unregisterDataCallback(
                    DeviceUtil.getDeviceType(context),
                    dataListener);
            deviceService.unregisterConnectionListener(connectionListener);
        }
        unbindService(serviceConnection);
        // Runs after unbinding, so the helper objects created with this activity are released
        // last.
        ActivityCleaner.clear(this);
    }
    
    private void initView() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"initView()"});
        msgView = (TextView) findViewById(R.id.alarm_clock_msg);
        // The localized message takes the selected device type name twice, once for each
        // placeholder.
        String msg = String.format(context.getResources().getString(
                R.string.settings_mult_alarm_clock_list_msg),
                BOneUtil.getSelectDeviceTypeName(context),
                BOneUtil.getSelectDeviceTypeName(context));
        msgView.setText(msg);
        addButton = (Button) findViewById(R.id.settings_smart_alarm_add_button);
        addButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.settings_smart_alarm_listview);
        listView.setOnItemClickListener(this);
        // The adapter keeps a reference to listItems; later updates only need
        // notifyDataSetChanged.
        listAdapter = new AlarmClockListAdapter(context, listItems);
        listView.setAdapter(listAdapter);
    }
    
    /**
     * Both a null and an empty DAO result leave alarmClocks as a fresh empty list, so later code
     * never sees null.
     */
    private void loadAlarmClocks() {
        List<AlarmClock> list = loadSavedAlarmClocks();
        if (list != null && list.size() > 0) {
            alarmClocks = list;
        } else {
            alarmClocks = new ArrayList<AlarmClock>();
        }
    }
    
    /**
     * Besides returning the stored alarms, this resets the savedAlarmClocks snapshot to a copy of
     * them. At start-up, hasChanges therefore compares against what was stored.
     */
    private List<AlarmClock> loadSavedAlarmClocks() {
        List<AlarmClock> list = (new AlarmClockDao(this)).getAll();
        if (list != null) {
            savedAlarmClocks = new ArrayList<AlarmClock>(list);
        } else {
            savedAlarmClocks = new ArrayList<AlarmClock>();
        }
        // The returned list comes from a second DAO read, so it is a different list object from
        // the one copied into the snapshot.
        return (new AlarmClockDao(this)).getAll();
    }
    
    /**
     * Called just before a sync so the next hasChanges compares against the data being sent.
     */
    private void saveAlarmClocksSnapshot() {
        savedAlarmClocks.clear();
        savedAlarmClocks.addAll(alarmClocks);
    }
    
    /**
     * Unlike loadAlarmClocks, this leaves the snapshot untouched, so hasChanges can detect what
     * the edit screen changed.
     */
    private void reloadAlarmClocks() {
        List<AlarmClock> list = (new AlarmClockDao(this)).getAll();
        if (list != null && list.size() > 0) {
            alarmClocks = list;
        } else {
            alarmClocks = new ArrayList<AlarmClock>();
        }
    }
    
    private void refreshListView() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"updataUI()"});
        listItems.clear();
        titles.clear();
        LogUtil.debug("MultAlarmClockListActivity", new String[]{" updataUI() mListData.size()="
                + alarmClocks.size()});
        // Builds rows and titles in the same order as alarmClocks, so a row position maps directly
        // to an alarm index.
        for (int i = 0; i < alarmClocks.size(); i++) {
            AlarmClock clock = alarmClocks.get(i);
            LogUtil.warn("MultAlarmClockListActivity", new String[]{"clock[" + i + "]="
                    + clock.toString()});
            addAlarmIntoListView(clock);
            titles.add(clock.title);
        }
        listAdapter.notifyDataSetChanged();
    }
    
    @Override
    protected int getActivityLayout() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"getActivityLayout()"});
        return R.layout.mult_alarm_clock_list_activity;
    }
    
    /**
     * Null alarms are skipped, so they add neither a row nor a listener.
     */
    private void addAlarmIntoListView(AlarmClock alarmClock) {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"addAlarmIntoListView()"});
        if (alarmClock != null) {
            AlarmClockListItem listItem = new AlarmClockListItem();
            AlarmClockDao clockDao = new AlarmClockDao(this);
            // The stored time value is split into hour and minute before formatting for display.
            String time = BOneUtil.getFormateTime(
                    BOneUtil.getHour(alarmClock.time),
                    BOneUtil.getMinute(alarmClock.time));
            listItem.setEnabled(alarmClock.enabled);
            listItem.setIndex(alarmClock.index);
            listItem.setTime(time);
            listItem.setWeekInfo(getWeekRemindInfo(alarmClock));
            // Every row built here uses item type 1.
            listItem.setItemType(1);
            // Each row gets its own click listener bound to its alarm and a new DAO instance.
            AlarmClickListener clickListener = new AlarmClickListener(this, listItem, alarmClock,
                    clockDao);
            listItem.setListener(clickListener);
            listItem.setData(alarmClock);
            listItems.add(listItem);
        }
    }
    
    /**
     * Bits 0 to 6 of weekFlag select Monday through Sunday. The loop runs eight times, and the
     * eighth bit falls to the default case and is ignored. For example, weekFlag 5 is binary 101,
     * which gives Monday and Wednesday joined by ", ". A flag of 0 gives an empty string.
     */
    private String getWeekRemindInfo(AlarmClock alarmClock) {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"getWeekRemindInfo()"});
        String string = "";
        int gap;
        int flag = alarmClock.weekFlag;
        for (int i = 0; i < 8; i++) {
            // Reads the lowest remaining bit; the shift at the end of the loop moves the next
            // day's bit into place.
            gap = flag % 2;
            switch (i) {
                case 0:
                    string = (gap == 1) ? string + context.getString(R.string.monday) + ", "
                            : string;
                    break;
                case 1:
                    string = (gap == 1) ? string + context.getString(R.string.tuesday) + ", "
                            : string;
                    break;
                case 2:
                    string = (gap == 1) ? string + context.getString(R.string.wednesday) + ", "
                            : string;
                    break;
                case 3:
                    string = (gap == 1) ? string + context.getString(R.string.thursday) + ", "
                            : string;
                    break;
                case 4:
                    string = (gap == 1) ? string + context.getString(R.string.friday) + ", "
                            : string;
                    break;
                case 5:
                    string = (gap == 1) ? string + context.getString(R.string.saturday) + ", "
                            : string;
                    break;
                case 6:
                    string = (gap == 1) ? string + context.getString(R.string.sunday) + ", "
                            : string;
                    break;
                default:
                    break;
            }
            flag >>= 1;
        }
        
        // Drops the trailing ", " left by the last selected day. An empty result, with no day set,
        // is returned as is.
        if (string.length() > 2) {
            return string.substring(0, string.length() - 2);
        }
        return string;
    }
    
    @Override
    public void onClick(View view) {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onClick() "});
        switch (view.getId()) {
            case R.id.settings_smart_alarm_add_button:
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"onClick() id = settings_smart_alarm_add_button"});
                onAddButtonClick();
                break;
            default:
                break;
        }
    }
    
    private void onAddButtonClick() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"addButtonClick()"});
        if (listItems == null) {
            LogUtil.warn("MultAlarmClockListActivity",
                    new String[]{"addButtonClick() mListItem == null"});
        } else {
            LogUtil.debug("MultAlarmClockListActivity",
                    new String[]{"addButtonClick() mListItem.size() = " + listItems.size()});
            // The list holds at most five alarms: at five rows, a toast is shown instead of
            // opening the editor.
            if (listItems.size() >= 5) {
                BOneUtil.showToast(context, R.string.settings_mult_alarm_clock_list_toast,
                        Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent(context, MultAlarmClockSettingActivity.class);
                // The editor is told it is adding a new alarm. Both launches use request code 0,
                // and onActivityResult does not tell them apart.
                intent.putExtra("from_add_button", true);
                startActivityForResult(intent, 0);
            }
        }
    }
    
    /**
     * Checks the device before showing the dialog, so no dialog is left open when nothing can be
     * sent. The sync itself is handed to the handler as message 3.
     */
    private void startSync() {
        if (isDeviceConnected()) {
            showWaitingDialog();
            handler.sendEmptyMessage(3);
        } else {
            showNoDeviceConnectedToast();
        }
    }
    
    /**
     * Returns true only when the service is bound, at least one of the phone and wearable services
     * exists, and the connection state equals 2.
     */
    private boolean isDeviceConnected() {
        boolean isDeviceConnnected = false;
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"isDeviceConnected() enter"});
        if (deviceService != null) {
            if (deviceService.getPhoneService() == null && deviceService.getWearableService() == null) {
                LogUtil.warn("MultAlarmClockListActivity",
                        new String[]{"isDeviceConnected() mPhoneService=null and mWearableService == null"});
            } else if (2 == getConnectionState()) {
                LogUtil.debug("MultAlarmClockListActivity", new String[]{"isDeviceConnected()=true"});
                isDeviceConnnected = true;
            } else {
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"isDeviceConnected()=false"});
            }
        }
        return isDeviceConnnected;
    }
    
    /**
     * Returns 0 when there is no context or service, or when neither the phone nor the wearable
     * service is available; otherwise it returns the service's own state.
     */
    public int getConnectionState() {
        int result = 0;
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"getConnectionState() enter"});
        if (context != null && deviceService != null) {
            if (deviceService.getPhoneService() == null && deviceService.getWearableService() == null) {
                LogUtil.warn("MultAlarmClockListActivity",
                        new String[]{"getConnectState() error, mWearableService && mPhoneService is null"});
            } else {
                result = deviceService.getConnectionState();
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"getConnectionState() leave=" + result});
            }
        } else {
            LogUtil.warn("MultAlarmClockListActivity",
                    new String[]{"getConnectState() error, mContext is null"});
        }
        return result;
    }
    
    private void showNoDeviceConnectedToast() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"showNoDeviceConnectedToast()"});
        BOneUtil.showToast(this.getApplication(), this.getString(R.string.settings_smart_fail,
                BOneUtil.getSelectDeviceTypeName(context)), Toast.LENGTH_SHORT);
    }
    
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onItemClick: arg2 = " + arg2});
        // Position arg2 indexes listItems, whose data is the AlarmClock object. It is sent to the
        // editor as a JSON string under the "from_list_item" extra.
        String mJsonString = JSON.toJSONString((AlarmClock) listItems.get(arg2).getData());
        Intent mIntent = new Intent(context, MultAlarmClockSettingActivity.class);
        mIntent.putExtra("from_list_item", mJsonString);
        startActivityForResult(mIntent, 0);
    }
    
    /**
     * Dispatches on the reply id carried in data[1]. Data that is null or has fewer than two bytes
     * leaves value at 0 and only logs a warning. The reply id logged as 0x33 starts the next 0x1B
     * step. A 0x1B reply starts draining commandQueue. A 0x1C reply keeps draining it, or moves to
     * the next 0x1B step once it is empty.
     */
    final void onClockCommand(int dataType, byte[] data) {
        byte value = 0;
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"sendClockCommend()"});
        if (data == null) {
            LogUtil.warn("MultAlarmClockListActivity", new String[]{"sendClockCommend() data = null"});
        }
        if (data != null && data.length > 1) {
            value = data[1];
            LogUtil.warn("MultAlarmClockListActivity",
                    new String[]{"sendClockCommend() value = " + value});
        }
        // Replies carry the command id with the high bit set.
        if (data != null && value == -77) {
            LogUtil.debug("MultAlarmClockListActivity", new String[]{"receive from 0x33"});
            // Returns at once so the 0x1B and 0x1C checks below are not also evaluated for this
            // reply.
            sendNext0x1BCommand();
            return;
        }
        if (data != null && value == -101) {
            LogUtil.debug("MultAlarmClockListActivity", new String[]{"receive from 0x1B"});
            if (commandQueue != null && commandQueue.size() > 0) {
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"sendCommand 0x1C from 0x1B....."});
                sendNext0x1CCommand();
            }
        } else {
            if (data != null && value == -100) {
                LogUtil.debug("MultAlarmClockListActivity", new String[]{"receive from 0x1C"});
                if (commandQueue != null && commandQueue.size() > 0) {
                    LogUtil.debug("MultAlarmClockListActivity",
                            new String[]{"sendCommand 0x1C from 0x1C....."});
                    sendNext0x1CCommand();
                } else if (commandBytes != null) {
                    sendNext0x1BCommand();
                }
                return;
            }
            LogUtil.warn("MultAlarmClockListActivity",
                    new String[]{"sendClockCommend() sendCommand()=null"});
        }
    }
    
    /**
     * Sends only the head command; the next one goes out when its reply arrives through
     * onClockCommand. The head is removed after the send call returns.
     */
    private void sendNext0x1CCommand() {
        if (commandQueue != null && commandQueue.size() > 0) {
            byte[] mCommand = commandQueue.get(0);
            LogUtil.debug("MultAlarmClockListActivity",
                    new String[]{"send0x1CCommand() sendCommand()=" + LogUtil.bytesToString(mCommand)});
            LogUtil.debugWithContext(context, "MultAlarmClockListActivity", new String[]{"send0x1CCommand() sendCommand()=" + LogUtil.bytesToString(mCommand)});
            sendCommand(mCommand);
            commandQueue.remove(0);
        }
    }
    
    /**
     * Takes the next 0x1B command, together with the title and 0x1C batch at the same index. The
     * 0x1C batch is installed as commandQueue before sending, so the device's reply finds the
     * follow-up commands in place. Whenever titles is non-empty, commandQueues must hold at least
     * one entry.
     */
    private void sendNext0x1BCommand() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"send0x1BCommand()"});
        if (commandBytes != null && commandBytes.size() > 0) {
            byte[] mCommand = commandBytes.get(0);
            LogUtil.debug("MultAlarmClockListActivity",
                    new String[]{"send0x1BCommand() sendCommand()=" + LogUtil.bytesToString(mCommand)});
            LogUtil.debugWithContext(context, "MultAlarmClockListActivity", new String[]{"send0x1BCommand() sendCommand()=" + LogUtil.bytesToString(mCommand)});
            if (titles != null && titles.size() > 0) {
                String strTitle = titles.get(0);
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"send0x1BCommand() strTitle = " + strTitle});
                if (commandQueue != null) {
                    // Empties the previous batch object before it is replaced.
                    commandQueue.clear();
                }
                commandQueue = commandQueues.get(0);
                commandQueues.remove(0);
                titles.remove(0);
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"sendCommand 0x1B from 0x1C....."});
                sendCommand(mCommand);
                commandBytes.remove(0);
            } else {
                dismissWaitingDialog();
            }
        } else {
            LogUtil.warn("MultAlarmClockListActivity",
                    new String[]{"mCommandBytes = null all command send over!!"});
            // With no 0x1B command left, the whole chain has completed.
            onSyncSuccess();
        }
    }
    
    final void onSyncSuccess() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"SyncSuccess()"});
        dismissWaitingDialog();
        showSyncSuccessToast();
    }
    
    /**
     * Failures go two ways. A disconnected device or a RemoteException shows the failure toast and
     * closes the dialog. A null service, a missing phone service or null data is passed to the
     * handler as message 1. Only the phone service is used to send, even when the wearable service
     * exists.
     */
    private void sendCommand(byte[] data) {
        LogUtil.debug("MultAlarmClockListActivity",
                new String[]{"sendCommand() data = " + Arrays.toString(data)});
        if (!isDeviceConnected()) {
            showSyncFailedToast();
            dismissWaitingDialog();
        } else {
            if (deviceService == null) {
                handler.sendEmptyMessage(1);
                return;
            }
            if (deviceService.getPhoneService() != null && data != null) {
                LogUtil.debug("MultAlarmClockListActivity",
                        new String[]{"sendCommand() mPhoneService and data != null"});
                try {
                    deviceService.getPhoneService().sendCommand(data);
                } catch (RemoteException e) {
                    LogUtil.logWarn(true, "MultAlarmClockListActivity",
                            new String[]{"Exception e = " + e.getMessage()});
                    showSyncFailedToast();
                    dismissWaitingDialog();
                }
            } else {
                handler.sendEmptyMessage(1);
            }
        }
    }
    
    private void showSyncSuccessToast() {
        BOneUtil.showToast(context, R.string.sync_data_success, Toast.LENGTH_SHORT);
    }
    
    final void showSyncFailedToast() {
        BOneUtil.showToast(context, R.string.settings_mult_alarm_clock_synchroFailed_msg,
                Toast.LENGTH_SHORT);
    }
    
    private void showWaitingDialog() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"showWaitingDialog()"});
        // The dialog cannot be cancelled by the user, so it closes only through
        // dismissWaitingDialog.
        waitDialog = new CustomDialogBuilder(context)
                .setMessage(String.format(
                        getResources().getString(R.string.settings_mult_alarm_clock_synch),
                        BOneUtil.getSelectDeviceTypeName(this)))
                .setType(DialogType.PROGRESS).setCancelable(false).create();
        waitDialog.show();
    }
    
    final void dismissWaitingDialog() {
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"dismissWaitingDialog()"});
        if (waitDialog != null) {
            LogUtil.debug("MultAlarmClockListActivity",
                    new String[]{"dismissWaitingDialog() mWaitDialog != null"});
            waitDialog.dismiss();
            // Clearing the field makes repeated calls do nothing, since both the success and
            // failure paths may call this.
            waitDialog = null;
        }
    }
    
    private void setSyncEnabled(boolean enable) {
        MultAlarmClockListActivity.syncEnabled = enable;
    }
    
    final boolean isSyncEnabled() {
        return syncEnabled;
    }
    
    /**
     * Different sizes count as a change. With equal sizes, the lists are compared index by index
     * on time, title, weekFlag and enabled. The comparison depends on order: the same two alarms
     * in swapped positions count as a change. TextUtils.equals treats two null titles as equal.
     */
    private boolean hasChanges() {
        boolean whetherChanged = false;
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"isAnyChange()"});
        if (savedAlarmClocks.size() != alarmClocks.size()) {
            whetherChanged = true;
        } else {
            for (int i = 0; i < savedAlarmClocks.size(); i++) {
                if (savedAlarmClocks.get(i).time != alarmClocks
                        .get(i).time) {
                    return true;
                }
                if (!TextUtils.equals(savedAlarmClocks.get(i).title,
                        alarmClocks.get(i).title)) {
                    return true;
                }
                if (savedAlarmClocks.get(i).weekFlag != alarmClocks
                        .get(i).weekFlag) {
                    return true;
                }
                if (savedAlarmClocks.get(i).enabled != alarmClocks
                        .get(i).enabled) {
                    return true;
                }
            }
        }
        return whetherChanged;
    }
    
    /**
     * The snapshot is taken first so the next comparison uses the data being synced. The list is
     * then rebuilt, which also refills titles before the sync starts.
     */
    private void onDataChanged() {
        saveAlarmClocksSnapshot();
        refreshListView();
        startSync();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("MultAlarmClockListActivity", new String[]{"onActivityResult()"});
        // Runs whatever the request and result codes, including a cancelled editor. An unchanged
        // DAO then simply finds no change.
        reloadAlarmClocks();
        if (hasChanges()) {
            onDataChanged();
        }
    }
}
