/*
 * Keeps the phone linked to one wearable, picked by a stored device type, and does the syncing and
 * notification delivery for it. Types 0, 1, 2, 3, 4 and 6 go through a DeviceApi instance and
 * types 99 and 100 through a HealthManager. Intents from onStartCommand, calls arriving through
 * the binder returned by onBind, and callbacks from the device libraries all lead into a small set
 * of methods that connect, sync, push notifications and weather, and report to clients through
 * three RemoteCallbackLists. Connection reports arrive in onDeviceConnectionStateChanged, which
 * keeps preConnectStatus, queues a sync after a user-requested connect and, for type 4, starts a
 * BLE reconnect loop whose delay backs off on reconnectHandler. Sync requests go through
 * queueSyncTask to a dedicated looper thread and are dropped while the stored sync status is not
 * idle. Flags such as connectingDevice, connectFromUser, isReconnect and pendingPromptMsg are
 * shared by the handlers, binder threads and library callbacks.
 */
package com.huawei.bone.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.fenda.hwbracelet.manager.BraceletManager;
import com.huawei.bone.connect.DeviceConnectionHelper;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.SportDataLoader;
import com.huawei.bone.db.SportTable;
import com.huawei.bone.provider.B1DataProvider;
import com.huawei.bone.remote.DataSyncTask;
import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.bone.service.utils.ApiUtils;
import com.huawei.bone.service.utils.WeatherThread;
import com.huawei.bone.ui.setting.AntiLostRemindDialog;
import com.huawei.bone.ui.setting.PhoneLostAlertDialog;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.DeviceTypeUtil;
import com.huawei.bone.util.MotionItem;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.util.PermissionUtil;
import com.huawei.datadevicedata.callback.DeviceEventCallback;
import com.huawei.datadevicedata.datatypes.ApiCallback;
import com.huawei.datadevicedata.datatypes.BleDeviceCallback;
import com.huawei.datadevicedata.datatypes.BluetoothFeatureState;
import com.huawei.datadevicedata.datatypes.DataPromptData;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.datadevicedata.datatypes.DeviceDataCallbackStub;
import com.huawei.datadevicedata.datatypes.MaintenanceCallback;
import com.huawei.datadevicedata.datatypes.MotionCapacity;
import com.huawei.datadevicedata.datatypes.MotionDisplay;
import com.huawei.datadevicedata.datatypes.MsgImage;
import com.huawei.datadevicedata.datatypes.MsgText;
import com.huawei.datadevicedata.datatypes.PromptSwitches;
import com.huawei.framework.log.LogConfig;
import com.huawei.health.device.service.BandManager;
import com.huawei.motion.step.PhoneStepManager;
import com.huawei.sdk.api.DeviceApi;
import com.huawei.wearable.api.callback.ConnectionStateListener;
import com.huawei.wearable.api.callback.DeviceStateListener;
import com.huawei.wearable.api.callback.HealthDataListener;
import com.huawei.wearable.api.device.data.SleepDetailData;
import com.huawei.wearable.api.device.data.SportDetailData;
import com.huawei.wearable.api.device.manager.HealthConnectCallback;
import com.huawei.wearable.api.device.manager.HealthDataCallback;
import com.huawei.wearable.api.device.manager.HealthManager;
import com.huawei.wearable.api.device.manager.HealthStateListener;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PhoneService extends Service {
    /**
     * Carries the service's timed work: what 1 is the connect timeout armed by
     * setConnectDeviceTimeOut, 4 the two-hour weather refresh, 5 the 60-second HID recheck and 2
     * the delayed message sent after a disconnect when anti-lost is on. Sync and temp-device
     * runnables are also posted here.
     */
    MainHandler mainHandler;
    private HandlerThread reconnectThread;
    /**
     * Runs on its own HandlerThread. Message what 3 carries the device type in arg1 and the
     * BluetoothDevice in obj, and is the backed-off BLE reconnect request queued by
     * sendMsgToReconnectBLEDevice and reconnectBLEDeviceDelay.
     */
    ReconnectHandler reconnectHandler;
    private HandlerThread syncThread;
    /**
     * Receives message 0 from queueSyncTask, with the sync mode in arg1, on the SyncDataThread, so
     * the sync runs off the thread that asked for it.
     */
    private SyncDataHandler syncHandler;
    /**
     * Several methods create this lazily with DeviceApi.getInstance. Only releaseDevice(true) sets
     * it back to null, after destroy(), so code that runs later must recheck it or recreate it.
     */
    DeviceApi apiUtils = null;
    private final PhoneServiceStub binder = new PhoneServiceBinder(this);
    /**
     * Set once the W1 branch of initDeviceByType has registered its callbacks and called
     * connectDevice, so later calls of initDeviceByType do not connect again.
     */
    private boolean w1Initialized = false;
    private final String healthPackage = "com.huawei.health";
    /**
     * Filled by initDeviceByType from a scan of installed packages. It picks which broadcast
     * action sendSportData2Others uses.
     */
    private boolean healthInstalled = false;
    /**
     * Holds the manager for type 99 (BraceletManager) or type 100 (PhoneStepManager).
     * tmpHealthManager holds the BraceletManager used for temporary connections, which may be the
     * very same object.
     */
    HealthManager healthManager = null;
    private HealthManager tmpHealthManager = null;
    BluetoothAdapter bluetoothAdapter = null;
    /**
     * Profile proxies that profileListener fills in after getProfileProxy. While hfpService is
     * null, isHfpConnected returns false, so getHfpConnectedDevice and the name fallback in
     * getBoundDeviceType find nothing.
     */
    BluetoothHeadset hfpService = null;
    BluetoothA2dp a2dpService = null;
    MaintenanceCallback dataListener = null;
    DeviceConnectionHelper connectionManager;
    Context context = null;
    /**
     * Stops connects from overlapping: connectDevice and tryConnectBleDevice return early while it
     * is true. It is set by the connect paths and cleared by releaseDevice and
     * connectDeviceTimeOut.
     */
    boolean connectingDevice = false;
    /**
     * Four totals that start at zero. sendSportData2Others reads entries 0, 1 and 2 as steps,
     * calories and distance.
     */
    int[] totalSportData = new int[]{0, 0, 0, 0};
    /**
     * Stored device type, with the legend logged in initDeviceByType. With -1, doSyncDataInternal
     * reports -103 and initDeviceByType does nothing beyond creating the DeviceApi instance.
     */
    int deviceType = -1;
    /**
     * True while a connect the user asked for is running. On state 2 it makes
     * onDeviceConnectionStateChanged queue a sync, and on state 3 it causes the -102 report; both
     * cases clear it afterwards.
     */
    private boolean connectFromUser = false;
    /**
     * Set after the B0 reconnect broadcast goes out, so trySendBroadcastToReconnectBLE does not
     * send it again. Cleared by removeReconnectMessages.
     */
    private boolean isReconnect = false;
    DataSyncTask dataSyncer = null;
    private Timer timer = null;
    /**
     * Last state handled by onDeviceConnectionStateChanged; -1000 means no state has been seen
     * yet. The anti-lost and reconnect checks accept -1000 alongside state 2.
     */
    private int preConnectStatus = -1000;
    ArrayList<MotionCapacity> motionInfos = null;
    /**
     * Static, so every instance in the process shares it. tryConnectBleDevice resets it before
     * each search, and it is set by the first scan result whose MAC matches.
     */
    private static boolean deviceFound = false;
    /**
     * Static base for the reconnect back-off. nextReconnectDelayMillis grows it from here, and
     * removeReconnectMessages sets it back to this value after a successful connect.
     */
    private static long reconnectDelayMillis = 2000;
    /**
     * Last notification built by pushNotificationToDevice, kept so sendPendingPromptMsg can
     * deliver it later. It is cleared on disconnect, by most non-200 sync results and when a
     * reconnect step cannot run.
     */
    PromptMessage pendingPromptMsg;
    private BluetoothFeatureState featureState = null;
    /**
     * Sport types 1 to 16, sent to the device by requestSportTypes, while motionItems covers types
     * 1 to 18.
     */
    private static final int[] supportedSportTypes = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
    /**
     * Static copy of the weather_push_flag preference. onCreate reads it, and the weather-setting
     * intent in handleWeatherPushSetChange overwrites it.
     */
    private static boolean weatherPushEnabled = true;
    private WeatherThread weatherThread = null;
    private int phoneState;
    String userIdFromDb = "";
    String secretKey = "YOUR_SECRET_KEY";
    /**
     * Lock held only while tryConnectBleDevice starts a device search.
     */
    private Object connectLock = new Object();
    int[] sportTotalData = null;
    int[] extraData = null;
    /**
     * Built by initMotionList with one item per type 1 to 18, index i holding type i + 1.
     * sendMotionList, getCapacityByType and isFunctionSupported read it.
     */
    ArrayList<MotionItem> motionItems = new ArrayList();
    /**
     * Non-null only while save3rdData waits on the total-data task, so onDestroy can cancel a wait
     * that is still running.
     */
    private FutureTask<Void> totalDataFuture = null;
    /**
     * Each callback and receiver below wraps this service and is created once with it. The objects
     * registered in initDeviceByType are therefore the same ones releaseDevice and onDestroy later
     * unregister.
     */
    private HealthDataCallback healthDataCallback = new ServiceHealthDataCallback(this);
    private final BroadcastReceiver headsetReceiver = new HeadsetStateReceiver(this);
    private final BroadcastReceiver keyguardReceiver = new KeyguardStepReceiver(this);
    private final BroadcastReceiver bleReceiver = new BleStateReceiver(this);
    ConnectionStateListener tempCallback = null;
    private HealthConnectCallback tempHealthCallback = new TempHealthConnectCallback(this);
    private HealthStateListener healthStateListener = new ServiceHealthStateListener(this);
    private HealthConnectCallback healthConnectCallback = new ServiceHealthConnectCallback(this);
    private BluetoothProfile.ServiceListener profileListener = new ProfileServiceListener(this);
    /**
     * Listeners registered by bound clients. Every broadcast runs inside synchronized on the list,
     * because a RemoteCallbackList allows only one beginBroadcast/finishBroadcast pair at a time.
     */
    final RemoteCallbackList<ConnectionStateListener> connectCallbacks = new RemoteCallbackList();
    /**
     * Clients here receive only onSyncResult, from broadcastSyncResult.
     */
    final RemoteCallbackList<ApiCallback> apiCallbacks = new RemoteCallbackList();
    /**
     * Clients here receive only connect-status changes, from broadcastRemoteConnectStatus.
     */
    final RemoteCallbackList<DeviceDataCallback> remoteConnectCallbacks = new RemoteCallbackList();
    final HealthDataListener healthDataListener = new ServiceHealthDataListener(this);
    private DeviceStateListener deviceStateListener = new ServiceDeviceStateListener(this);
    /**
     * resetSyncState clears it before a health-manager sync, and save3rdData logs it before and
     * after its wait.
     */
    boolean syncDone = false;
    /**
     * save3rdData wraps this in a new FutureTask each time it runs for type 99.
     */
    private TotalDataCallable<Void> totalDataTask = new TotalDataCallable(this);
    public final BleDeviceCallback bleCallback = new ServiceBleDeviceCallback(this);
    /**
     * Read through isSameDevice. trySendBroadcastToReconnectBLE sends the reconnect broadcast only
     * while it is true.
     */
    boolean sameDeviceFlag;
    DeviceDataCallbackStub connectStatusCallback = new ServiceConnectStatusCallback(this);
    DeviceEventCallback deviceCallback = new ServiceDeviceEventCallback(this);

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set first because every later step logs through it.
        this.context = getApplicationContext();
        LogUtil.info(this.context, "PhoneService", "==PhoneService== onCreate()");
        // One permission check per service start feeds both PermissionUtil and LogConfig.
        boolean storageGranted = PermissionUtil.checkPermission(this.context, "android.permission.WRITE_EXTERNAL_STORAGE");
        PermissionUtil.setStorageGranted(storageGranted);
        LogConfig.setStorageGranted(storageGranted);
        // The proxy arrives asynchronously through profileListener, so hfpService may still be
        // null during the first calls below.
        initBluetoothProfile(this);
        this.connectionManager = new DeviceConnectionHelper(this);
        this.mainHandler = new MainHandler(this);
        registerReceivers();
        registerBleReceiver();
        // Puts the stored sync status, mode and flag back to idle. queueSyncTask drops every
        // request while the status is not 0, so a busy value left from an earlier run would block
        // syncing.
        DeviceUtil.setSyncDataStatus(this.context, 0);
        DeviceUtil.setSyncMode(this.context, 0);
        DeviceUtil.setSyncFlag(this.context, false);
        // Two looper threads are started here, one for sync messages and one for BLE reconnect
        // messages; onDestroy quits both.
        this.syncThread = new HandlerThread("SyncDataThread");
        this.syncThread.start();
        this.syncHandler = new SyncDataHandler(this, this.syncThread.getLooper());
        this.reconnectThread = new HandlerThread("ReconnectBleHandler");
        this.reconnectThread.start();
        this.reconnectHandler = new ReconnectHandler(this, this.reconnectThread.getLooper());
        // Starts the ten-minute timer; its first run is also ten minutes away.
        schedulePeriodicTask();
        weatherPushEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("weather_push_flag", true);
        LogUtil.info(this.context, "PhoneService", "onCreate mGetWeatherFlag=" + weatherPushEnabled);
        // doSyncDataInternal reads these two values again from storage later.
        this.userIdFromDb = BOneDBUtil.getUserIDFromDB(this.context);
        this.deviceType = DeviceUtil.getDeviceType(this.context);
        LogUtil.info(this.context, "PhoneService", "onCreate mUserIDFromDB=" + this.userIdFromDb + ", mDeviceType=" + this.deviceType);
        initMotionList();
        // initDeviceByType uses mainHandler, connectionManager, bleCallback and deviceType, so it
        // has to stay after the lines that set them.
        initDeviceByType();
        this.featureState = new BluetoothFeatureState();
        LogUtil.info(this.context, "PhoneService", "mBluetoothFeatureState pbap=" + this.featureState.getPbap() + ", hfp=" + this.featureState.getHfp() + ", a2dp=" + this.featureState.getA2dp() + ", hid=" + this.featureState.getHid());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // ret stays 1 for a null intent. super.onStartCommand is consulted only when there is an
        // intent to handle.
        int ret = 1;
        LogUtil.info(this.context, "PhoneService", new String[]{"onStartCommand() intent=" + intent + ", flags=" + flags + ", startId=" + startId});
        // Each start command first tries the B0 background reconnect and only then handles the
        // intent.
        reconnectDeviceIfNeeded();
        if (intent != null) {
            handleIntent(intent);
            ret = super.onStartCommand(intent, flags, startId);
        }
        return ret;
    }

    /**
     * Dispatches by action. Notify-message intents become device prompts, notification pushes go
     * to pushNotificationToDevice unless a firmware upgrade is running, and weather-setting
     * changes toggle the weather thread. Any other intent is read as a connect request carrying a
     * MAC.
     */
    private void handleIntent(Intent intent) {
        LogUtil.info(this.context, "PhoneService", "handleIntent: intent = " + intent);
        if (intent != null) {
            String action = intent.getAction();
            String shortMessage;
            // Only types 1 and 6 handle this action, and both the type and message_short extras
            // must be present, or nothing is sent.
            if ("com.huawei.intelligent.action.NOTIFY_MSG".equals(action)) {
                if (this.deviceType == 1 || this.deviceType == 6) {
                    String messageType = intent.getStringExtra("type");
                    shortMessage = intent.getStringExtra("message_short");
                    LogUtil.info(this.context, "PhoneService", "type = " + messageType + ", " + "message_short = " + shortMessage);
                    if (messageType != null && shortMessage != null) {
                        DataPromptData promptData = new DataPromptData();
                        promptData.setPromptMode(1);
                        promptData.setPromptLevel(2);
                        promptData.setContent(shortMessage);
                        PromptSwitches promptPref = new PromptSwitches(false, false, false, false, false, true, true, true);
                        boolean validArgs = true;
                        // Maps the type extra to a prompt type: flight gives 7, train 8,
                        // warm_remind 9 and weather 10. Any other value only logs an error.
                        if (messageType.equals("flight")) {
                            promptData.setPromptType(7);
                        } else if (messageType.equals("train")) {
                            promptData.setPromptType(8);
                        } else if (messageType.equals("warm_remind")) {
                            promptData.setPromptType(9);
                        } else if (messageType.equals("weather")) {
                            promptData.setPromptType(10);
                        } else {
                            validArgs = false;
                        }
                        if (validArgs) {
                            // releaseDevice may have destroyed the instance, so it is created
                            // again before use.
                            if (this.apiUtils == null) {
                                this.apiUtils = DeviceApi.getInstance(this.context);
                            }
                            this.apiUtils.postPromptMsg(1, promptData, promptPref, new NotifyMsgCallback(this));
                        } else {
                            LogUtil.error(this.context, "PhoneService", "postPromptMsg failure: Invalid parameters!");
                        }
                    }
                }
            } else if ("com.huawei.bone.ACTION_NOTIFICATION_PUSH".equals(action)) {
                if (!DeviceUtil.getFirmwareUpgradeStatus(this.context)) {
                    LogUtil.info(this.context, "PhoneService", "pushNotificationToDevice --");
                    pushNotificationToDevice(intent);
                } else {
                    LogUtil.info(this.context, "PhoneService", "firmware upgrade is running --");
                }
            } else if ("huaweiwear.action.WEATHER_PUSH_SET_CHANGE".equals(action)) {
                LogUtil.info(this.context, "PhoneService", "pushWeather cmd --");
                handleWeatherPushSetChange(intent);
            } else {
                // shortMessage is reused here for the MAC extra. A non-empty MAC is saved with
                // setDeviceIMEI whether or not the connect flag is set; connectDeviceByMac runs
                // only when the flag is true.
                shortMessage = intent.getStringExtra("CONNECT_BT_DEVICE_ADDRESS");
                boolean isConnectRequired = intent.getBooleanExtra("CONNECT_BT_DEVICE", false);
                LogUtil.info(this.context, "PhoneService", "handleIntent: mac = " + shortMessage + ", connect = " + isConnectRequired);
                if (!TextUtils.isEmpty(shortMessage)) {
                    BOneDBUtil.setDeviceIMEI(this.context, shortMessage);
                    if (isConnectRequired) {
                        connectDeviceByMac(shortMessage);
                    }
                }
            }
        }
    }

    /**
     * Builds one image and two texts, title first then body, into a PromptMessage and stores it as
     * pendingPromptMsg before choosing whether to send it now. B2 sends at once, and GMN sends
     * only when phoneState is 1 or 3. B0 depends on the connection and sync state. Other types
     * only keep the message.
     */
    private void pushNotificationToDevice(Intent intent) {
        Bundle bundle = intent.getExtras();
        // A push without extras is ignored and leaves any earlier pending message in place.
        if (bundle != null) {
            int type = bundle.getInt("type");
            ArrayList<MsgImage> msgImages = new ArrayList();
            MsgImage msgImage = new MsgImage();
            msgImage.setImageType(bundle.getInt("icon_type"));
            msgImage.setIcon((Bitmap) bundle.getParcelable("icon"));
            msgImages.add(msgImage);
            ArrayList<MsgText> texts = new ArrayList();
            MsgText title = new MsgText();
            title.setTextType(bundle.getInt("title_type"));
            title.setText(bundle.getString("title"));
            texts.add(title);
            MsgText text = new MsgText();
            text.setTextType(bundle.getInt("text_type"));
            text.setText(bundle.getString("text"));
            texts.add(text);
            // The last argument is the prompt flag; false means postPromptMsgExt will still send
            // this message.
            this.pendingPromptMsg = new PromptMessage(type, msgImages, texts, false);
            if (4 == this.deviceType) {
                // B0 while connected: a sync in progress (status not 0) holds the message back in
                // pendingPromptMsg; an idle sync sends it now.
                if (2 == getConnectionStateInternal()) {
                    int status = DeviceUtil.getSyncDataStatus(this.context);
                    if (status != 0) {
                        LogUtil.error(this.context, "PhoneService", "pushNotificationToDevice(): leave with SyncDataStatus = " + status);
                        return;
                    } else {
                        postPromptMsgExt(this.pendingPromptMsg);
                        return;
                    }
                }
                // A disconnected B0 only starts a non-user connect here. The message waits in
                // pendingPromptMsg, which a disconnect event would clear again.
                connectBondedDevice();
            } else if (1 == this.deviceType) {
                postPromptMsgExt(this.pendingPromptMsg);
            } else if (6 == this.deviceType && (1 == this.phoneState || 3 == this.phoneState)) {
                postPromptMsgExt(this.pendingPromptMsg);
            }
        }
    }

    /**
     * The prompt flag lets each PromptMessage go out at most once. It is set before the API call
     * and never reset in this method, so a second call on the same object, for example from
     * sendPendingPromptMsg, only logs.
     */
    private void postPromptMsgExt(PromptMessage promptMsg) {
        if (promptMsg.isPromptFlag()) {
            LogUtil.error(this.context, "PhoneService", "postPromptMsgExt(): leave with isPromptFlag = " + promptMsg.isPromptFlag());
            return;
        }
        promptMsg.setPromptFlag(true);
        long now = System.currentTimeMillis();
        LogUtil.info(this.context, "PhoneService", "postPromptMsgExt, now Time is:" + new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.ENGLISH).format(new Date(now)));
        if (this.apiUtils == null) {
            this.apiUtils = DeviceApi.getInstance(this.context);
        }
        this.apiUtils.postPromptMsgExt(this.deviceType, promptMsg.getType(), promptMsg.getTexts(), promptMsg.getImages(), new PromptMsgExtCallback(this));
    }

    /** Sends the notification left pending while the band was away or busy, if any. */
    public void sendPendingPromptMsg() {
        if (this.pendingPromptMsg != null) {
            postPromptMsgExt(this.pendingPromptMsg);
        }
    }

    /**
     * Sends the stored device MAC and band version with the request, and wraps the caller's
     * callback in MaintenanceFileCallback.
     */
    private void getMaintenanceFile(int deviceType, int level, MaintenanceCallback callBack) {
        LogUtil.info(this.context, "PhoneService", "getMaintenanceFile, deviceType = " + deviceType + ",+level = " + level);
        if (this.apiUtils == null) {
            this.apiUtils = DeviceApi.getInstance(this.context);
        }
        this.apiUtils.getMaintenanceFile(deviceType, level, DeviceUtil.getDeviceMac(this.context), DeviceUtil.getBandVersion(this.context), new MaintenanceFileCallback(this, callBack));
    }

    /**
     * The intent's flag, defaulting to true, replaces the static setting. Enabling starts the
     * thread as a user start. Disabling first removes the queued message 4 so the thread is not
     * restarted, then stops it.
     */
    private void handleWeatherPushSetChange(Intent intent) {
        weatherPushEnabled = intent.getBooleanExtra("weather_push_flag", true);
        LogUtil.infoByTag("PhoneService", "weather push set change receiver : " + weatherPushEnabled);
        if (weatherPushEnabled) {
            startGetWeatherThread(true);
            return;
        }
        if (this.mainHandler.hasMessages(4)) {
            this.mainHandler.removeMessages(4);
        }
        stopWeatherThread();
    }

    /**
     * Stops any running weather thread first, so at most one exists. Only types 1 and 6 get
     * weather. An automatic start (byUser false) is skipped while weather push is off, but a user
     * start is not.
     */
    private void startGetWeatherThread(boolean byUser) {
        stopWeatherThread();
        if (1 == this.deviceType || 6 == this.deviceType) {
            if (!byUser && !weatherPushEnabled) {
                LogUtil.infoByTag("PhoneService", "startGetWeatherThread: byUser = " + byUser + ", mGetWeatherFlag = false");
                return;
            }
            this.weatherThread = new WeatherThread(this.context, this.mainHandler);
            this.weatherThread.start();
            if (this.mainHandler.hasMessages(4)) {
                this.mainHandler.removeMessages(4);
            }
            // Re-run the weather fetch every two hours
            Message msg = Message.obtain();
            msg.what = 4;
            // arg1 2 matches the dispatchMessage case that calls startGetWeatherThread(true),
            // which schedules the next refresh in turn.
            msg.arg1 = 2;
            this.mainHandler.sendMessageDelayed(msg, 7200000);
            return;
        }
        LogUtil.info(this.context, "PhoneService", "startGetWeatherThread: Device is not B2");
    }

    /**
     * A null field means no weather thread is running; stopping asks the thread to end and drops
     * the reference.
     */
    private void stopWeatherThread() {
        if (this.weatherThread != null) {
            this.weatherThread.stopThread();
            this.weatherThread = null;
        }
    }

    /**
     * Acts on msg.arg1. 0 stops the weather thread. 1 queries device info with the version string
     * in msg.obj, skipped during a firmware upgrade, then stops the weather thread. 2 restarts it
     * as a user start. Other values do nothing.
     */
    void dispatchMessage(Message msg) {
        switch (msg.arg1) {
            case 0:
                stopWeatherThread();
                return;
            case 1:
                if (!DeviceUtil.getFirmwareUpgradeStatus(this.context)) {
                    queryDeviceInfo((String) msg.obj);
                }
                stopWeatherThread();
                return;
            case 2:
                startGetWeatherThread(true);
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing when apiUtils is null.
     */
    private void queryDeviceInfo(String version) {
        if (this.apiUtils != null) {
            this.apiUtils.queryDeviceInfo(this.deviceType, version, new DeviceInfoCallback(this));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info(this.context, "PhoneService", "onBind()");
        return this.binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.info(this.context, "PhoneService", "onUnbind()");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(this.context, "PhoneService", "onDestroy()");
        this.dataListener = null;
        finalizeBluetoothProfile();
        unregisterHeadsetReceiver();
        unregisterKeyguardReceiver();
        unregisterBleReceiver();
        // cancel(true) interrupts the thread running the total-data task. A thread blocked in
        // save3rdData's get then receives a CancellationException, which it logs.
        if (this.totalDataFuture != null) {
            if (!this.totalDataFuture.isDone()) {
                LogUtil.info(this.context, "PhoneService", "onDestroy(): cancel future task...");
                this.totalDataFuture.cancel(true);
            }
            this.totalDataFuture = null;
        }
        // kill() unregisters every client callback, and register calls on these lists return false
        // from then on.
        killConnectCallbacks();
        killApiCallbacks();
        killRemoteCallbacks();
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
        if (!(this.syncThread == null || !this.syncThread.isAlive() || this.syncThread == null)) {
            this.syncThread.quit();
        }
        if (this.syncHandler != null) {
            this.syncHandler.removeCallbacks(this.syncThread);
        }
        if (!(this.reconnectThread == null || !this.reconnectThread.isAlive() || this.reconnectThread == null)) {
            this.reconnectThread.quit();
        }
        if (this.reconnectHandler != null) {
            this.reconnectHandler.removeCallbacks(this.reconnectThread);
        }
        if (this.mainHandler != null) {
            // Passing null drops every queued message and runnable, including the connect timeout,
            // the weather refresh and the HID recheck.
            this.mainHandler.removeCallbacksAndMessages(null);
        }
        if (this.dataSyncer != null) {
            this.dataSyncer.cancel();
            this.dataSyncer.release();
            this.dataSyncer = null;
        }
        DeviceUtil.setSyncDataStatus(this.context, 0);
        DeviceUtil.setSyncMode(this.context, 0);
        DeviceUtil.setSyncFlag(this.context, false);
        // The type is read from storage here; a B0 keeps its DeviceApi instance (releaseDevice(false))
        // while all other types destroy it.
        if (4 == DeviceUtil.getDeviceType(this.context)) {
            releaseDevice(false);
        } else {
            releaseDevice();
        }
        stopWeatherThread();
    }

    /**
     * Sends supportedSportTypes when apiUtils exists, then always calls sendMotionList, which
     * checks apiUtils itself.
     */
    final void requestSportTypes() {
        if (this.apiUtils != null) {
            this.apiUtils.requestSportTypes(supportedSportTypes, new SportTypesCallback(this));
        }
        sendMotionList();
    }

    /**
     * Turns motionItems, in list order, into MotionDisplay entries carrying type and display
     * value, and sends them in one call.
     */
    private void sendMotionList() {
        if (this.apiUtils != null) {
            ArrayList<MotionDisplay> displayT = new ArrayList();
            for (int i = 0; i < this.motionItems.size(); i++) {
                MotionDisplay tmpDisplayT = new MotionDisplay(((MotionItem) this.motionItems.get(i)).getType());
                tmpDisplayT.setDisplayValue(((MotionItem) this.motionItems.get(i)).getDisplayValue());
                displayT.add(tmpDisplayT);
            }
            this.apiUtils.sendMotionList(displayT, new MotionListCallback(this));
        }
    }

    /**
     * Needs apiUtils to be non-null; this method does not check it, so its callers must.
     */
    final void requestDeviceInfo() {
        this.apiUtils.requestDeviceInfo(new RequestDeviceInfoCallback(this));
    }

    /**
     * motionInfos starts as null, so this may run only after it has been assigned.
     */
    final void logMotionInfo() {
        for (int index = 0; index < this.motionInfos.size(); index++) {
            LogUtil.info(this.context, "PhoneService", "Motion type=" + ((MotionCapacity) this.motionInfos.get(index)).getType() + ", capacity=" + ((MotionCapacity) this.motionInfos.get(index)).getCapacity());
        }
    }

    /**
     * Like requestDeviceInfo, this needs apiUtils to be set before it is called.
     */
    final void requestDeviceStatus() {
        this.apiUtils.requestDeviceStatus(new DeviceStatusCallback(this));
    }

    /**
     * Returns the capacity of the first item with the given type, or 0 when no item has that type.
     */
    private int getCapacityByType(int type) {
        int tmpCapacity = 0;
        for (int i = 0; i < this.motionItems.size(); i++) {
            if (((MotionItem) this.motionItems.get(i)).getType() == type) {
                tmpCapacity = ((MotionItem) this.motionItems.get(i)).getCapacity();
                break;
            }
        }
        return tmpCapacity;
    }

    /**
     * Returns 1 only when the first item of that type has capacity 1 and lists functionId. It
     * returns 0 when the type is missing, the capacity is anything else or the function is absent.
     * Example: if type 2 has capacity 1, functionId 3 gives 1 and functionId 6 gives 0, since type
     * 2 lists functions 1 to 5.
     */
    private int isFunctionSupported(int type, int functionId) {
        int ret = 0;
        for (int i = 0; i < this.motionItems.size(); i++) {
            if (type == ((MotionItem) this.motionItems.get(i)).getType()) {
                if (1 == ((MotionItem) this.motionItems.get(i)).getCapacity()) {
                    for (int j = 0; j < ((MotionItem) this.motionItems.get(i)).getFunctions().size(); j++) {
                        if (((Integer) ((MotionItem) this.motionItems.get(i)).getFunctions().get(j)).intValue() == functionId) {
                            ret = 1;
                            break;
                        }
                    }
                    return ret;
                }
                return 0;
            }
        }
        return ret;
    }

    /**
     * Rebuilds the list from scratch; the clear keeps repeat calls from duplicating entries. Each
     * item is MotionItem(type, 0) with these function ids: type 1 gets 4 to 21, type 2 gets 1 to
     * 5, types 3, 8, 11 and 15 get 1 to 2, and types 4 and 12 get 1. Types 7 and 10 get 1 to 7,
     * type 9 gets 1 to 9, and types 5, 6, 13, 14, 16, 17 and 18 get none.
     */
    final void initMotionList() {
        MotionItem tmpMotionItemB0;
        int i;
        this.motionItems.clear();
        // Every j from 1 to 18 matches one branch below, so each pass adds exactly one non-null
        // item.
        for (int j = 1; j <= 18; j++) {
            MotionItem tmpMotionItem = null;
            if (1 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 4; i <= 21; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (2 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 5; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (3 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 2; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (4 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 1; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (5 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (6 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (7 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 7; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (8 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 2; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (9 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 9; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (10 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 7; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (11 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 2; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (12 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 1; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (13 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (14 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (15 == j) {
                tmpMotionItem = new MotionItem(j, 0);
                tmpMotionItemB0 = tmpMotionItem;
                for (i = 1; i <= 2; i++) {
                    tmpMotionItemB0.addFunction(i);
                }
                tmpMotionItem = tmpMotionItemB0;
            }
            if (16 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (17 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            if (18 == j) {
                tmpMotionItem = new MotionItem(j, 0);
            }
            this.motionItems.add(tmpMotionItem);
        }
    }

    /**
     * Sets up the backend the stored type needs. A DeviceApi instance is created for every type,
     * including 99, 100 and -1, while the switch chooses what is registered or connected.
     */
    final void initDeviceByType() {
        LogUtil.info(this.context, "PhoneService", "init() enter:  mApi=" + this.apiUtils + ", mHealthManager=" + this.healthManager);
        LogUtil.info(this.context, "PhoneService", "init(): mDeviceType=" + this.deviceType + ", B0 = 4, B1 = 0, B2 = 1, GMN = 6, N1 = 2, W1 = 3, AF500 = 99, PhoneStep = 100, Invalid = -1");
        // The package scan decides which sport broadcast action sendSportData2Others uses later.
        this.healthInstalled = isPackageInstalled(this.context, this.healthPackage);
        if (this.apiUtils == null) {
            LogUtil.info(this.context, "PhoneService", "init() enter:  getInstance" + " deviceType=" + this.deviceType);
            this.apiUtils = DeviceApi.getInstance(this.context);
        }
        switch (this.deviceType) {
            // API devices other than W1 send message 7 at once, start the connection helper with
            // the BLE callback and register both the connect-status and event callbacks. No
            // connect is started here.
            case 0:
            case 1:
            case 2:
            case 4:
            case 6:
                this.mainHandler.sendEmptyMessage(7);
                if (this.apiUtils != null) {
                    LogUtil.info(this.context, "PhoneService", "init() " + "initDeviceByType:  initDevice mDeviceType=" + this.deviceType);
                    this.apiUtils.initDevice(this.deviceType);
                    this.connectionManager.start();
                    this.connectionManager.setBleDeviceCallback(this.bleCallback);
                    LogUtil.info(this.context, "PhoneService", "registerDeviceConnectStatusCallback() = " + this.connectStatusCallback);
                    registerServiceInternalConnectStatusCallback(this.connectStatusCallback);
                    this.apiUtils.registerDeviceEventCallback(this.deviceType, this.deviceCallback);
                }
                break;
            case 3:
                // W1 delays message 7 by five seconds. It connects only when its state is 3 or 0,
                // disconnected or unknown by the legend logged in onDeviceConnectionStateChanged,
                // and only once per service because w1Initialized stays true.
                this.mainHandler.sendEmptyMessageDelayed(7, 5000);
                if (this.apiUtils != null) {
                    LogUtil.info(this.context, "PhoneService", "init() initDeviceByType:  HUAWEI_W1 initDevice mDeviceType=" + this.deviceType);
                    this.apiUtils.initDevice(this.deviceType);
                    this.connectionManager.start();
                    this.connectionManager.setBleDeviceCallback(this.bleCallback);
                    if (!this.w1Initialized) {
                        int state = this.apiUtils.getConnectStatus(this.deviceType);
                        LogUtil.info(this.context, "PhoneService", "HUAWEI_W1 connect, state =" + state);
                        if (3 == state || state == 0) {
                            LogUtil.info(this.context, "PhoneService", "init() enter: HUAWEI_W1 connect, state = " + state);
                            registerServiceInternalConnectStatusCallback(this.connectStatusCallback);
                            this.apiUtils.registerDeviceEventCallback(this.deviceType, this.deviceCallback);
                            this.apiUtils.connectDevice(this.deviceType);
                            this.w1Initialized = true;
                        }
                    }
                }
                break;
            case 99:
                // For 99 and 100 a manager is created only when none exists, so a repeat call
                // keeps the current manager and its callbacks. The four callbacks are attached
                // before the connection helper receives the manager.
                if (this.healthManager == null) {
                    LogUtil.info(this.context, "PhoneService", "init() enter:  AF500 getInstance");
                    this.healthManager = BraceletManager.getInstance(this.context);
                    if (this.healthManager != null) {
                        LogUtil.info(this.context, "PhoneService", "init() enter:  AF500 initDevice");
                        this.healthManager.registerConnectCallback(this.healthConnectCallback);
                        this.healthManager.setDeviceStateListener(this.deviceStateListener);
                        this.healthManager.setHealthStateListener(this.healthStateListener);
                        this.healthManager.setHealthDataCallback(this.healthDataCallback);
                        this.connectionManager.start();
                        this.connectionManager.setHealthManager(this.healthManager);
                    }
                }
                break;
            case 100:
                if (this.healthManager == null) {
                    LogUtil.info(this.context, "PhoneService", "init() enter:  PhoneStep getInstance");
                    this.healthManager = PhoneStepManager.getInstance(this.context);
                    if (this.healthManager != null) {
                        LogUtil.info(this.context, "PhoneService", "init() enter:  PhoneStep initDevice");
                        this.healthManager.registerConnectCallback(this.healthConnectCallback);
                        this.healthManager.setDeviceStateListener(this.deviceStateListener);
                        this.healthManager.setHealthStateListener(this.healthStateListener);
                        this.healthManager.setHealthDataCallback(this.healthDataCallback);
                        this.connectionManager.start();
                        this.connectionManager.setHealthManager(this.healthManager);
                    }
                }
                break;
            default:
                break;
        }
        LogUtil.info(this.context, "PhoneService", "init() end:  mApi=" + this.apiUtils + ", mHealthManager=" + this.healthManager);
    }

    /**
     * Registration and unregistration both use deviceType as it is at call time, so they pair up
     * only while the type has not changed in between.
     */
    private void registerServiceInternalConnectStatusCallback(DeviceDataCallback callback) {
        LogUtil.info(this.context, "PhoneService", "registerServiceInternalConnectStatusCallback() mIDeviceConnectStatusCallBack = " + callback);
        if (this.apiUtils != null) {
            this.apiUtils.registerConnectStatusCallback(this.deviceType, callback);
        } else {
            LogUtil.error(this.context, "PhoneService", "registerServiceInternalConnectStatusCallback(): leave with null == mApi");
        }
    }

    private void unregisterServiceInternalConnectStatusCallback(DeviceDataCallback callback) {
        LogUtil.info(this.context, "PhoneService", "unregisterServiceInternalConnectStatusCallback() mIDeviceConnectStatusCallBack = " + callback);
        if (this.apiUtils != null && callback != null) {
            this.apiUtils.unregisterConnectStatusCallback(this.deviceType, callback);
        }
    }

    /**
     * Full release, which also destroys the DeviceApi instance and sets apiUtils to null.
     */
    final void releaseDevice() {
        releaseDevice(true);
    }

    /**
     * The API part runs only when apiUtils exists: the helper loses its BLE callback and stops,
     * both callbacks are unregistered and, with isFinal, the instance is destroyed. The health
     * part disconnects, removes listeners, unregisters, releases and clears the manager.
     * connectingDevice ends false either way.
     */
    private void releaseDevice(boolean isFinal) {
        LogUtil.info(this.context, "PhoneService", "release() begin: mHealthManager = " + this.healthManager + ", mApi=" + this.apiUtils + ", destroyApi = " + isFinal);
        if (this.apiUtils != null) {
            this.connectionManager.setBleDeviceCallback(null);
            this.connectionManager.stop();
            unregisterServiceInternalConnectStatusCallback(this.connectStatusCallback);
            this.apiUtils.unregisterDeviceEventCallback(this.deviceType, this.deviceCallback);
            if (isFinal) {
                this.apiUtils.destroy();
                this.apiUtils = null;
            }
        }
        LogUtil.info(this.context, "PhoneService", "release(): mHealthManager = " + this.healthManager + ", mApi=" + this.apiUtils);
        this.connectingDevice = false;
        if (this.healthManager != null) {
            this.connectionManager.setHealthManager(null);
            this.connectionManager.stop();
            // The state is read only for the log line, before the disconnect.
            int state = this.healthManager.getConnectionState();
            LogUtil.info(this.context, "PhoneService", "release(): mHealthManager.getConnectionState() = " + state);
            this.healthManager.disconnect();
            this.healthManager.setDeviceStateListener(null);
            this.healthManager.setHealthStateListener(null);
            this.healthManager.unregisterConnectCallback(this.healthConnectCallback);
            this.healthManager.release();
            this.healthManager = null;
        }
        this.connectingDevice = false;
        LogUtil.info(this.context, "PhoneService", "release() end : make mConnectingDevice = false");
    }

    /**
     * Handles each connection report, with the legend logged below. State 1 reports 200. State 2
     * sends a pocket, stores the MAC, queues a sync only after a user connect, stops the reconnect
     * loop and timeout and sends message 7. State 3 reports -102 after a user connect, drops the
     * pending prompt, may schedule the anti-lost message and, for B0, starts the reconnect
     * broadcast.
     */
    void onDeviceConnectionStateChanged(int status) {
        LogUtil.info(this.context, "PhoneService", new String[]{"onDeviceConnectionStateChanged():, status = " + status + ", preStatus = " + this.preConnectStatus + ", STATE_UNKNOWN = 0, STATE_CONNECTING = 1, STATE_CONNECTED = 2, STATE_DISCONNECTED = 3"});
        LogUtil.info(this.context, "PhoneService", "onDeviceConnectionStateChanged():, mConnectFromUser = " + this.connectFromUser + ", mConnectingDevice = " + this.connectingDevice + ", isReconnect = " + this.isReconnect);
        // Listeners get the new state before any handling below, with connectFromUser as it was
        // before this event cleared it; the screens that ask BandManager see it too.
        BandManager.setConnectionState(status);
        broadcastDeviceConnectState(status, this.connectFromUser);
        // Any change of state while no sync runs marks the next sync as a first sync, which
        // doSyncData then prepares with ApiUtils.prepareFirstSync. Example: going from 3 to 2 with
        // status 0 sets it, while 2 followed by 2 does not.
        if (this.preConnectStatus != status && DeviceUtil.getSyncDataStatus(this.context) == 0) {
            BOneDBUtil.setFirstSyncStatus(this.context, true);
            LogUtil.info(this.context, "PhoneService", "handleDeviceConnectionStatusChanged: set first sync is true ");
        }
        switch (status) {
            case 1:
                broadcastSyncResult(200);
                break;
            case 2:
                LogUtil.info(this.context, "PhoneService", "onDeviceConnectionStateChanged() sendPocket()");
                if (this.connectionManager != null) {
                    this.connectionManager.sendPocket();
                }
                // For a B0, message 6 is sent only when no sync is running; otherwise only an
                // error is logged.
                if (4 == this.deviceType) {
                    int status2 = DeviceUtil.getSyncDataStatus(this.context);
                    if (status2 == 0) {
                        this.mainHandler.obtainMessage(6).sendToTarget();
                    } else {
                        LogUtil.error(this.context, "PhoneService", "onDeviceConnectionStateChanged(): SyncDataStatus = " + status2);
                    }
                }
                saveDeviceMacAddress();
                LogUtil.info(this.context, "PhoneService", "ready to handleSyncData: mConnectFromUser = " + this.connectFromUser + ", isReconnect = " + this.isReconnect);
                // Only a connect the user asked for triggers a sync here; automatic reconnects do
                // not.
                if (this.connectFromUser) {
                    queueSyncTask(0);
                }
                // A successful connect stops the reconnect loop and cancels the connect timeout,
                // so that timeout cannot report -102 afterwards.
                removeReconnectMessages();
                removeConnectDeviceTimeOut();
                this.connectFromUser = false;
                this.mainHandler.sendEmptyMessage(7);
                break;
            case 3:
                if (this.connectFromUser) {
                    // A failed user connect is reported as -102, the same code
                    // connectDeviceTimeOut sends.
                    broadcastSyncResult(-102);
                }
                removeConnectDeviceTimeOut();
                this.connectFromUser = false;
                // A disconnected band cannot take the pending notification, so it is dropped.
                this.pendingPromptMsg = null;
                boolean antiLostSwitchValue = DeviceUtil.getAntiLostSwitch(this.context);
                LogUtil.info(this.context, "PhoneService", "antiLostSwitch = " + antiLostSwitchValue);
                if (antiLostSwitchValue) {
                    ActivityManager am = (ActivityManager) getSystemService("activity");
                    if (am == null) {
                        LogUtil.error(this.context, "PhoneService", "handleDeviceConnectionStatusChanged(int state): null ActivityManager manager!");
                        return;
                    }
                    ComponentName cn;
                    // Only the top task is examined. A null or empty list leaves cn null, which
                    // skips the anti-lost alert completely.
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    if (taskInfo != null && !taskInfo.isEmpty()) {
                        cn = taskInfo.get(0).topActivity;
                    } else {
                        cn = null;
                    }
                    if (cn != null) {
                        LogUtil.info(this.context, "PhoneService", "topActivityClass = " + cn.getClassName());
                        boolean isChinese = "CN".equalsIgnoreCase(BOneDBUtil.getCountryFromDB(this.context));
                        LogUtil.info(this.context, "PhoneService", "===AntiLost preState = " + this.preConnectStatus);
                        LogUtil.info(this.context, "PhoneService", "===AntiLost InternalStorageUtil.getFirmwareUpgradeStatus(mContext) = " + DeviceUtil.getFirmwareUpgradeStatus(this.context));
                        LogUtil.info(this.context, "PhoneService", "===AntiLost BOneDBUtil.getLoginState(mContext) = " + BOneDBUtil.getLoginState(this.context));
                        LogUtil.info(this.context, "PhoneService", "===AntiLost isChinese = " + isChinese);
                        LogUtil.info(this.context, "PhoneService", "===AntiLost cn.getClassName().equals(mBluetoothSettings) = " + cn.getClassName().equals("com.android.settings.Settings$BluetoothSettingsActivity"));
                        LogUtil.info(this.context, "PhoneService", "===AntiLost InternalStorageUtil.isDisconnectDeviceFromUser(mContext) = " + DeviceUtil.isDisconnectDeviceFromUser(this.context));
                        // Queues message 2 after three seconds only when all of these hold: the
                        // previous state was 2 or -1000, no firmware upgrade is running, it is not
                        // the case that the country is CN and the user is logged out, the top
                        // activity is not the system Bluetooth settings screen, and the user did
                        // not disconnect. Removing message 2 first keeps a single alert pending
                        // when disconnects repeat.
                        if (!(!(this.preConnectStatus == 2 || this.preConnectStatus == -1000) || DeviceUtil.getFirmwareUpgradeStatus(this.context) || ((!BOneDBUtil.getLoginState(this.context) || !isChinese) && isChinese) || cn.getClassName().equals("com.android.settings.Settings$BluetoothSettingsActivity") || DeviceUtil.isDisconnectDeviceFromUser(this.context))) {
                            this.mainHandler.removeMessages(2);
                            this.mainHandler.sendEmptyMessageDelayed(2, 3000);
                        }
                    }
                }
                if (4 == this.deviceType) {
                    if (isReconnect() && this.preConnectStatus == 1) {
                        LogUtil.info(this.context, "PhoneService", "reconnect fail need reconnect again ! ");
                        setReconnect(false);
                        // When a reconnect was already running and the previous status was
                        // connecting, that attempt failed; clearing the flag and setting
                        // preConnectStatus to 3 lets trySendBroadcastToReconnectBLE pass its
                        // status check, which accepts only 2, -1000 or 3 and would reject 1.
                        this.preConnectStatus = status;
                    }
                    // Runs before preConnectStatus takes the new value at the end, so the
                    // reconnect check sees the previous state, or 3 after the reset just above.
                    trySendBroadcastToReconnectBLE(this.deviceType);
                }
                break;
            default:
                break;
        }
        this.preConnectStatus = status;
    }

    /**
     * Still returns the previous state while onDeviceConnectionStateChanged is running, because
     * that method stores the new state last.
     */
    final int getPreConnectStatus() {
        return this.preConnectStatus;
    }

    private boolean isSameDevice() {
        return this.sameDeviceFlag;
    }

    private void setReconnect(boolean isReconnected) {
        this.isReconnect = isReconnected;
    }

    private boolean isReconnect() {
        return this.isReconnect;
    }

    /**
     * Acts only for type 4, and only when no reconnect is already flagged, the previous state is
     * 2, -1000 or 3, and the top activity is neither the device-selection nor the guide screen. It
     * then sends the internal reconnect broadcast, but only when the same device is kept and the
     * user did not disconnect. Other types pass the early checks and do nothing.
     */
    public synchronized void trySendBroadcastToReconnectBLE(int type) {
        LogUtil.error(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): enter ------ ");
        if (isReconnect()) {
            LogUtil.error(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): leave with isReconnect already ...");
        } else {
            int status = getPreConnectStatus();
            if (status == 2 || status == -1000 || status == 3) {
                if (4 == type) {
                    String topActivityName;
                    // getRunningTasks(1) returns at most the top task. A missing ActivityManager
                    // ends the attempt without setting isReconnect, so a later call can try again.
                    ActivityManager am = (ActivityManager) getSystemService("activity");
                    if (am == null) {
                        LogUtil.error(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): null ActivityManager am!");
                        return;
                    }
                    ComponentName cn;
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                    if (taskInfo != null && !taskInfo.isEmpty()) {
                        cn = taskInfo.get(0).topActivity;
                    } else {
                        cn = null;
                    }
                    if (cn != null) {
                        topActivityName = cn.getClassName();
                    } else {
                        topActivityName = "";
                    }
                    if (topActivityName.equals("com.huawei.bone.ui.setting.SelectDeviceActivity") || topActivityName.equals("com.huawei.bone.ui.setting.BLiteGuideActivity")) {
                        LogUtil.error(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): leave with DeviceType = " + type + ", topActivityName = " + topActivityName);
                        return;
                    }
                    boolean isSameDevice = isSameDevice();
                    boolean isDisconnectDeviceFromUser = DeviceUtil.isDisconnectDeviceFromUser(this.context);
                    boolean isBluetoothOn = isBluetoothOn();
                    LogUtil.info(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): DeviceType = " + type + ", isSameDevice = " + isSameDevice + ", preStatus = " + status + "," + "disconnectFromUser = " + isDisconnectDeviceFromUser + ", isBluetoothOn = " + isBluetoothOn);
                    if (isSameDevice && !isDisconnectDeviceFromUser) {
                        LogUtil.info(this.context, "PhoneService", "sendBroadcast to reConnected, action = " + "android.com.huawei.bone.CONNECTION_STATE_RECONNECTED_BLE" + ", setReconnect = true");
                        // bleReceiver registers for this action with the same permission, so the
                        // service's own receiver receives it.
                        this.context.sendBroadcast(new Intent("android.com.huawei.bone.CONNECTION_STATE_RECONNECTED_BLE"), "com.huawei.wearable.permission.internal");
                        // Set only after the broadcast is sent, so later disconnects do not send
                        // it again until removeReconnectMessages clears the flag.
                        setReconnect(true);
                    } else {
                        LogUtil.info(this.context, "PhoneService", "trySendBroadcastToReconnectBLE():leave with DeviceType = " + type + ", isReconnect = " + this.isReconnect + ", preStatus = " + status + "," + "disconnectFromUser = " + isDisconnectDeviceFromUser);
                    }
                }
            } else {
                LogUtil.error(this.context, "PhoneService", "trySendBroadcastToReconnectBLE(): leave with DeviceType = " + type + ", preState = " + status);
            }
        }
    }

    /**
     * B0 and AF500 keep their stored BLE MAC, so only other types save the address of the device
     * found by getBondedDeviceInternal. An empty address is not saved.
     */
    private void saveDeviceMacAddress() {
        LogUtil.info(this.context, "PhoneService", "saveDeviceMacAddress type=" + this.deviceType);
        if (99 != this.deviceType && 4 != this.deviceType) {
            BluetoothDevice device = getBondedDeviceInternal();
            if (device != null) {
                LogUtil.info(this.context, "PhoneService", "saveDeviceMacAddress device = " + device);
                String strMacAddress = device.getAddress();
                String strName = device.getName();
                LogUtil.info(this.context, "PhoneService", "saveDeviceMacAddress strMacAddress = " + strMacAddress + ", strName = " + strName);
                if (!TextUtils.isEmpty(strMacAddress)) {
                    BOneDBUtil.setDeviceIMEI(this.context, strMacAddress);
                    return;
                }
                return;
            }
            LogUtil.error(this.context, "PhoneService", "saveDeviceMacAddress device = null");
        }
    }

    /**
     * Requests profile 1, the same profile hfpService is closed with in finalizeBluetoothProfile;
     * the proxy arrives later through profileListener. Nothing happens when the adapter is already
     * set, and any exception is only logged.
     */
    private void initBluetoothProfile(Context context) {
        try {
            if (this.bluetoothAdapter == null) {
                this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                LogUtil.info(this.context, "PhoneService", "initBluetoothProfile: mAdapter = " + this.bluetoothAdapter);
                if (this.bluetoothAdapter != null) {
                    this.bluetoothAdapter.getProfileProxy(context, this.profileListener, 1);
                }
            }
        } catch (Exception e) {
            LogUtil.exception(true, "PhoneService", "initBluetoothProfile ERROR!!!");
        }
    }

    /**
     * Closes each proxy that was obtained and clears its field, so a second call does nothing.
     */
    private void finalizeBluetoothProfile() {
        LogUtil.info(this.context, "PhoneService", "finalizeBluetoothProfile: mAdapter = " + this.bluetoothAdapter);
        if (this.bluetoothAdapter != null) {
            LogUtil.info(this.context, "PhoneService", "finalizeBluetoothProfile: mHfpService = " + this.hfpService);
            if (this.hfpService != null) {
                this.bluetoothAdapter.closeProfileProxy(1, this.hfpService);
                this.hfpService = null;
            }
            LogUtil.info(this.context, "PhoneService", "finalizeBluetoothProfile: mA2dpService = " + this.a2dpService);
            if (this.a2dpService != null) {
                this.bluetoothAdapter.closeProfileProxy(2, this.a2dpService);
                this.a2dpService = null;
            }
        }
    }

    /**
     * True only when the proxy exists, device is non-null and its connection state is 2.
     */
    private boolean isHfpConnected(BluetoothDevice device) {
        LogUtil.info(this.context, "PhoneService", "isHfpConnected: mHfpService = " + this.hfpService + ", device = " + device);
        if (this.hfpService != null && device != null) {
            int state = this.hfpService.getConnectionState(device);
            LogUtil.info(this.context, "PhoneService", "isHfpConnected: state = " + state);
            if (2 == state) {
                return true;
            }
        }
        return false;
    }

    private boolean isA2dpConnected(BluetoothDevice device) {
        LogUtil.info(this.context, "PhoneService", "isA2dpConnected: mA2dpService = " + this.a2dpService + ", device = " + device);
        if (this.a2dpService != null && device != null) {
            int state = this.a2dpService.getConnectionState(device);
            LogUtil.info(this.context, "PhoneService", "isA2dpConnected: state = " + state);
            if (2 == state) {
                return true;
            }
        }
        return false;
    }

    private void killConnectCallbacks() {
        synchronized (this.connectCallbacks) {
            this.connectCallbacks.kill();
        }
    }

    /**
     * Locks on the same list object as the broadcast methods, so registering waits for a running
     * broadcast to finish; null listeners are ignored.
     */
    void registerCallBack(ConnectionStateListener cb) {
        if (cb != null) {
            synchronized (this.connectCallbacks) {
                LogUtil.info(this.context, "PhoneService", "registerCallBack: cb = " + cb);
                this.connectCallbacks.register(cb);
            }
        }
    }

    void unregisterCallBack(ConnectionStateListener cb) {
        if (cb != null) {
            synchronized (this.connectCallbacks) {
                LogUtil.info(this.context, "PhoneService", "unregisterCallBack: cb = " + cb);
                this.connectCallbacks.unregister(cb);
            }
        }
    }

    private void killApiCallbacks() {
        synchronized (this.apiCallbacks) {
            this.apiCallbacks.kill();
        }
    }

    /**
     * Clients registered here receive only the sync results from broadcastSyncResult.
     */
    void registerApiCallBackInternal(ApiCallback cb) {
        if (cb != null && this.apiCallbacks != null) {
            synchronized (this.apiCallbacks) {
                LogUtil.info(this.context, "PhoneService", "registerApiCallBackInternal: cb = " + cb);
                this.apiCallbacks.register(cb);
            }
        }
    }

    void unregisterApiCallBackInternal(ApiCallback cb) {
        if (cb != null && this.apiCallbacks != null) {
            synchronized (this.apiCallbacks) {
                LogUtil.info(this.context, "PhoneService", "unregisterApiCallBackInternal: cb = " + cb);
                this.apiCallbacks.unregister(cb);
            }
        }
    }

    private void killRemoteCallbacks() {
        synchronized (this.remoteConnectCallbacks) {
            this.remoteConnectCallbacks.kill();
        }
    }

    /**
     * The result of register and the callback count are only logged; a false result, such as after
     * kill(), is not passed back to the caller.
     */
    @SuppressLint({"NewApi"})
    void registerRemoteConnectStatusCallback(DeviceDataCallback cb) {
        LogUtil.info(this.context, "PhoneService", "registerRemoteConnectStatusCallback(): enter ------ cb = " + cb);
        if (cb != null && this.remoteConnectCallbacks != null) {
            synchronized (this.remoteConnectCallbacks) {
                boolean value = this.remoteConnectCallbacks.register(cb);
                LogUtil.info(this.context, "PhoneService", "register = " + value + ", size = " + this.remoteConnectCallbacks.getRegisteredCallbackCount());
            }
        }
    }

    @SuppressLint({"NewApi"})
    void unregisterRemoteConnectStatusCallback(DeviceDataCallback cb) {
        LogUtil.info(this.context, "PhoneService", "unregisterRemoteConnectStatusCallback(): enter ------ cb = " + cb);
        if (cb != null && this.remoteConnectCallbacks != null) {
            synchronized (this.remoteConnectCallbacks) {
                boolean value = this.remoteConnectCallbacks.unregister(cb);
                LogUtil.info(this.context, "PhoneService", "unregister = " + value + ", size = " + this.remoteConnectCallbacks.getRegisteredCallbackCount());
            }
        }
    }

    /**
     * Starts a sync, connecting first if needed, after reading the type and user id again. -1
     * reports -103. W1 checks Bluetooth, then syncs if connected or otherwise connects as a user
     * action. 100 queues a sync with no Bluetooth check. Other types check Bluetooth, sync when a
     * matching band is connected, and otherwise connect the device named by deviceIMEI or the
     * bonded one.
     */
    void doSyncDataInternal(String deviceIMEI) {
        this.deviceType = DeviceUtil.getDeviceType(this.context);
        this.userIdFromDb = BOneDBUtil.getUserIDFromDB(this.context);
        LogUtil.info(this.context, "PhoneService", "Begin doSyncDataInternal: mDeviceType=" + this.deviceType + ", mUserIDFromDB=" + this.userIdFromDb);
        switch (this.deviceType) {
            case -1:
                broadcastSyncResult(-103);
                return;
            case 3:
                if (!isBluetoothOn()) {
                    LogUtil.info(this.context, "PhoneService", "doSyncDataInternal: Bluetooth is close");
                    broadcastSyncResult(-100);
                    return;
                } else if (this.apiUtils == null) {
                    LogUtil.info(this.context, "PhoneService", "doSyncDataInternal: mApi is null");
                    this.apiUtils = DeviceApi.getInstance(this.context);
                    break;
                }
                break;
            case 100:
                queueSyncTask(0);
                return;
            default:
                if (!isBluetoothOn()) {
                    LogUtil.info(this.context, "PhoneService", "doSyncDataInternal: Bluetooth is close");
                    broadcastSyncResult(-100);
                    return;
                }
                BluetoothDevice deviceToConnect = null;
                int connectedStatus = getConnectionStateInternal();
                LogUtil.info(this.context, "PhoneService", "doSyncDataInternal: connectedStatus = " + connectedStatus);
                // A connected band of another type gives -103; B0 and AF500 skip this type check.
                // Example: with type 1 selected and getBoundDeviceType returning 0, the result is
                // -103.
                if (2 == connectedStatus) {
                    if (99 != this.deviceType && 4 != this.deviceType && this.deviceType != getBoundDeviceType()) {
                        broadcastSyncResult(-103);
                        return;
                    } else {
                        queueSyncTask(0);
                        return;
                    }
                }
                // An empty deviceIMEI falls back to the bonded device; otherwise the adapter
                // builds a device from the given address. No device at all reports -101.
                if (TextUtils.isEmpty(deviceIMEI)) {
                    deviceToConnect = getBondedDeviceInternal();
                } else if (this.bluetoothAdapter != null) {
                    deviceToConnect = this.bluetoothAdapter.getRemoteDevice(deviceIMEI);
                }
                if (deviceToConnect != null) {
                    removeConnectDeviceTimeOut();
                    LogUtil.info(this.context, "PhoneService", "doSyncDataInternal connectDevice");
                    // fromUser is true, so the later state-2 event queues the sync.
                    connectDevice(deviceToConnect, true);
                    return;
                }
                broadcastSyncResult(-101);
                return;
        }
        // Only the W1 branch reaches this point
        int w1state = this.apiUtils.getConnectStatus(3);
        LogUtil.info(this.context, "PhoneService", "W1--->status = " + w1state);
        if (2 == w1state) {
            queueSyncTask(0);
            return;
        }
        LogUtil.info(this.context, "PhoneService", "W1--->connectDevice");
        // connectFromUser true makes the later state-2 event queue the sync. Message 1 is the same
        // 10-second timeout that setConnectDeviceTimeOut arms for non-B0 types.
        this.connectingDevice = true;
        this.connectFromUser = true;
        this.mainHandler.sendEmptyMessageDelayed(1, 10000);
        registerServiceInternalConnectStatusCallback(this.connectStatusCallback);
        this.apiUtils.registerDeviceEventCallback(this.deviceType, this.deviceCallback);
        this.apiUtils.connectDevice(3);
    }

    /**
     * Asks DeviceApi first. Only when that gives -1, or apiUtils is null, does it guess the type
     * from the name of the HFP-connected device; a missing device or null name keeps -1.
     */
    final int getBoundDeviceType() {
        int returnDeviceType = -1;
        if (this.apiUtils != null) {
            returnDeviceType = this.apiUtils.getDeviceType();
            LogUtil.info(this.context, "PhoneService", "mApi getDeviceType =  " + returnDeviceType);
        }
        if (-1 == returnDeviceType) {
            BluetoothDevice hfpConnectedDevice = getHfpConnectedDevice();
            if (hfpConnectedDevice != null) {
                String boundDeviceName = hfpConnectedDevice.getName();
                LogUtil.info(this.context, "PhoneService", "BoundDeviceName =  " + boundDeviceName);
                if (boundDeviceName != null) {
                    // Only the first three tests use the upper-cased name; the B1, B2 and N1 tests
                    // are case-sensitive on the original name. Example: "honor zero 1" gives 4,
                    // "Band B2" gives 1, "XY N1" gives 2, and "B3 N1" gives 6. A name matching
                    // nothing also gives 6.
                    String deviceName = boundDeviceName.toUpperCase();
                    if (deviceName.contains("HUAWEI B0") || deviceName.contains("HONOR ZERO") || deviceName.contains("HUAWEI BAND")) {
                        returnDeviceType = 4;
                    } else if (boundDeviceName.contains(" B1")) {
                        returnDeviceType = 0;
                    } else if (boundDeviceName.contains(" B2")) {
                        returnDeviceType = 1;
                    } else if (!(boundDeviceName.contains("B3") || boundDeviceName.contains("GE")) && boundDeviceName.contains("N1")) {
                        returnDeviceType = 2;
                    } else {
                        returnDeviceType = 6;
                    }
                }
            }
        }
        LogUtil.info(this.context, "PhoneService", "getBoundDeviceType is:" + returnDeviceType);
        return returnDeviceType;
    }

    /**
     * W1 is always queried as type 3, whatever deviceType currently holds.
     */
    final boolean isW1Connected() {
        return this.apiUtils != null && 2 == this.apiUtils.getConnectStatus(3);
    }

    /**
     * Posts the sync request to mainHandler, so doSyncDataInternal runs on that handler's thread
     * rather than the caller's.
     */
    synchronized void postSyncData(String deviceIMEI) {
        this.mainHandler.post(new SyncDataRunnable(this, deviceIMEI));
    }

    @SuppressLint({"NewApi"})
    public void connectDevice(BluetoothDevice device, boolean connectFlag) {
        LogUtil.info(this.context, "PhoneService", "connectDevice() enter: fromUser = " + connectFlag + ", device = " + device);
        // The timeout is armed and fromUser recorded before the connectingDevice guard. A call
        // during a running attempt therefore gives that attempt a fresh deadline and the new
        // fromUser value.
        setConnectDeviceTimeOut(this.deviceType);
        this.connectFromUser = connectFlag;
        if (this.connectingDevice) {
            LogUtil.info(this.context, "PhoneService", "connecting device... return");
            return;
        }
        // initDevice runs on every connect attempt that gets past the guard.
        if (this.apiUtils != null) {
            LogUtil.info(this.context, "PhoneService", "initDeviceByType mDeviceType=" + this.deviceType);
            this.apiUtils.initDevice(this.deviceType);
        }
        // AF500 connects through healthManager. Without a manager, the timeout is removed and -102
        // is reported at once.
        if (99 == this.deviceType) {
            if (this.healthManager != null) {
                LogUtil.info(this.context, "PhoneService", "connectDevice(): mHealthManager.connect()");
                this.connectingDevice = true;
                this.healthManager.connect(device);
            } else {
                LogUtil.error(this.context, "PhoneService", "connectDevice: mHealthManager = null, mApi = null");
                removeConnectDeviceTimeOut();
                broadcastSyncResult(-102);
            }
        } else if (this.apiUtils != null) {
            // Every type except B0 must match the connected band's type, which getBoundDeviceType
            // may take from the HFP device name.
            if (4 != this.deviceType && getBoundDeviceType() != this.deviceType) {
                LogUtil.error(this.context, "PhoneService", "connectDevice: mApi.getDeviceType() =" + this.apiUtils.getDeviceType() + ", SelectDeviceType() = " + this.deviceType);
                removeConnectDeviceTimeOut();
                broadcastSyncResult(-103);
                return;
            }
            int connectStatus = this.apiUtils.getConnectStatus(this.deviceType);
            int bondState = device.getBondState();
            LogUtil.info(this.context, "PhoneService", "connectDevice(): type = " + this.deviceType + ", bondState = " + bondState + ", ConnectStatus = " + connectStatus);
            // B0 goes through the BLE path with a search. With Bluetooth off it returns and leaves
            // the timeout armed, so connectDeviceTimeOut later reports -102.
            if (4 == this.deviceType) {
                if (isBluetoothOn()) {
                    tryConnectBleDevice(this.context, device, connectStatus, true);
                    return;
                } else {
                    LogUtil.error(this.context, "PhoneService", "connectDevice(): bluetooth is off");
                    return;
                }
            }
            LogUtil.info(this.context, "PhoneService", "device--->connectDevice type=" + this.deviceType);
            // Other API types register both callbacks before connecting, so the result of this
            // connect reaches the service's callbacks.
            this.connectingDevice = true;
            registerServiceInternalConnectStatusCallback(this.connectStatusCallback);
            this.apiUtils.registerDeviceEventCallback(this.deviceType, this.deviceCallback);
            this.apiUtils.connectDevice(this.deviceType);
        } else {
            LogUtil.error(this.context, "PhoneService", "connectDevice: mHealthManager = null, mApi = null");
            removeConnectDeviceTimeOut();
            broadcastSyncResult(-102);
        }
    }

    /**
     * Returns true only when doConnectBleDevice was called right away. Nothing happens while
     * connectingDevice is true or when the status is 2, 1 or 4. With needSearch it resets
     * deviceFound, scans for the stored MAC and returns false; the connect then comes from the
     * search callbacks.
     */
    private boolean tryConnectBleDevice(Context context, BluetoothDevice device, int connectStatus, boolean needSearch) {
        LogUtil.info(context, "PhoneService", "tryConnectBleDevice(): enter ------ device = " + device + ", status = " + connectStatus + ", searchFlag = " + needSearch);
        if (this.connectingDevice) {
            LogUtil.error(context, "PhoneService", "tryConnectBleDevice(): return with connecting device... ");
        } else if (2 == connectStatus || 1 == connectStatus || 4 == connectStatus) {
            LogUtil.error(context, "PhoneService", "tryConnectBleDevice(): return with status = " + connectStatus);
        } else {
            synchronized (this.connectLock) {
                if (needSearch) {
                    deviceFound = false;
                    final String destMac = DeviceUtil.getDeviceMac(context);
                    LogUtil.info(context, "PhoneService", "destDeviceMac：" + destMac);
                    ApiUtils.scanDevice(context, this.deviceType, this.apiUtils, new SearchDestDeviceCallback(this, destMac, device));
                    return false;
                }
            }
            // Reached only with needSearch false, the value tryConnectBleDeviceInternal passes.
            doConnectBleDevice(context, this.deviceType, device);
            return true;
        }
        return false;
    }

    /**
     * Arms the timeout for this type and sets connectingDevice before connecting, so overlapping
     * requests stop at the guards in connectDevice and tryConnectBleDevice. Only the
     * connect-status callback is registered here, not the device event callback.
     */
    void doConnectBleDevice(Context context, int type, BluetoothDevice device) {
        LogUtil.info(context, "PhoneService", "doConnectBleDevice():  enter ---- mApi = " + this.apiUtils);
        setConnectDeviceTimeOut(type);
        this.connectingDevice = true;
        if (this.apiUtils == null) {
            this.apiUtils = DeviceApi.getInstance(context);
        }
        this.apiUtils.registerConnectStatusCallback(type, this.connectStatusCallback);
        LogUtil.info(context, "PhoneService", "doConnectBleDevice():  ApiUtils.connectBLEDevice() , device = " + device);
        ApiUtils.connectBLEDevice(context, this.apiUtils, type, device);
    }

    /**
     * Called with each scan result. A result whose MAC equals destMac starts a second scan, and
     * its FoundDeviceCallback receives the original device; other results are only logged.
     */
    void verifySearchDestDeviceToReconnect(String destMac, BluetoothDevice device, String searchedMac) {
        LogUtil.info(this.context, "PhoneService", "verifySearchDestDeviceToReconnect(): enter ---- ");
        // deviceFound is static and reset only by tryConnectBleDevice before a scan, so the first
        // result matching the stored MAC wins and later results are ignored.
        if (!deviceFound) {
            if (TextUtils.equals(searchedMac, destMac)) {
                LogUtil.info(this.context, "PhoneService", "verifySearchDestDeviceToReconnect(): find device: " + destMac);
                deviceFound = true;
                ApiUtils.scanDevice(this.context, this.deviceType, this.apiUtils, new FoundDeviceCallback(this, device));
                return;
            }
            LogUtil.info(this.context, "PhoneService", "verifySearchDestDeviceToReconnect(): find different device: " + device);
        }
    }

    /**
     * Builds the device from the stored MAC and tries it without a search. When no MAC is stored
     * or there is no adapter, it reports -101.
     */
    public void tryConnectBleDeviceInternal(Context context, int connectStatus) {
        LogUtil.info(context, "PhoneService", "tryconnectBleDeviceInternal(): enter ------ status = " + connectStatus);
        BluetoothDevice device = getDeviceByImei();
        if (device != null) {
            tryConnectBleDevice(context, device, connectStatus, false);
        } else {
            broadcastSyncResult(-101);
        }
    }

    /**
     * Cancels any queued reconnect (message 3 on reconnectHandler) and HID recheck (message 5 on
     * mainHandler), then queues one reconnect for type 4 after the next back-off delay.
     */
    private void sendMsgToReconnectBLEDevice(BluetoothDevice device) {
        this.reconnectHandler.removeMessages(3);
        this.mainHandler.removeMessages(5);
        Message cancelPairMessage = this.reconnectHandler.obtainMessage(3, 4, 0, device);
        LogUtil.info(this.context, "PhoneService", "sendMsgToReconnectBLEDevice(): begin --");
        this.reconnectHandler.sendMessageDelayed(cancelPairMessage, nextReconnectDelayMillis());
    }

    /**
     * Removes only the reconnect message queued on reconnectHandler; mainHandler's message 5 HID
     * recheck is left in place.
     */
    final void removeReconnectMessages() {
        LogUtil.info(this.context, "PhoneService", "removeMsgToStopReconnectBLEDevice(): reset delayMillis2000");
        this.reconnectHandler.removeMessages(3);
        // Resetting to 2000 means the next scheduled reconnect waits 4000 ms, because
        // nextReconnectDelayMillis doubles before returning.
        reconnectDelayMillis = 2000;
        // Clearing isReconnect here lets trySendBroadcastToReconnectBLE send the reconnect
        // broadcast again after the next disconnect.
        this.isReconnect = false;
    }

    /**
     * Runs one reconnect step. When connected (2) it stops the loop. When the request came from
     * the HID check (msgType 8) while connecting, it skips. Otherwise, with Bluetooth on and no
     * upgrade running, it starts a search connect. With Bluetooth off or an upgrade running, it
     * drops the pending prompt and queues message 3 again after the next delay.
     */
    synchronized void reconnectBLEDeviceDelay(int type, int msgType, BluetoothDevice device) {
        if (this.apiUtils == null) {
            this.apiUtils = DeviceApi.getInstance(this.context);
        }
        int state = this.apiUtils.getConnectStatus(type);
        boolean isBluetoothOn = isBluetoothOn();
        boolean isUpgrade = DeviceUtil.getFirmwareUpgradeStatus(this.context);
        LogUtil.error(this.context, "PhoneService", "reconnectBLEDeviceDelay(): enter -- status = " + state + ", bluetoothOn = " + isBluetoothOn + ", isUpgrade = " + isUpgrade + ", device = " + device);
        if (2 == state) {
            LogUtil.error(this.context, "PhoneService", "reconnectBLEDeviceDelay(): return with status = CONNECTED, stop reconnect");
            removeReconnectMessages();
        } else if (!this.connectingDevice || msgType != 8) {
            Message cancelPairMessage;
            if (isBluetoothOn && !isUpgrade) {
                boolean connectFlag = tryConnectBleDevice(this.context, device, state, true);
                LogUtil.info(this.context, "PhoneService", "reconnectBLEDeviceDelay():bluetoothOn = " + isBluetoothOn + ", isUpgrade = " + isUpgrade + ", connectFlag = " + connectFlag);
            } else {
                this.pendingPromptMsg = null;
                LogUtil.error(this.context, "PhoneService", "reconnectBLEDeviceDelay(): leave with bluetoothOn = " + isBluetoothOn + ", isUpgrade = " + isUpgrade + ", send next reconnect BLE msg");
                this.reconnectHandler.removeMessages(3);
                // Example: after a reset the successive waits are 4000, 8000, 16000 ms and so on
                // up to 256000, which then repeats.
                long delayMillis = nextReconnectDelayMillis();
                cancelPairMessage = this.reconnectHandler.obtainMessage(3, type, 0, device);
                this.reconnectHandler.sendMessageDelayed(cancelPairMessage, delayMillis);
            }
        } else {
            LogUtil.error(this.context, "PhoneService", "reconnectBLEDeviceDelay(): return with connecting device... and FROM_HID");
        }
    }

    // Doubles the reconnect delay on each call, capped at 256 seconds
    final long nextReconnectDelayMillis() {
        long delayMillis;
        if (reconnectDelayMillis < 256000) {
            reconnectDelayMillis *= 2;
            LogUtil.error(this.context, "PhoneService", "getReconnectDelayMillis(): delayMillis = " + reconnectDelayMillis);
            delayMillis = reconnectDelayMillis;
        } else {
            LogUtil.error(this.context, "PhoneService", "getReconnectDelayMillis(): delayMillis = 256000");
            delayMillis = 256000;
        }
        return delayMillis;
    }

    /**
     * Rechecks state and HID every 60 seconds until the band is connected. When connected,
     * removeReconnectMessages runs and message 5 is not queued again. When HID is connected and
     * the state is neither 1 nor 4, it also asks mainHandler for a reconnect step. Every
     * non-connected case queues message 5 again.
     */
    void reVerifyHIDConnectStatus(int type, BluetoothDevice device) {
        if (this.apiUtils == null) {
            this.apiUtils = DeviceApi.getInstance(this.context);
        }
        int status = this.apiUtils.getConnectStatus(type);
        boolean isHidConnected = this.apiUtils.isHidConnected(type, device);
        LogUtil.error(this.context, "PhoneService", "reVerifyHIDConnectStatus(): enter -- status = " + status + ", isHidConnected = " + isHidConnected);
        if (2 == status) {
            LogUtil.error(this.context, "PhoneService", "reVerifyHIDConnectStatus(): leave with status = CONNECTED, stop reconnect");
            removeReconnectMessages();
        } else {
            if (!isHidConnected || 1 == status || 4 == status) {
                LogUtil.info(this.context, "PhoneService", "reVerifyHIDConnectStatus(): status = " + status + ", HidConnected = " + isHidConnected + ", send next reVerify HID msg");
            } else {
                // arg2 of 8 tells reconnectBLEDeviceDelay that this request came from the HID
                // check.
                this.mainHandler.obtainMessage(3, type, 8, device).sendToTarget();
            }
            this.mainHandler.removeMessages(5);
            long delayMillis = getVerifyDelayMillis();
            this.mainHandler.sendMessageDelayed(this.mainHandler.obtainMessage(5, type, 0, device), delayMillis);
        }
    }

    /**
     * A fixed 60 seconds between HID checks; unlike the reconnect delay, it does not grow.
     */
    private long getVerifyDelayMillis() {
        return 60000;
    }

    /**
     * Sends through healthManager and does nothing without one; sendByteCommand below behaves the
     * same way for byte packets.
     */
    private void sendCommandInternal(int[] params) {
        LogUtil.info(this.context, "PhoneService", "sendCommandInternal: packet = " + Arrays.toString(params));
        if (this.healthManager != null) {
            this.healthManager.sendCommand(params);
        }
    }

    private void sendByteCommand(byte[] params) {
        LogUtil.info(this.context, "PhoneService", "sendCommandInternal: packet = " + Arrays.toString(params));
        if (this.healthManager != null) {
            this.healthManager.sendByteCommand(params);
        }
    }

    /**
     * Returns the first bonded device whose HFP state is 2. If several qualify, the bonded set's
     * iteration order decides which one. Returns null when the adapter, the set or the proxy is
     * missing.
     */
    private BluetoothDevice getHfpConnectedDevice() {
        BluetoothDevice hfpDevice = null;
        if (this.bluetoothAdapter == null) {
            LogUtil.error(this.context, "PhoneService", "getHfpConnectedDevice() return with mAdapter=null!");
        } else {
            Set<BluetoothDevice> pairedDevices = this.bluetoothAdapter.getBondedDevices();
            if (pairedDevices != null) {
                int size = pairedDevices.size();
                LogUtil.info(this.context, "PhoneService", "getHfpConnectedDevice(): pairedDevices.size=" + size);
                if (size > 0) {
                    for (BluetoothDevice device : pairedDevices) {
                        LogUtil.info(this.context, "PhoneService", "getHfpConnectedDevice() item: device_name = " + device);
                        boolean hfpConnect = isHfpConnected(device);
                        LogUtil.info(this.context, "PhoneService", "getHfpConnectedDevice(): hfpConnect = " + hfpConnect);
                        if (hfpConnect) {
                            return device;
                        }
                    }
                }
                LogUtil.info(this.context, "PhoneService", "getHfpConnectedDevice() leave with null");
            }
        }
        return hfpDevice;
    }

    @SuppressLint({"NewApi"})
    public BluetoothDevice getBondedDeviceInternal() {
        BluetoothDevice device = null;
        if (this.bluetoothAdapter == null) {
            LogUtil.error(this.context, "PhoneService", "getBondedDeviceInternal() return with mAdapter=null!");
        } else {
            LogUtil.info(this.context, "PhoneService", "getBondedDeviceInternal(): mDeviceType = " + this.deviceType);
            if (99 == this.deviceType || 4 == this.deviceType) {
                String macBLE = DeviceUtil.getDeviceMac(this.context);
                LogUtil.info(this.context, "PhoneService", "getBondedDeviceInternal(): macBLE = " + macBLE);
                if (TextUtils.isEmpty(macBLE)) {
                    LogUtil.error(this.context, "PhoneService", "getBondedDeviceInternal(): macBLE=null");
                } else {
                    LogUtil.info(this.context, "PhoneService", "getBondedDeviceInternal(): macBLE=" + macBLE);
                    device = this.bluetoothAdapter.getRemoteDevice(macBLE);
                }
            } else if (3 == this.deviceType) {
                if (this.apiUtils != null) {
                    LogUtil.info(this.context, "PhoneService", "getBondedDeviceInternal(): getW1BondedDevice");
                    device = this.apiUtils.getBondedDevice();
                } else {
                    LogUtil.error(this.context, "PhoneService", "getBondedDeviceInternal(): mApi=null");
                }
            } else {
                LogUtil.info(this.context, "PhoneService", "getBondedDeviceInternal(): getHFPBondedDevice");
                device = getHfpConnectedDevice();
            }
        }
        return device;
    }

    public BluetoothDevice getHealthConnectedDevice() {
        if (this.healthManager != null) {
            return this.healthManager.getConnectedDevice();
        }
        return null;
    }

    /**
     * Returns 3 when no backend can answer. Types accepted by DeviceTypeUtil.isApiDevice ask
     * DeviceApi; the others ask healthManager.
     */
    public int getConnectionStateInternal() {
        int iStatus = 3;
        if (DeviceTypeUtil.isApiDevice(this.deviceType)) {
            if (this.apiUtils != null) {
                iStatus = this.apiUtils.getConnectStatus(this.deviceType);
            }
        } else if (this.healthManager != null) {
            iStatus = this.healthManager.getConnectionState();
        }
        LogUtil.info(this.context, "PhoneService", " getConnectionStateInternal() :iStatus = " + iStatus + ", mDeviceType = " + this.deviceType);
        return iStatus;
    }

    private boolean checkHfpConnected(BluetoothDevice deviceToConnect) {
        return isHfpConnected(deviceToConnect);
    }

    private boolean checkA2dpConnected(BluetoothDevice deviceToConnect) {
        return isA2dpConnected(deviceToConnect);
    }

    /**
     * Does nothing when already connected (2). Otherwise it connects the bonded device as a
     * non-user connect, so no sync is queued when the band comes up; it reports -101 if no device
     * is found.
     */
    public void connectBondedDevice() {
        int connectedState = getConnectionStateInternal();
        LogUtil.info(this.context, "PhoneService", "connectDeviceIntenrnal: connectedState = " + connectedState);
        if (connectedState != 2) {
            BluetoothDevice device = getBondedDeviceInternal();
            LogUtil.info(this.context, "PhoneService", "connectDeviceIntenrnal: device = " + device);
            if (device != null) {
                connectDevice(device, false);
            } else {
                broadcastSyncResult(-101);
            }
        }
    }

    /**
     * Works like connectBondedDevice but builds the device from the given MAC.
     */
    public void connectDeviceByMac(String mac) {
        int connectedState = getConnectionStateInternal();
        LogUtil.info(this.context, "PhoneService", "connectDeviceIntenrnal: connectedState = " + connectedState + ", mac = " + mac);
        if (connectedState != 2) {
            BluetoothDevice device = null;
            if (this.bluetoothAdapter != null) {
                device = this.bluetoothAdapter.getRemoteDevice(mac);
            }
            LogUtil.info(this.context, "PhoneService", "connectDeviceIntenrnal: device = " + device);
            if (device != null) {
                connectDevice(device, false);
            } else {
                broadcastSyncResult(-101);
            }
        }
    }

    /**
     * Reports a result code to clients. Codes used in this service: 200 while connecting, -100
     * Bluetooth off, -101 no device, -102 connect failure or timeout, -103 invalid or mismatched
     * type. Any code other than 200 first does the side work below; then both callback lists are
     * notified.
     */
    void broadcastSyncResult(int result) {
        // status stays -1000 when apiUtils is null; it is used only in the B0 test below and in
        // the log.
        int status = -1000;
        if (this.apiUtils != null) {
            status = this.apiUtils.getConnectStatus(this.deviceType);
        }
        LogUtil.info(this.context, "PhoneService", "broadcastSyncResult: result = " + result + ", status = " + status + ", preState = " + this.preConnectStatus);
        switch (result) {
            case 200:
                break;
            default:
                // A non-200 result while a B0 is connected logs versions, sends a pocket and posts
                // message 9. In every other case the pending notification is dropped.
                if (4 == this.deviceType && 2 == status) {
                    printDevicesInfo(this.context);
                    if (this.connectionManager != null) {
                        this.connectionManager.sendPocket();
                    }
                    this.mainHandler.obtainMessage(9).sendToTarget();
                } else {
                    this.pendingPromptMsg = null;
                }
                // An app in the background with sync mode 1 is set back to mode 0.
                if (isAppInBackground(this.context) && DeviceUtil.getSyncMode(this.context) == 1) {
                    DeviceUtil.setSyncMode(this.context, 0);
                }
                break;
        }
        synchronized (this.connectCallbacks) {
            int count = this.connectCallbacks.beginBroadcast();
            // A RemoteException from one client is caught and logged, so the loop still reaches
            // the rest and finishBroadcast is always called after beginBroadcast.
            for (int i = count - 1; i >= 0; i--) {
                ConnectionStateListener cb = (ConnectionStateListener) this.connectCallbacks.getBroadcastItem(i);
                if (cb != null) {
                    try {
                        cb.onSyncResult(result);
                    } catch (RemoteException e) {
                        LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
                    }
                }
            }
            this.connectCallbacks.finishBroadcast();
        }
        synchronized (this.apiCallbacks) {
            int count = this.apiCallbacks.beginBroadcast();
            for (int j = count - 1; j >= 0; j--) {
                ApiCallback apiCb = (ApiCallback) this.apiCallbacks.getBroadcastItem(j);
                if (apiCb != null) {
                    try {
                        apiCb.onSyncResult(result);
                    } catch (RemoteException e2) {
                        LogUtil.exception(true, "PhoneService", "Exception e = " + e2.getMessage());
                    }
                }
            }
            this.apiCallbacks.finishBroadcast();
        }
    }

    /**
     * Sends the state and the fromUser flag, passed as success, to every connectCallbacks
     * listener.
     */
    private void broadcastDeviceConnectState(int state, boolean success) {
        LogUtil.info(this.context, "PhoneService", "broadcastDeviceConnectState: status = " + state + ", fromUser = " + success);
        synchronized (this.connectCallbacks) {
            int count = this.connectCallbacks.beginBroadcast();
            for (int i = count - 1; i >= 0; i--) {
                ConnectionStateListener cb = (ConnectionStateListener) this.connectCallbacks.getBroadcastItem(i);
                if (cb != null) {
                    try {
                        cb.onConnectionStateChanged(state, success);
                    } catch (RemoteException e) {
                        LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
                    }
                }
            }
            this.connectCallbacks.finishBroadcast();
        }
    }

    /**
     * Hands the received bytes and their length to every connection listener, passing the same
     * array to each.
     */
    void broadcastDataReceived(int length, byte[] value) {
        LogUtil.info(this.context, "PhoneService", "broadcastDataReceived: len = " + length);
        synchronized (this.connectCallbacks) {
            int count = this.connectCallbacks.beginBroadcast();
            for (int i = count - 1; i >= 0; i--) {
                ConnectionStateListener cb = (ConnectionStateListener) this.connectCallbacks.getBroadcastItem(i);
                if (cb != null) {
                    try {
                        cb.onDataReceived(length, value);
                    } catch (RemoteException e) {
                        LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
                    }
                }
            }
            this.connectCallbacks.finishBroadcast();
        }
    }

    /**
     * Reaches only remoteConnectCallbacks; connectCallbacks listeners do not receive these events.
     */
    void broadcastRemoteConnectStatus(int deviceType, String deviceIMEI, int deviceStatus, int reason) {
        LogUtil.info(this.context, "PhoneService", "broadcastRemoteConnectStatus: enter ------ status = " + deviceStatus);
        synchronized (this.remoteConnectCallbacks) {
            int count = this.remoteConnectCallbacks.beginBroadcast();
            for (int i = count - 1; i >= 0; i--) {
                DeviceDataCallback cb = (DeviceDataCallback) this.remoteConnectCallbacks.getBroadcastItem(i);
                if (cb != null) {
                    try {
                        cb.onConnectStatusChanged(deviceType, deviceIMEI, deviceStatus, reason);
                    } catch (RemoteException e) {
                        LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
                    }
                }
            }
            this.remoteConnectCallbacks.finishBroadcast();
        }
    }

    /**
     * Does nothing while collecting fitness data from the band is off. Otherwise it stores the
     * mode and sets sync status 1, which makes queueSyncTask refuse new requests, and prepares a
     * first sync when one is flagged. It then starts a health-manager sync for 99 and 100 or a
     * DataSyncTask for API devices. This method never sets the status back to 0.
     */
    synchronized void doSyncData(int syncMode) {
        boolean isOpen = DeviceUtil.isCollectFitnessDataFromBandOn(this.context);
        if (isOpen) {
            boolean hasFirstSync;
            DeviceUtil.setSyncMode(this.context, syncMode);
            DeviceUtil.setSyncDataStatus(this.context, 1);
            hasFirstSync = BOneDBUtil.getFirstSyncStatus(this.context);
            LogUtil.info(this.context, "PhoneService", "doSyncData: is first sync " + hasFirstSync);
            if (hasFirstSync) {
                ApiUtils.prepareFirstSync();
            }
            LogUtil.info(this.context, "PhoneService", "doSyncData: mHealthManager = " + this.healthManager + " mApi=" + this.apiUtils + " type=" + this.deviceType);
            if (99 == this.deviceType || 100 == this.deviceType) {
                resetSyncState();
            } else if (this.apiUtils != null) {
                // Each run creates a new DataSyncTask; onDestroy cancels and releases the last
                // one.
                this.dataSyncer = new DataSyncTask(this.context);
                this.dataSyncer.setDeviceStateListener(this.deviceStateListener);
                this.dataSyncer.start();
            }
            return;
        }
        LogUtil.info(this.context, "PhoneService", " == Privacy Setting doSyncData: CollectFitnessDataFromBandOn = " + isOpen);
    }

    /**
     * Clears the totals and syncDone before startSync, so this run starts without values from a
     * previous sync. Does nothing without healthManager.
     */
    private void resetSyncState() {
        if (this.healthManager != null) {
            this.sportTotalData = null;
            this.extraData = null;
            this.syncDone = false;
            this.healthManager.startSync();
        }
    }

    /**
     * Queues a sync only while the stored status is 0. While busy, a mode-0 request arriving
     * during a mode-1 sync switches the stored mode to 0 and is otherwise dropped, and any other
     * request is simply dropped. Example: status 1, mode 1, request mode 0 leaves mode 0 and
     * nothing queued.
     */
    private void queueSyncTask(int syncMode) {
        int syncStatus = DeviceUtil.getSyncDataStatus(this.context);
        if (syncStatus != 0) {
            LogUtil.info(this.context, "PhoneService", "doSyncData: syncStatus != PhoneServiceManager.SYNC_STATUS_IDLE");
            if (syncMode == 0) {
                if (1 == DeviceUtil.getSyncMode(this.context)) {
                    LogUtil.info(this.context, "PhoneService", "doSyncData: prevSyncMode = 1");
                    DeviceUtil.setSyncMode(this.context, 0);
                    return;
                }
                return;
            }
            return;
        }
        Message msg = this.syncHandler.obtainMessage(0);
        msg.arg1 = syncMode;
        syncHandler.sendMessage(msg);
    }

    /**
     * False when there is no adapter as well as when Bluetooth is off.
     */
    final boolean isBluetoothOn() {
        return this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled();
    }

    /**
     * Shows the dialog only when Bluetooth is on and do-not-disturb is not active.
     */
    void showAntiLostRemindDialog(Context context) {
        LogUtil.info(this.context, "PhoneService", "BOneUtil.isBluetoothOn()=" + BOneUtil.isBluetoothOn());
        LogUtil.info(this.context, "PhoneService", "BOneUtil.isNowOnViodDisturb(context)=" + BOneUtil.isNowOnViodDisturb(context));
        if (BOneUtil.isBluetoothOn() && !BOneUtil.isNowOnViodDisturb(context)) {
            Intent intent = new Intent(context, AntiLostRemindDialog.class);
            intent.setFlags(268435456);
            context.startActivity(intent);
        }
    }

    /**
     * Replaces any queued timeout with a new one: 60 seconds for B0, 10 seconds for every other
     * type.
     */
    private void setConnectDeviceTimeOut(int type) {
        LogUtil.info(this.context, "PhoneService", "setConnectDeviceTimeOut(): enter ------");
        this.mainHandler.removeMessages(1);
        if (4 == type) {
            this.mainHandler.sendEmptyMessageDelayed(1, 60000);
        } else {
            this.mainHandler.sendEmptyMessageDelayed(1, 10000);
        }
    }

    private void removeConnectDeviceTimeOut() {
        LogUtil.info(this.context, "PhoneService", "removeConnectDeviceTimeOut(): enter ------");
        this.mainHandler.removeMessages(1);
    }

    /**
     * B0 only clears connectingDevice, so connectFromUser survives a B0 timeout. Other types also
     * clear connectFromUser and disconnect healthManager if there is one. Every case reports -102.
     */
    final void connectDeviceTimeOut() {
        LogUtil.info(this.context, "PhoneService", "connectDeviceTimeOut() enter ------");
        if (4 == this.deviceType) {
            this.connectingDevice = false;
        } else {
            LogUtil.info(this.context, "PhoneService", "connectDeviceTimeOut: mHealthManager = " + this.healthManager);
            this.connectFromUser = false;
            this.connectingDevice = false;
            if (this.healthManager != null) {
                int connectState = this.healthManager.getConnectionState();
                LogUtil.info(this.context, "PhoneService", "connectDeviceTimeOut: connectState = " + connectState);
                this.healthManager.disconnect();
            }
        }
        broadcastSyncResult(-102);
    }

    /**
     * Synchronized and blocking. Both lists null means nothing is done. For AF500 it runs the
     * total-data task on a new thread, waits at most 10 seconds and logs any failure or timeout,
     * then saves and broadcasts whatever totals are present.
     */
    synchronized void save3rdData(ArrayList<SportDetailData> sportdetaildata, ArrayList<SleepDetailData> sleepdetaildata) {
        if (!(sportdetaildata == null && sleepdetaildata == null)) {
            LogUtil.info(this.context, "PhoneService", "save3rdData: type = " + this.deviceType);
            LogUtil.info(this.context, "PhoneService", "save3rdData: get total data from device done...,begin mDone = " + this.syncDone);
            if (this.deviceType == 99) {
                // Wait up to 10 seconds for the total data from the device
                this.totalDataFuture = new FutureTask(this.totalDataTask);
                new Thread(this.totalDataFuture, "get3rdTotalData").start();
                try {
                    // A timeout does not stop the task; the future is dropped here while its
                    // thread may still be running.
                    this.totalDataFuture.get(10000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    LogUtil.exception(true, "PhoneService", "Exception e = " + e.getMessage());
                } catch (ExecutionException e2) {
                    LogUtil.exception(true, "PhoneService", "Exception e = " + e2.getMessage());
                } catch (TimeoutException e3) {
                    LogUtil.exception(true, "PhoneService", "Exception e = " + e3.getMessage());
                } catch (CancellationException e4) {
                    LogUtil.exception(true, "PhoneService", "Exception e = " + e4.getMessage());
                }
                this.totalDataFuture = null;
                LogUtil.info(this.context, "PhoneService", "save3rdData: get total data from device done...,end mDone = " + this.syncDone);
            }
            saveDataToDb(sportdetaildata, sleepdetaildata);
            sendSportData2Others();
        }
    }

    /**
     * PhoneStep (100) saves only sport data. Other types save sport and sleep data, with
     * sportTotalData and extraData, and then start Share2HealthService through shareHealthData.
     */
    private void saveDataToDb(ArrayList<SportDetailData> sportdetaildata, ArrayList<SleepDetailData> sleepdetaildata) {
        B1DataProvider dataProvider = new B1DataProvider(this.context);
        if (this.deviceType == 100) {
            dataProvider.saveSportData(sportdetaildata, this.sportTotalData);
            return;
        }
        dataProvider.saveSportData(sportdetaildata, this.sportTotalData);
        dataProvider.saveSleepData(sleepdetaildata, this.extraData);
        shareHealthData(23);
    }

    /**
     * Scans every installed package; a null name matches nothing.
     */
    private boolean isPackageInstalled(Context context, String packagename) {
        for (PackageInfo packagetmp : context.getPackageManager().getInstalledPackages(0)) {
            if (packagename != null && packagename.equals(packagetmp.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Broadcasts today's totals only for PhoneStep (100); for other types the intent is built but
     * not sent. healthInstalled picks the action, and each broadcast goes out twice, once per
     * receiver permission.
     */
    final void sendSportData2Others() {
        LogUtil.info(this.context, "PhoneService", "sendSportData2Others: type = " + this.deviceType);
        Intent intent = new Intent("android.com.huawei.bone.NOTIFY_SPORT_DATA");
        if (this.healthInstalled) {
            LogUtil.info(this.context, "PhoneService", "sendSportData2Others: healthapk is installed ACTION_SEND_SPORT_DATA_UPDATE_PHONESTEP_UI");
            intent = new Intent("android.com.huawei.bone.NOTIFY_SPORT_UPDATE_PHONESTEP_UI");
        }
        if (this.deviceType == 100) {
            LogUtil.info(this.context, "PhoneService", "sendSportData2Others: m3rdTotalSportData = " + Arrays.toString(this.sportTotalData));
            // When sportTotalData is non-null, the values come from totalSportData entries 0 to 2,
            // with the whole array under "cache total data". Otherwise today's SportTable row is
            // used, or zeros when there is no row.
            if (this.sportTotalData != null) {
                Bundle bundle = new Bundle();
                bundle.putIntArray("cache total data", this.totalSportData);
                bundle.putInt("steps", this.totalSportData[0]);
                bundle.putInt("cal", this.totalSportData[1]);
                bundle.putInt("distance", this.totalSportData[2]);
                intent.putExtras(bundle);
                LogUtil.info(this.context, "PhoneService", "1111 sendSportData2Others");
                this.context.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
                this.context.sendBroadcast(intent, "com.android.keyguard.permission.SEND_STEP_INFO");
                LogUtil.info(this.context, "PhoneService", "1111 sendSportData2Others sendBroadcast permissionStr = " + "com.android.keyguard.permission.SEND_STEP_INFO");
                return;
            }
            SportDataLoader mSportLoader = new SportDataLoader(this.context);
            String curDay = DateUtil.formatDay(DateUtil.getCurrentDate());
            LogUtil.info(this.context, "PhoneService", "sendSportData2Others: curDay = " + curDay);
            SportTable sportTable = mSportLoader.query(this.userIdFromDb, curDay);
            LogUtil.info(this.context, "PhoneService", "sendSportData2Others: sportTable = " + sportTable);
            if (sportTable == null) {
                sportTable = new SportTable();
                sportTable.steps = 0;
                sportTable.calorie = 0;
                sportTable.distance = 0;
            }
            Bundle bundle2 = new Bundle();
            bundle2.putInt("steps", sportTable.steps);
            bundle2.putInt("cal", sportTable.calorie);
            bundle2.putInt("distance", sportTable.distance);
            intent.putExtras(bundle2);
            LogUtil.info(this.context, "PhoneService", "2222 sendSportData2Others");
            this.context.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
            this.context.sendBroadcast(intent, "com.android.keyguard.permission.SEND_STEP_INFO");
            LogUtil.info(this.context, "PhoneService", "2222 sendSportData2Others sendBroadcast permissionStr = " + "com.android.keyguard.permission.SEND_STEP_INFO");
        }
    }

    /**
     * Tells SelectDeviceActivity the stored step-counter setting for PhoneStep, and false for
     * every other type.
     */
    final void sendPhoneStepCounterState2Others() {
        LogUtil.info(this.context, "PhoneService", "sendPhoneStepCounterState2Others: type = " + this.deviceType);
        if (this.deviceType == 100) {
            boolean isOpen = DeviceUtil.isPhoneStepCounterEnabled(this.context);
            LogUtil.info(this.context, "PhoneService", "sendPhoneStepCounterState2Others: enabled = " + isOpen);
            SelectDeviceActivity.setPhoneStepCounterState(this.context, isOpen);
            return;
        }
        SelectDeviceActivity.setPhoneStepCounterState(this.context, false);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        if (filter.countActions() > 0) {
            registerReceiver(this.headsetReceiver, filter);
        }
        IntentFilter keyguardfilter = new IntentFilter();
        keyguardfilter.addAction("com.android.keyguard.action.REQUEST_STEP_INFO");
        // Only senders holding the RECEIVE_COVER_STATE permission can reach the keyguard receiver.
        registerReceiver(this.keyguardReceiver, keyguardfilter, "com.android.keyguard.permission.RECEIVE_COVER_STATE", null);
    }

    private void unregisterHeadsetReceiver() {
        if (this.headsetReceiver != null) {
            unregisterReceiver(this.headsetReceiver);
        }
    }

    private void unregisterKeyguardReceiver() {
        if (this.keyguardReceiver != null) {
            unregisterReceiver(this.keyguardReceiver);
        }
    }

    /**
     * Senders need the internal permission, the same one this service uses for the reconnect
     * broadcast it sends itself.
     */
    private void registerBleReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.com.huawei.bone.CONNECTION_STATE_RECONNECTED_BLE");
        filter.addAction("android.com.huawei.bone.RELEASE_BEFORE_SWITCH_DEVICE_BLE");
        filter.addAction("android.com.huawei.bone.STOP_RECONNECT_BLE");
        registerReceiver(this.bleReceiver, filter, "com.huawei.wearable.permission.internal", null);
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered; here that RuntimeException
     * is caught and logged.
     */
    private void unregisterBleReceiver() {
        try {
            unregisterReceiver(this.bleReceiver);
        } catch (RuntimeException e) {
            LogUtil.info(this.context, "PhoneService", e.getMessage());
        }
    }

    /**
     * Temporary connect for a client. With the currently selected type and a manager, it takes the
     * normal path: the listener joins connectCallbacks and the device is connected by MAC. Type 99
     * otherwise gets a BraceletManager with tempHealthCallback, and the listener is kept in
     * tempCallback. Any other type is ignored.
     */
    void connectTempDeviceInternal(String macAddress, int type, ConnectionStateListener cb) {
        LogUtil.info(this.context, "PhoneService", "connectTempDeviceInternal: mac = " + macAddress + ", deviceType = " + type + ", cb = " + cb);
        LogUtil.info(this.context, "PhoneService", "connectTempDeviceInternal: type = " + this.deviceType + ", mHealthManager = " + this.healthManager);
        if (type == this.deviceType && this.healthManager != null) {
            registerCallBack(cb);
            connectDeviceByMac(macAddress);
        } else if (type == 99) {
            this.tmpHealthManager = BraceletManager.getInstance(this.context);
            this.tempCallback = cb;
            this.tmpHealthManager.registerConnectCallback(this.tempHealthCallback);
            BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(macAddress);
            this.tmpHealthManager.connect(device);
        }
    }

    /**
     * Posts the temporary connect to mainHandler, so it runs on that handler's thread.
     */
    void postConnectTempDevice(String macAddress, int type, ConnectionStateListener cb) {
        this.mainHandler.post(new ConnectTempDeviceRunnable(this, macAddress, type, cb));
    }

    /**
     * Undoes connectTempDeviceInternal. Same type with no temporary manager, or a different one:
     * the listener is removed and a real stop disconnects the main manager unless its state is 3.
     * Same type where the temporary manager is the main one: tempCallback is dropped, a real stop
     * disconnects, and the reference is forgotten. Another type: the temporary 99 manager is
     * disconnected on a real stop, unregistered, released and cleared.
     */
    void disconnectTempDeviceInternal(boolean isRealStop, int type, ConnectionStateListener cb) {
        LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: disconnect = " + isRealStop + ", deviceType = " + type + ", cb = " + cb);
        LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: type = " + this.deviceType + ", mHealthManager = " + this.healthManager + ", mTmpHealthManager = " + this.tmpHealthManager);
        if (type == this.deviceType) {
            // When the temporary manager is the very object used as healthManager, it is only
            // detached below, not released, so the main connection keeps a working manager.
            if (this.tmpHealthManager == null || this.tmpHealthManager != this.healthManager) {
                if (this.healthManager != null) {
                    unregisterCallBack(cb);
                    if (isRealStop) {
                        int connectState = this.healthManager.getConnectionState();
                        LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: 222connectState = " + connectState);
                        if (connectState != 3) {
                            this.healthManager.disconnect();
                        }
                    }
                }
                return;
            }
            this.tempCallback = null;
            if (type == 99) {
                if (isRealStop) {
                    int connectState = this.tmpHealthManager.getConnectionState();
                    LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: connectState = " + connectState);
                    if (connectState != 3) {
                        this.tmpHealthManager.disconnect();
                    }
                }
                this.tmpHealthManager = null;
            }
        } else {
            LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: mTmpHealthManager = " + this.tmpHealthManager);
            if (this.tmpHealthManager != null) {
                this.tempCallback = null;
                if (type == 99) {
                    if (isRealStop) {
                        int connectState = this.tmpHealthManager.getConnectionState();
                        LogUtil.info(this.context, "PhoneService", "disconnectTempDeviceInternal: 333connectState = " + connectState);
                        this.tmpHealthManager.disconnect();
                    }
                    this.tmpHealthManager.unregisterConnectCallback(this.tempHealthCallback);
                    this.tmpHealthManager.release();
                    this.tmpHealthManager = null;
                }
            }
        }
    }

    void postDisconnectTempDevice(boolean isRealStop, int type, ConnectionStateListener cb) {
        this.mainHandler.post(new DisconnectTempDeviceRunnable(this, isRealStop, type, cb));
    }

    final void postDisconnectDevice() {
        this.mainHandler.post(new DisconnectDeviceRunnable(this));
    }

    /**
     * Disconnects the health manager only when it reports state 2; API devices are not touched.
     */
    final void disconnectDeviceInternal() {
        LogUtil.info(this.context, "PhoneService", "disconnectDeviceInternal: mHealthManager = " + this.healthManager);
        if (this.healthManager != null) {
            int connectState = this.healthManager.getConnectionState();
            LogUtil.info(this.context, "PhoneService", "disconnectDeviceInternal: connectState = " + connectState);
            if (connectState == 2) {
                this.healthManager.disconnect();
            }
        }
    }

    /**
     * Computes an HMAC-SHA256 of value under key and returns the raw 32-byte result.
     */
    private byte[] computeHmac(byte[] key, byte[] value) throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        SecretKeySpec signingKey = new SecretKeySpec(key, "HMACSHA256");
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(signingKey);
        return mac.doFinal(value);
    }

    /**
     * Starts the phone-lost dialog with "status" set to true in its extras.
     */
    void showPhoneLostAlertDialog(Context context) {
        LogUtil.info(this.context, "PhoneService", "==PhoneLostAlertDialog==Enter showPhoneLostAlertDialog");
        Intent intent = new Intent(context, PhoneLostAlertDialog.class);
        intent.setFlags(335544320);
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts Share2HealthService with the given flags only when sharing is enabled and the phone
     * locale's country is CN. The anti-lost check in onDeviceConnectionStateChanged uses the
     * country stored in the database instead.
     */
    private void shareHealthData(int flags) {
        LogUtil.infoByTag("PhoneService", new String[]{"shareHealthData: country = " + this.context.getResources().getConfiguration().locale.getCountry()});
        boolean isChina = this.context.getResources().getConfiguration().locale.getCountry().equals("CN");
        if (DeviceUtil.isShareToHealthEnabled(this.context) && isChina) {
            LogUtil.infoByTag("PhoneService", new String[]{"shareData to health start."});
            Intent service = new Intent(this.context, Share2HealthService.class);
            service.setFlags(flags);
            this.context.startService(service);
            return;
        }
        LogUtil.infoByTag("PhoneService", new String[]{"shareData to health close!"});
    }

    /**
     * TextUtils.equals treats two nulls as equal; a mismatch is logged.
     */
    private boolean checkDeviceMac(String deviceIMEI, String deviceName) {
        boolean equals = TextUtils.equals(deviceName, deviceIMEI);
        if (!equals) {
            LogUtil.info(this.context, "PhoneService", "CheckDeviceMac(): equals = " + equals);
        }
        return equals;
    }

    @SuppressLint({"NewApi"})
    final BluetoothDevice getDeviceByImei() {
        String deviceIMEI = DeviceUtil.getDeviceMac(this.context);
        if (TextUtils.isEmpty(deviceIMEI)) {
            LogUtil.error(this.context, "PhoneService", "getDeviceInternalByImei(): leave with deviceIMEI = null");
            return null;
        }
        if (this.bluetoothAdapter == null) {
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (this.bluetoothAdapter != null) {
            BluetoothDevice device = this.bluetoothAdapter.getRemoteDevice(deviceIMEI);
            LogUtil.info(this.context, "PhoneService", "getDeviceInternalByImei(): return with device = " + device + ", BluetoothType = " + device.getType());
            return device;
        }
        return null;
    }

    /**
     * The Timer thread runs PeriodicTimerTask every ten minutes, starting ten minutes from now;
     * onDestroy cancels it.
     */
    private void schedulePeriodicTask() {
        this.timer = new Timer();
        this.timer.schedule(new PeriodicTimerTask(this), 600000, 600000);
    }

    /**
     * Finds this app's process by name. Importance 100, which the log calls foreground, returns
     * false and any other value returns true. No manager, no list or no matching process also
     * gives false.
     */
    private boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> it = appProcesses.iterator();
                while (it.hasNext()) {
                    ActivityManager.RunningAppProcessInfo appProcess = it.next();
                    if (appProcess.processName.equals(context.getPackageName())) {
                        LogUtil.info(context, "PhoneService", "getPackageName() = " + context.getPackageName() + ", appProcess.processName" + appProcess.processName);
                        if (appProcess.importance != 100) {
                            LogUtil.info(context, "PhoneService", "Running in background " + appProcess.processName);
                            return true;
                        }
                        LogUtil.info(context, "PhoneService", "Running in foreground " + appProcess.processName);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the package of the top task's activity with this app's package, checking only the
     * single top task.
     */
    protected static boolean isAppOnTop(Context context) {
        String packageName = context.getPackageName();
        List taskList = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (taskList != null && taskList.size() > 0) {
            LogUtil.info(context, "PhoneService", "getPackageName() = " + packageName);
            LogUtil.info(context, "PhoneService", "topActivity.getPackageName() = " + ((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity.getPackageName());
            if (packageName.equals(((ActivityManager.RunningTaskInfo) taskList.get(0)).topActivity.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts OS, band, app and SDK versions on one log line, or notes that apiUtils is null.
     */
    public void printDevicesInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("MODLE VERSION: " + Build.VERSION.RELEASE);
        sb.append(", Band VERSION: " + DeviceUtil.getBandVersion(context));
        sb.append(", APP VERSION: " + BOneUtil.getAppVersionName(context));
        if (this.apiUtils != null) {
            sb.append(", mbbSDK VERSION: " + this.apiUtils.getVersion());
        } else {
            sb.append(", mApi = null");
        }
        LogUtil.info(context, "printDevicesInfo():  " + sb.toString(), new String[0]);
    }

    /**
     * B0 only. Resets the back-off and isReconnect. Then, when DeviceApi reports a state other
     * than 2, 1 or 4 and a MAC is stored, it queues a reconnect that fires after 4000 ms, because
     * the reset 2000 is doubled first. Any exception from these calls is logged and ignored.
     */
    private synchronized void reconnectDeviceIfNeeded() {
        LogUtil.info(this.context, "PhoneService", "reConnect() Enter ... ");
        if (4 == this.deviceType) {
            removeReconnectMessages();
            if (this.apiUtils != null) {
                try {
                    int connectstatus = this.apiUtils.getConnectStatus(this.deviceType);
                    LogUtil.info(this.context, "PhoneService", "The Current ConnectStatus is = " + connectstatus);
                    if (!(2 == connectstatus || 1 == connectstatus || 4 == connectstatus)) {
                        String macAddress = DeviceUtil.getDeviceMac(this.context);
                        if (macAddress == null) {
                            LogUtil.info(this.context, "PhoneService", "macAddress is null");
                        } else if (macAddress.length() <= 0) {
                            LogUtil.info(this.context, "PhoneService", "macAddress is null String");
                        } else {
                            BluetoothDevice bluetoothDevice = this.bluetoothAdapter.getRemoteDevice(macAddress);
                            if (bluetoothDevice != null) {
                                sendMsgToReconnectBLEDevice(bluetoothDevice);
                            } else {
                                LogUtil.info(this.context, "PhoneService", "bluetoothDevice is null ");
                            }
                        }
                    } else {
                        LogUtil.info(this.context, "PhoneService", "reConnect() : leave with ConnectStatus is :" + connectstatus);
                    }
                } catch (Exception e) {
                    LogUtil.info(this.context, "PhoneService", "throw exception is :" + e.getMessage());
                }
            }
        } else {
            LogUtil.info(this.context, "PhoneService", "deviceType is not honor_B0!");
        }
    }
}
