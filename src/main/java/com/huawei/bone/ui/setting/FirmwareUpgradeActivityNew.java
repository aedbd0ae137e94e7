/*
 * Runs a wearable firmware upgrade screen, driven by one action button and by the integer state
 * machine in bandUpdateStatus. Tapping at state 0 asks bandDevice for a new version. The results
 * come back as "action_band_check_new_version_state" broadcasts, which handleUpdateBandState turns
 * into battery, changelog, download and install steps. Once the download succeeds, device types 0
 * and 1 install through BandConnector and report through the UpgradeListener methods. Types 4, 2
 * and 6 send the file through bandDevice with transferCallback. onCreate binds the service,
 * registers the receiver and takes a partial wake lock, and onDestroy undoes these in order.
 * upgradeHandler, waitHandler and the static upgradeInProgress flag carry state between the
 * callbacks.
 */
package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.bone.R;
import com.huawei.bone.service.UpdateBandService;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.upgrade.BandConnector;
import com.huawei.bone.upgrade.UpgradeListener;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.datadevicedata.datatypes.DeviceDataCallback;
import com.huawei.datadevicedata.datatypes.DeviceTransferCallback;
import com.huawei.kidwatch.common.lib.utils.PageUtil;
import com.huawei.kidwatch.common.ui.view.seekbar.RoundProgressImageView;

import java.io.File;

/**
 * Acts as the click listener for actionButton and as the BandConnector UpgradeListener, so button
 * taps and install events all end up in this one instance.
 */
public class FirmwareUpgradeActivityNew extends BaseTitleActivity implements View.OnClickListener, UpgradeListener {
    private static final String TAG = "FirmwareUpgradeActivityNew";
    /**
     * Negative error codes received by onDeviceUpgradeFailed; each code maps to one failure
     * message and one tracker event id there.
     */
    private static final int ERR_BAND_BATTERY_LOW = -7;
    private static final int ERR_FIRMWARE_VERIFY_FAILED = -6;
    private static final int ERR_FIRMWARE_TRANSFER_FAILED = -5;
    private static final int ERR_FIRMWARE_FILE_CRC_CHECK_FAILED = -4;
    private static final int ERR_FIRMWARE_FILE_NOT_EXIST = -3;
    private static final int ERR_CONNECT_FAILED = -2;
    private static final int ERR_NO_TALKBAND_FOUND = -1;
    /**
     * Prefixes that isOldOtaVersion matches with startsWith; a device version starting with any
     * entry gets the double-click power hint instead of applyUpgrade after a good CRC check.
     */
    private static final String[] OLD_OTA_VERSION_PREFIX = new String[] {
            "11.05.03"
    };
    Context context = null;
    /**
     * Set true by both showUpgradeSuccess and showUpgradeFailed; while true, waitForConnect
     * schedules nothing.
     */
    boolean waitingConnect = false;
    /**
     * Message code on upgradeHandler: scheduleBandReconnect posts it 3000 ms ahead, and a
     * band-battery-low failure or install status 3 removes it.
     */
    private static final int UPDATE_DEVICE_TIME = 14;
    /**
     * Message code removed from upgradeHandler when the firmware verify or transfer fails.
     */
    private static final int UPGRADE_DEVICE_ROBOT = 15;
    private CustomDialog exitDialog = null;
    private CustomDialog updateDialog = null;
    static int updateTimeoutMs = 300000;
    /**
     * Static, so it is shared by every instance of this activity; it is set when a transfer starts
     * and cleared on success or failure, and onDestroy cancels the device update while it is true.
     */
    static boolean upgradeInProgress = false;
    /**
     * Acquired in onCreate and released by whichever of onPause or handleUpgradeDone runs first;
     * it is nulled after release so the other becomes a no-op.
     */
    private PowerManager.WakeLock wakeLock = null;
    BandConnector bandConnector = null;
    private static final int HIDE_TOAST_TIMEOUT = 3000;
    /**
     * Drives onClick: 0 idle or check failed, 1 checking, 2 new version shown or ready to retry, 3
     * downloading, 4 download cancelled, 5 installing, 6 leave the screen.
     */
    int bandUpdateStatus = 0;
    private TextView titleText;
    private TextView circleText;
    private TextView nowVersionLabel;
    private TextView nowVersionText;
    private TextView versionSizeText;
    private TextView newFeatureText;
    private TextView newFeatureDetailText;
    private TextView percentText;
    private TextView perSignText;
    private TextView downloadText;
    private ImageView logoImage;
    private ImageView belowImage;
    private TextView notifyTitleText;
    private TextView notifyText;
    private RelativeLayout notifyLayout;
    private RelativeLayout failedLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout centerLayout;
    Button actionButton;
    private ProgressBar checkProgressBar;
    private RoundProgressImageView progressCircle;
    String newBandName = null;
    private String localVersion = null;
    /**
     * Download size taken from the result extra of state 112; used for the free-memory check and
     * the size label.
     */
    private int newBandSize = 0;
    /**
     * -1 means no reading yet; checkPhoneBattery treats any value below 10, including -1, as a low
     * phone battery.
     */
    int batteryLevel = -1;
    /**
     * Becomes true on the first download progress broadcast; onClick allows a cancel at status 3
     * only after that.
     */
    private boolean downloadStarted = false;
    int deviceType = -1;
    DeviceManager bandDevice = null;
    UpgradeHandler upgradeHandler;
    WaitHandler waitHandler;
    boolean isRunning = true;
    boolean searchingBluetooth = false;
    boolean upgradeDone = false;
    BluetoothDevice remoteDevice = null;
    /**
     * When true, startReconnect for type 4 only drops pending message 8 and clears the flag,
     * without connecting.
     */
    boolean reconnectPending = false;
    String macAddress = null;
    /**
     * One-shot guard for showToastOnce; hideToastTask is posted 3000 ms after the toast.
     */
    boolean toastShown = false;
    private Handler mainHandler = new Handler();
    private Runnable hideToastTask = new DismissToastTask(this);;
    int progressWeight = 80;
    int waitInterval = 0;
    /**
     * Guard that lets doUpgradeFailed act once per attempt; onClick at status 2 clears it.
     */
    private boolean failureHandled = false;
    boolean autoCheckSucceeded = false;
    /**
     * Set by startUpdate; until then onDeviceUpgradeProgress ignores progress reports.
     */
    private boolean upgradeStarted = false;
    boolean transferPending = false;
    int versionRequestCount = 0;

    /**
     * Each callback object holds this activity; connectCallback and firmwareCallback are
     * registered with bandDevice on demand and unregistered and nulled in onDestroy.
     */
    private final ServiceConnection bandServiceConnection = new BindServiceConnection(this);
    final BroadcastReceiver serviceStateReceiver = new ServiceStateReceiver(this);
    DeviceDataCallback connectCallback = new ConnectCallback(this);
    private BroadcastReceiver versionStateReceiver = new VersionStateReceiver(this);
    private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
    DeviceDataCallback firmwareCallback = new FirmwareCallback(this);
    DeviceTransferCallback transferCallback = new TransferCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are built before the handlers and receivers, because incoming broadcasts and
        // callbacks update those views.
        super.onCreate(savedInstanceState);
        context = this;
        LogUtil.debug(context, TAG, "onCreate");
        deviceType = DeviceUtil.getSelectDeviceType(context);
        initViews();
        upgradeHandler = new UpgradeHandler(this);
        waitHandler = new WaitHandler(this, getMainLooper());
        Intent intentBand = new Intent("action_bind_health_phone_service");
        // Restricting the intent to this package means the bind resolves only to a service inside
        // this app.
        intentBand.setPackage(this.context.getPackageName());
        this.context.bindService(intentBand, bandServiceConnection,
                Context.BIND_AUTO_CREATE);
        IntentFilter filterService = new IntentFilter();
        filterService.addAction("action_band_check_new_version_state");
        // The permission argument means only senders holding that permission can deliver state
        // broadcasts to versionStateReceiver.
        this.context.registerReceiver(versionStateReceiver, filterService,
                "com.huawei.wearable.permission.internal",
                null);
        // BandConnector is a shared instance; setting this activity as listener routes the
        // onDeviceUpgrade callbacks here.
        bandConnector = BandConnector.getInstance(this);
        bandConnector.setListener(this);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                TAG);
        // Acquired without a timeout, so the lock is held until onPause or handleUpgradeDone
        // releases it.
        wakeLock.acquire();
        autoCheckSucceeded = getIntent().getBooleanExtra("AutoCheckSucce",
                false);
        LogUtil.debug(context, TAG, "AutoCheckSucce" + autoCheckSucceeded);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug(context, TAG, "onResume");
        PageUtil.onPageResume(context, 4);
        // Keeps the screen on only while the activity is in the foreground; onPause clears the
        // flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug(context, TAG, "onPause");
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onResume does not create a new lock, so after the first pause the upgrade continues
        // without a wake lock held by this activity.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(context, TAG, "onDestroy");
        // The device update is cancelled first, while bandDevice still exists; it is released
        // further down.
        if (upgradeInProgress == true) {
            LogUtil.debug(context, TAG, "App is kill,so cancel update!");
            cancelUpdate();
            LogUtil.debug(context, TAG, "App is kill,so cancel update  cancelUpdate end!");
        }
        reconnectPending = false;
        isRunning = true;

        if (batteryReceiver != null) {
            try {
                // batteryReceiver is registered only after a new version is found, so
                // unregistering can throw IllegalArgumentException; the catch logs it and teardown
                // goes on.
                context.unregisterReceiver(batteryReceiver);
            } catch (Exception e) {
                LogUtil.debug(context, TAG, e.getMessage());
            }
        }
        if (upgradeHandler != null) {
            // Dropping every pending message keeps delayed timeouts and reconnect steps from
            // running after destroy; the null lets other methods' null checks skip them.
            upgradeHandler.removeCallbacksAndMessages(null);
            upgradeHandler = null;
        }
        if (null != versionStateReceiver) {
            try {
                context.unregisterReceiver(versionStateReceiver);
            } catch (Exception e) {
                LogUtil.errorLog(true,TAG, "Exception e = " + e.getMessage());
            }
        }

        if (null != serviceStateReceiver) {
            try {
                // The same catch covers this receiver if it was never registered.
                context.unregisterReceiver(serviceStateReceiver);
            } catch (Exception e) {
                LogUtil.debug(context, TAG, "Exception e = " + e.getMessage());
            }
        }
        // Deletes the downloaded DFU file through UpdateBandService, clears the upgrading flag and
        // releases the wake lock if it is still held.
        handleUpgradeDone();
        // Types 0 and 1 install over the BandConnector link, so only they drop that connection
        // here.
        if (deviceType == 0 || deviceType == 1) {
            LogUtil.debug(context, TAG, "need to disconnectGAILink!");
            disconnectGaiaLink();
            if (bandConnector != null) {
                bandConnector = null;
            }
        }
        // Callbacks are unregistered before release, and the OTA mode that startTransferFile turns
        // on for type 6 is switched off again.
        if (bandDevice != null) {
            if (null != connectCallback) {
                bandDevice
                        .unregisterCallback(deviceType, connectCallback);
                connectCallback = null;
            }
            if (null != firmwareCallback) {
                bandDevice
                        .unregisterCallback(deviceType, firmwareCallback);
                firmwareCallback = null;
            }
            bandDevice.setIsFirmwareOta(
                    DeviceUtil.getSelectDeviceType(context), false);
            bandDevice.clearCallbacks();
            bandDevice.release();
            bandDevice = null;
        }
        transferCallback = null;
        // Pairs with bindService in onCreate.
        context.unbindService(bandServiceConnection);
        ActivityCleaner.clean(this);
        Intent intent = new Intent(context, UpdateBandService.class);
        // handleUpgradeDone above has just sent a delete request to this same service with
        // startService; the service is stopped last.
        stopService(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.app_update;
    }

    /**
     * Also called after a failed check to put the screen back in its idle layout before an error
     * notice is shown, so every view is looked up and reset again.
     */
    final void initViews() {
        LogUtil.debug(context, TAG, "initView() enter");
        titleText = (TextView) findViewById(R.id.main_title_text);
        titleText.setText(R.string.ota_update_band_update);
        circleText = (TextView) findViewById(R.id.app_circle_text);
        nowVersionLabel = (TextView) findViewById(R.id.app_text_now_version);
        nowVersionText = (TextView) findViewById(R.id.app_now_version);
        String versionStr = DeviceUtil.getDeviceVersion(context);
        nowVersionText.setText(versionStr);
        LogUtil.debug(context, TAG, "initView() versionStr " + versionStr);
        versionSizeText = (TextView) findViewById(R.id.app_version_size);
        newFeatureText = (TextView) findViewById(R.id.text_update_new_feature);
        newFeatureText.setVisibility(View.GONE);
        newFeatureDetailText = (TextView) findViewById(R.id.update_new_feature_detail);
        percentText = (TextView) findViewById(R.id.percent);
        perSignText = (TextView) findViewById(R.id.per_sign);
        downloadText = (TextView) findViewById(R.id.download);
        logoImage = (ImageView) findViewById(R.id.app_logo);
        logoImage.setVisibility(View.VISIBLE);
        circleText.setText("");
        belowImage = (ImageView) findViewById(R.id.imageview_below);
        titleLayout = (RelativeLayout) findViewById(R.id.main_title_layout);
        centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
        // Alpha 200 is the idle or result background; initViewForCheck and initViewForDownload dim
        // it to 10 while work runs.
        centerLayout.getBackground().setAlpha(200);
        actionButton = (Button) findViewById(R.id.app_button);
        actionButton.setOnClickListener(this);
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        checkProgressBar = (ProgressBar) findViewById(R.id.checkProgressBar);
        checkProgressBar.setIndeterminate(false);
        checkProgressBar.setVisibility(View.GONE);
        progressCircle = (RoundProgressImageView) findViewById(R.id.statistics_circle);
        progressCircle.setVisibility(View.GONE);
        // Before the first layout pass getWidth and getHeight return 0; showProgress sets the
        // center again each time it runs.
        progressCircle.setCenter(progressCircle.getWidth() / 2, progressCircle.getHeight() / 2);
        belowImage.setVisibility(View.GONE);
        notifyTitleText = (TextView) findViewById(R.id.notify_title);
        notifyTitleText.setText("");
        notifyText = (TextView) findViewById(R.id.notify_text);
        notifyText.setText("");
        notifyLayout = (RelativeLayout) findViewById(R.id.notify_layout);
        notifyLayout.setVisibility(View.GONE);
        failedLayout = (RelativeLayout) findViewById(R.id.failed_layout);
        failedLayout.setVisibility(View.GONE);
        showDeviceImage();
    }

    private void showDeviceImage() {
        // Reads the device type again instead of using the field; unknown types get the same image
        // as type 1.
        int deviceType = DeviceUtil.getSelectDeviceType(context);
        LogUtil.debug(context, TAG, "getSelectDeviceType() = " + deviceType);
        switch (deviceType) {
            case 4:
                logoImage.setImageResource(R.drawable.b0_new);
                break;
            case 0:
                logoImage.setImageResource(R.drawable.b1_new);
                break;
            case 1:
                logoImage.setImageResource(R.drawable.b2_new);
                break;
            case 2:
                logoImage.setImageResource(R.drawable.n1_new);
                break;
            case 6:
                logoImage.setImageResource(R.drawable.b3_new);
                break;
            default:
                logoImage.setImageResource(R.drawable.b2_new);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug(context, TAG, "onClick() mBandUpdateStatus = " + bandUpdateStatus);
        if (upgradeDone) {
            LogUtil.debug(context, TAG, "isUpgradeDone is true! ");
            upgradeDone = false;
        }
        // Status 1 is the gate that makes the check broadcasts 111, 112, 331 and 332 take effect
        // in handleUpdateBandState.
        if (bandUpdateStatus == 0) {
            bandUpdateStatus = 1;
            initViewForCheck();
            checkBandNewVersion();
        } else if (bandUpdateStatus == 2) {
            // Status 2 follows either a found version or a failure; a tap starts the download, and
            // handleNewVersionOk may still stop it for a disconnection, an old app, low memory or
            // roaming.
            downloadStarted = false;
            // Re-arms doUpgradeFailed so a failure in the new attempt is shown.
            if (failureHandled) {
                failureHandled = false;
            }
            bandUpdateStatus = 3;
            initViewForDownload();
            handleNewVersionOk();
            // Clears any version the user chose to ignore, since this one is now being installed.
            DeviceUtil.setIgnoreVersion(context, "");
        } else if (bandUpdateStatus == 3) {
            // A cancel is sent only once progress has arrived; status 4 then lets a later
            // download-failed broadcast with result 9 move back to 2.
            if (downloadStarted) {
                bandUpdateStatus = 4;
                cancelDownloadFirmware();
                showRetryView();
            } else {
                LogUtil.debug(context, TAG, "downloadthread not start");
            }
        } else if (bandUpdateStatus == 4) {
            // Retry after a cancel goes straight back into the download path without clearing
            // failureHandled.
            bandUpdateStatus = 3;
            initViewForDownload();
            handleNewVersionOk();
        } else if (bandUpdateStatus == 5) {
            // Status 5 means the install is running, so leaving needs confirmation.
            showExitDialog();
        } else if (bandUpdateStatus == 6) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is intercepted only while the upgrading flag is set and a download or install is
        // under way; otherwise the activity closes normally.
        if (DeviceUtil.isUpgrading(context)
                && (bandUpdateStatus == 3
                || bandUpdateStatus == 5)) {
            showExitDialog();
        } else {
            super.onBackPressed();
        }
    }
    private void showExitDialog() {
        // The title is filled with the selected device's type name; ExitCancelListener and
        // ExitConfirmListener handle the two buttons.
        CustomDialogBuilder exitConfirmDialogBuilder = new CustomDialogBuilder(
                this).setTitle(
                String.format(getString(R.string.settings_smart_band_update),
                        BOneUtil.getSelectDeviceTypeName(context)))
                .setMessage(getString(R.string.settings_firmware_upgrade_ensure_exit))
                .setNegativeButton(android.R.string.cancel, new ExitCancelListener(this))
                .setPositiveButton(android.R.string.ok, new ExitConfirmListener(this));
        // Any exception from create or show is logged, and no dialog appears.
        try {
            exitDialog = exitConfirmDialogBuilder.create();
            exitDialog.show();
        } catch (Exception e) {
            LogUtil.error(context, TAG,
                    "showExitConfirmDialog() Exception=" + e.getMessage());
        }
    }

    /**
     * Safe to call more than once: it is reached from onDestroy, doUpgradeFailed and a failed
     * transfer start, and the wake lock part checks isHeld and null.
     */
    final void handleUpgradeDone() {
        LogUtil.debug(context, TAG, "upgradeDone.");
        deleteUpdateDfuFile();
        DeviceUtil.setUpgrading(context, false);
        if (null != wakeLock && true == wakeLock.isHeld()) {
            LogUtil.debug(context, TAG, "upgradeDone, release wacklock.");
            wakeLock.release();
            wakeLock = null;
        }
    }
    private void showToastOnce(String resp) {
        // Only the first call shows a toast; later calls do nothing while toastShown is true.
        if (!toastShown) {
            toastShown = true;
            mainHandler.postDelayed(hideToastTask, HIDE_TOAST_TIMEOUT);
            BOneUtil.showToast(context, resp, Toast.LENGTH_SHORT);
        }
    }
    final void checkPhoneBattery() {
        LogUtil.debug(context, TAG, "checkPhoneBattery: mBatteryLevel = "
                + batteryLevel);
        if (null != upgradeHandler) {
            // Example: a reading of 5, or the initial -1, sends a state 111 broadcast with result
            // 1001. At status 1 handleUpdateBandState then resets to 0 and shows the phone low
            // battery message.
            if (batteryLevel < 10) {
                Intent intent = new Intent("action_band_check_new_version_state");
                // Only dynamically registered receivers get it, and an undelivered copy of the
                // same broadcast is replaced rather than queued.
                intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
                intent.putExtra("state", 111);
                intent.putExtra("result", 1001);
                context.sendBroadcast(intent,
                        "com.huawei.wearable.permission.internal");
            } else {
                // A reading of 10 or more moves on to fetching the changelog.
                requestChangelog();
            }
        } else {
            LogUtil.debug(context, TAG, "mUpgradeHandler is null ");
        }
    }
    void showUpgradeSuccess(String content) {
        LogUtil.debug(context, TAG, "upgradeSucceed: content = " + content);
        // The install is over, so onDestroy will not cancel it; the bar jumps to 100 even though
        // device progress is shown scaled to at most 80.
        upgradeInProgress = false;
        downloadText
                .setText(R.string.settings_firmware_upgrade_talk_band_succeed);
        downloadText.setVisibility(View.VISIBLE);
        actionButton.setClickable(true);
        actionButton.setText(R.string.sns_compelete);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        notifyLayout.setVisibility(View.GONE);
        showProgress(100);
        waitingConnect = true;
        // Dropping waitHandler's messages and nulling it stops the connect wait; waitingConnect
        // keeps waitForConnect from making a new one.
        if (null != waitHandler) {
            waitHandler.removeCallbacksAndMessages(null);
            waitHandler = null;
        }
    }
    private void showUpgradeFailed(String content) {
        LogUtil.debug(context, TAG, "upgradeFailed: content = " + content);
        upgradeInProgress = false;
        progressCircle.setVisibility(View.GONE);
        actionButton.setText(R.string.ota_update_band_retry);
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        failedLayout.setVisibility(View.VISIBLE);
        downloadText.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        perSignText.setVisibility(View.GONE);
        centerLayout.getBackground().setAlpha(200);
        notifyTitleText
                .setText(R.string.settings_firmware_upgrade_talk_band_failed);
        notifyText.setText(content);
        notifyLayout.setVisibility(View.VISIBLE);
        logoImage.setImageResource(R.drawable.ic_failed);
        // Status 2 makes the next tap reset failureHandled and start the download again.
        bandUpdateStatus = 2;
        waitingConnect = true;
        if (null != waitHandler) {
            waitHandler.removeCallbacksAndMessages(null);
            waitHandler = null;
        }
    }

    private void deleteUpdateDfuFile() {
        LogUtil.debug(context, TAG, "doDeleteUpdateDfu");
        Intent intent = new Intent(context,
                UpdateBandService.class);
        // The service performs the delete by this action, so the file is removed even while the
        // activity is closing.
        intent.setAction("action_band_delete_update_dfu_file");
        context.startService(intent);
    }

    public int getConnectionState() {
        // Returns 0 when there is no bandDevice; every caller here treats only 2 as connected.
        int state = 0;
        if (null != bandDevice) {
            state = bandDevice.getConnectionState();
        }
        LogUtil.debug(context, TAG, "getConnectionState state:" + state);
        return state;
    }

    void waitForConnect(int waitAllTime) {
        LogUtil.debug(context, TAG, "waitForConnectView, waitAllTime=  " + waitAllTime
                        + ",+isWaitingConnect = " + waitingConnect);
        // The total wait is split into 20 steps
        waitInterval = waitAllTime / 20;
        // Only the first step is posted here, as message 1 to waitHandler; nothing is scheduled
        // once success or failure has set waitingConnect.
        if (!waitingConnect) {
            if (null != waitHandler) {
                Message msg = waitHandler.obtainMessage(1);
                waitHandler.sendMessageDelayed(msg, waitInterval);
            } else {
                waitHandler = new WaitHandler(this, getMainLooper());
                Message msg = waitHandler.obtainMessage(1);
                waitHandler.sendMessageDelayed(msg, waitInterval);
                LogUtil.debug(context, TAG, "create waitHandler");
            }
        }
    }

    final void startReconnect() {
        // Only types 4 and 2 reconnect here; other types do nothing.
        if (deviceType == 4) {
            if (null != bandDevice) {
                if (true == reconnectPending) {
                    upgradeHandler.removeMessages(8);
                    reconnectPending = false;
                } else {
                    searchingBluetooth = false;
                    // Below Android 6.0 the manager's reconnect is used; from 6.0 up the band is
                    // connected by its stored MAC address and the result arrives through
                    // connectCallback.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        LogUtil.debug(context, TAG,"startReconnect, macAddress = " + macAddress
                                        + ",+isSearchBluetooth = "+ searchingBluetooth);
                        bandDevice.reconnect(deviceType,new ConnectStateListener(this));
                    } else {
                        LogUtil.debug(context, TAG,"For android 6.0 device connect ble");
                        searchingBluetooth = true;
                        bandDevice.registerCallback(deviceType, connectCallback);
                        BluetoothAdapter btadapter = BluetoothAdapter.getDefaultAdapter();
                        // macAddress must hold a valid address, since getRemoteDevice throws
                        // IllegalArgumentException otherwise; it is set by startTransferFile and
                        // startUpdate.
                        BluetoothDevice remoteDevice = btadapter.getRemoteDevice(macAddress);
                        bandDevice.connectDevice(deviceType,remoteDevice);
                    }
                }
            }
        } else if (deviceType == 2) {
            LogUtil.log(TAG, "start to reconnect N1");
            if (bandDevice != null) {
                bandDevice.registerCallback(deviceType, connectCallback);
                bandDevice.connect(deviceType);
            }
        }
    }

    final void requestDeviceVersion() {
        LogUtil.debug(context, TAG, "start to get device version: "+ deviceType);
        // The counter goes up even when bandDevice is null and no request is made.
        versionRequestCount++;
        if (null != bandDevice) {
            bandDevice
                    .getDeviceVersion(new DeviceVersionCallback(this));
        }
    }

    final void cancelUpdate() {
        LogUtil.log(TAG, "cancelUpdate mDeviceType: " + deviceType);
        if (null != bandDevice) {
            // The result of the cancel arrives through CancelUpdateCallback.
            bandDevice.cancelUpdate(deviceType,
                    new CancelUpdateCallback(this));
        }
    }

    final void checkBandNewVersion() {
        int iState =  getConnectionState();
        LogUtil.debug(context, TAG, "checkBandNewVersion() iState = " + iState);
        // When not connected, message 2 with arg1 1005 goes to upgradeHandler instead of a check.
        if (2 != iState) {
            if (null != upgradeHandler) {
                Message message = upgradeHandler.obtainMessage();
                message.what = 2;
                message.arg1 = 1005;
                upgradeHandler.sendMessage(message);
            }
        } else {
            // Resets a previous reading so the phone battery must be read again after this check.
            if (batteryLevel > 0) {
                batteryLevel = -1;
                LogUtil.debug(context, TAG, "init battery level !");
            }
            if (null != bandDevice) {
                bandDevice
                        .checkNewVersion(new VersionCheckCallback(this));
            }
        }
    }

    void handleUpdateBandState(Intent intent) {
        // Missing extras default to -1, and a state not listed in the switch is ignored.
        int state = intent.getIntExtra("state", -1);
        int result = intent.getIntExtra("result", -1);
        String content = intent.getStringExtra("content");
        LogUtil.debug(context, TAG, "checkUpdateBandState: state = " + state
                + ", result = " + result);
        LogUtil.debug(context, TAG, "checkUpdateBandState: content = " + content);
        switch (state) {
            case 111:
                LogUtil.log(TAG, "STATE_BAND_CHECK_NEW_VERSION_FAILED: mBandUpdateStatus = "
                        + bandUpdateStatus);
                // Check results are applied only while status is 1, so a late broadcast after the
                // user moved on changes nothing.
                if (bandUpdateStatus == 1) {
                    bandUpdateStatus = 0;
                    // Result 0 means the check worked but found no new version.
                    if (result == 0) {
                        LogUtil.log(TAG, "STATE_BAND_CHECK_NEW_VERSION_FAILED!");
                        initViewForNoVersion();
                    } else {
                        String errText = null;
                        if (1 == result) {
                            errText = context.getResources().getString(
                                    R.string.update_network_error);
                        } else if (2 == result) {
                            errText = context.getResources().getString(
                                    R.string.update_server_error);
                        } else if (3 == result) {
                            errText = context.getResources().getString(
                                    R.string.update_unknown_error);
                        } else if (1001 == result) {
                            errText = context
                                    .getString(R.string.settings_firmware_upgrade_phone_low_battery);
                        } else {
                            errText = context.getResources().getString(
                                    R.string.update_unknown_error);
                        }
                        // The idle layout is restored first, then the error notice is placed over
                        // it.
                        initViews();
                        notifyText.setText(errText);
                        notifyTitleText
                                .setText(R.string.settings_firmware_upgrade_talk_band_failed);
                        notifyLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 112:
                LogUtil.log(TAG, "STATE_BAND_CHECK_NEW_VERSION_SUCCESS: mBandUpdateStatus = "
                        + bandUpdateStatus);
                if (bandUpdateStatus == 1) {
                    newBandSize = result;
                    newBandName = content;
                    // ACTION_BATTERY_CHANGED is sticky, so batteryReceiver gets the current level
                    // right after registering; status stays 1 so the changelog states 331 and 332
                    // are still accepted.
                    registerBatteryReceiver();
                    LogUtil.log(TAG, "STATE_BAND_CHECK_NEW_VERSION_SUCCESS: mNewBandName = "
                            + newBandName);
                }
                break;
            case 221:
                LogUtil.log(TAG, "STATE_DOWNLOAD_APP_PROGRESS: mBandUpdateStatus = "
                        + bandUpdateStatus);
                // Progress that arrives while idle moves the screen to status 3, so the button
                // then acts as cancel.
                if (bandUpdateStatus == 0) {
                    bandUpdateStatus = 3;
                }
                downloadStarted = true;
                showProgress(result);
                break;
            case 222:
                LogUtil.log(TAG, "STATE_DOWNLOAD_APP_FAILED: mBandUpdateStatus = "
                        + bandUpdateStatus);
                // At status 3 a failure shows the retry view and moves to 2; result 10 is also
                // what handleNewVersionOk sends for a disconnected band.
                if (bandUpdateStatus == 3) {
                    LogUtil.log(TAG, "STATE_DOWNLOAD_APP_FAILED: result = "
                            + result);
                    showRetryView();
                    bandUpdateStatus = 2;
                    switch (result) {
                        case 1:
                            notifyText.setText(context
                                    .getString(R.string.update_download_check_failed));
                            break;
                        case 2:
                            notifyText.setText(context
                                    .getString(R.string.update_download_failed));
                            break;
                        case 10:
                            notifyText.setText(context
                                    .getString(R.string.music_management_disconnection));
                            break;
                        default:
                            notifyText.setText(context
                                    .getString(R.string.update_download_failed));
                            break;
                    }
                    notifyTitleText
                            .setText(R.string.settings_firmware_upgrade_talk_band_failed);
                    notifyLayout.setVisibility(View.VISIBLE);
                } else if (bandUpdateStatus == 4) {
                    LogUtil.log(TAG, "STATE_DOWNLOAD_APP_CANCEL: result = " + result + "mBandUpdateStatus = " + bandUpdateStatus);
                    if (result == 9) {
                        bandUpdateStatus = 2;
                    }
                }
                break;
            case 223:
                LogUtil.debug(context, TAG, "STATE_DOWNLOAD_APP_SUCCESS: mBandUpdateStatus = "
                        + bandUpdateStatus);
                downloadText.setText(R.string.ota_update_state_download_done);
                showProgress(100);
                // The type is read fresh from DeviceUtil; a type outside these two groups shows
                // 100 percent and goes no further.
                int deviceType = DeviceUtil.getSelectDeviceType(context);
                if (deviceType == 0
                        || deviceType == 1) {
                    startUpdate();
                } else if (deviceType == 4 || deviceType == 2 || deviceType == 6) {
                    startTransferFile();
                }
                break;
            case 331:
                LogUtil.log(TAG, "STATE_BAND_FETCH_CHANGELOG_FAILED: mBandUpdateStatus = "
                        + bandUpdateStatus);
                // A changelog failure during the check returns to idle with its own notice.
                if (bandUpdateStatus == 1) {
                    bandUpdateStatus = 0;
                    initViews();
                    notifyText
                            .setText(R.string.update_get_changelog_failed);
                    notifyTitleText
                            .setText(R.string.settings_firmware_upgrade_talk_band_failed);
                    notifyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 332:
                LogUtil.log(TAG, "STATE_BAND_FETCH_CHANGELOG_SUCCESS: mBandUpdateStatus = "
                                + bandUpdateStatus);
                if (bandUpdateStatus == 1) {
                    // Status 2 makes the next tap start the download of the version now shown.
                    bandUpdateStatus = 2;
                    showNewVersionInfo(content);
                }
                break;
            // Cancels any pending message 2. This covers the 30 s changelog timeout from
            // requestChangelog and a not-connected message from checkBandNewVersion that is still
            // queued.
            case 300:
                if (null != upgradeHandler) {
                    upgradeHandler
                            .removeMessages(2);
                    LogUtil.debug(context, TAG, "start fetch changelog ");
                }
                break;
        }
    }

    private void startTransferFile() {
        int iState =  getConnectionState();
        LogUtil.debug(context, TAG, "startTransferFile() iState = " + iState);
        // Clears any pending transfer marker before trying again.
        if (true == transferPending) {
            transferPending = false;
        }
        // When not connected, message 6 with arg1 104007 is posted to upgradeHandler instead of
        // sending the file.
        if (2 != iState) {
            if (null != upgradeHandler) {
                Message message = upgradeHandler.obtainMessage();
                message.what = 6;
                message.arg1 = 104007;
                upgradeHandler.sendMessage(message);
            }
        } else {
            // Only type 6 registers firmwareCallback and turns on firmware OTA mode; onDestroy
            // turns the mode off.
            if (null != bandDevice && (6 == deviceType)) {
                LogUtil.debug(context, TAG, "register callback for B3 ");
                bandDevice.registerCallback(deviceType, firmwareCallback);
                LogUtil.debug(context, TAG, "setIsFirmwareOta() FIRM_UPGRADE DeviceType = " + DeviceUtil.getSelectDeviceType(context));
                bandDevice.setIsFirmwareOta(DeviceUtil.getSelectDeviceType(context), true);
            }
            String mac = DeviceUtil.getDeviceMac(context);
            String path = DeviceUtil.getDfuPath(context);
            if (null != bandDevice) {
                // Marks the install as running before the transfer starts, so onDestroy would
                // cancel it; status 5 turns the button into a cancel that asks for confirmation.
                upgradeInProgress = true;
                showProgress(0);
                bandUpdateStatus = 5;
                actionButton
                        .setText(R.string.settings_firmware_upgrade_cancel);
                downloadText
                        .setText(R.string.ota_update_state_upgrading);
                // Stored for startReconnect, which connects by this address on Android 6.0 and
                // later.
                macAddress = bandDevice.getMacAddress();
                LogUtil.debug(context, TAG, "startTransferFile mDeviceType:" + deviceType);
                // Type 6 uses startTransfer; the others use transferFile with the MAC and DFU path
                // read from DeviceUtil; both report through transferCallback.
                if (6 == deviceType) {
                    bandDevice
                            .startTransfer(transferCallback);
                } else {
                    bandDevice
                            .transferFile(deviceType, mac,
                                    path, transferCallback);
                }
            } else {
                // This path calls showUpgradeFailed directly, so it does not check or set
                // failureHandled and does not drop the BandConnector link.
                showUpgradeFailed(context
                        .getString(R.string.settings_firmware_upgrade_download_failed));
                handleUpgradeDone();
            }
        }
    }

    private void startUpdate() {
        LogUtil.debug(context, TAG, "startUpdate.");
        // Set before the null check, so progress reports from BandConnector are shown from now on.
        upgradeStarted = true;
        if (null != bandDevice) {
            showProgress(0);
            bandUpdateStatus = 5;
            actionButton
                    .setText(R.string.settings_firmware_upgrade_cancel);
            downloadText.setText(R.string.ota_update_state_upgrading);
            macAddress = bandDevice.getMacAddress();
            BluetoothDevice device = bandDevice.getBluetoothDevice();
            String path = DeviceUtil.getDfuPath(context);
            LogUtil.debug(context, TAG, "startUpdate: DfuPath = " + path);
            // Results come back through onDeviceUpgradeStatus, onDeviceUpgradeProgress and
            // onDeviceUpgradeFailed.
            bandConnector.startUpgrade(path, device);
        } else {
            // Without bandDevice the attempt ends at once with tracker id 2213 and the phone low
            // battery message.
            sendTrackerEvent(TAG, "FirmwareUpgrade", "2213", null,context);
            doUpgradeFailed(context
                    .getString(R.string.settings_firmware_upgrade_phone_low_battery));
        }
    }

    final void doUpgradeFailed(String text) {
        LogUtil.debug(context, TAG, "doUpgradeFailed() text =" + text);
        // Only the first failure of an attempt is shown and cleaned up; later ones are ignored
        // until onClick at status 2 clears the flag.
        if (!failureHandled) {
            failureHandled = true;
            disconnectGaiaLink();
            showUpgradeFailed(text);
            handleUpgradeDone();
        }
    }

    private void disconnectGaiaLink() {
        LogUtil.debug(context, TAG, "disconnectGAIALink");
        if (bandConnector != null) {
            // disconnect is called only when the link reports connected.
            boolean connected = bandConnector.isConnected();
            LogUtil.debug(context, TAG, "disconnectGAIALink: connected = " + connected);
            if (connected) {
                bandConnector.disconnect();
            }
        }
    }
    private void onCheckNewVersionFailed(String errorText) {
        LogUtil.debug(context, TAG, "doCheckNewVersionFailed: msg = " + errorText);
        // Acts only during the download phase; handleNewVersionOk runs right after onClick sets
        // status 3, so its low memory case lands here.
        if (bandUpdateStatus == 3) {
            showRetryView();
            bandUpdateStatus = 2;
            notifyText.setText(errorText);
            notifyTitleText
                    .setText(R.string.settings_firmware_upgrade_talk_band_failed);
            notifyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void requestChangelog() {
        LogUtil.debug(context, TAG, "Enter fetch changelog ");
        Intent intent = new Intent("action_band_fetch_new_version_change_log");
        context.sendBroadcast(intent,
                "com.huawei.wearable.permission.internal");
        // Message 2 fires after 30 s unless state 300 removes it first.
        if (null != upgradeHandler) {
            Message msg = upgradeHandler.obtainMessage();
            msg.what = 2;
            upgradeHandler.sendMessageDelayed(msg,
                    30000L);
        }
    }

    final void dismissUpdateDialog() {
        if (null != updateDialog) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    final void startAppUpdateActivity() {
        // The extra uses the same key that onCreate reads into autoCheckSucceeded.
        Intent intent = new Intent();
        intent.setClassName(this, "com.huawei.bone.ui.setting.AppUpdateActivity");
        intent.setPackage(getPackageName());
        intent.putExtra("AutoCheckSucce", true);
        startActivity(intent);
    }

    private void showUpdateDialog() {
        // Dismissing first keeps at most one update dialog open.
        dismissUpdateDialog();
        final String message = context.getString(R.string.update_band_message_string);
        // Not cancelable by back or outside touch, so the user must pick one of the two buttons,
        // handled by ConfirmDialogClickListener and CancelDialogClickListener.
        updateDialog = new CustomDialogBuilder(context).setTitle(
                String.format(
                        context.getString(R.string.update_band_new_version_title2),
                        BOneUtil.getSelectDeviceTypeName(context)))
                .setMessage(message).setCancelable(false).setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.update_new_version_to_upgrade_app,
                        new ConfirmDialogClickListener(this))
                .setNegativeButton(R.string.update_new_version_cancel,
                        new CancelDialogClickListener(this)).create();
        updateDialog.show();
    }
    private void handleNewVersionOk() {
        int iState = getConnectionState();
        LogUtil.debug(context, TAG, "startTransferFile() iState = " + iState);
        // A disconnected band is reported by handling a synthetic state 222 with result 10 right
        // away; at status 3 this shows the disconnection notice and moves to 2.
        if (2 != iState) {
            Intent intent = new Intent();
            intent.putExtra("state", 222);
            intent.putExtra("result", 10);
            handleUpdateBandState(intent);
        } else {
            // A required version of 0 or less skips the check. Example: required 300 with
            // installed 250 opens the app update dialog, and the download does not start.
            if (DeviceUtil.getRequiredAppVersion(context) > 0){
                int curversioncode = BOneUtil.getAppVersion(this);
                LogUtil.debug(context, TAG, "curversioncode" + curversioncode);
                if (DeviceUtil.getRequiredAppVersion(context) > curversioncode) {
                    LogUtil.debug(context, TAG, "app version is low!" + DeviceUtil.getRequiredAppVersion(context));
                    showUpdateDialog();
                    return;
                }
            }
            LogUtil.debug(context, TAG, "handleBandNewVersionOK: mNewBandVersionSize = "+ newBandSize);
            // newBandSize is widened to long and checked against free space in the app files
            // directory.
            if (!hasEnoughMemory(newBandSize)) {
                onCheckNewVersionFailed(getString(R.string.update_low_memory));
            } else {
                boolean wifiConnected = BOneUtil.isWifiConnected(context);
                boolean roamConnected = BOneUtil.isRoamingNetwork(context);
                LogUtil.debug(context, TAG,"handleBandNewVersionOK: wifiConnected = " + wifiConnected+ ", roamConnected = " + roamConnected);
                // Wi-Fi downloads at once; without Wi-Fi, roaming asks first through
                // showRoamingDialog, and other mobile networks download directly.
                if (!wifiConnected) {
                    if (roamConnected) {
                        showRoamingDialog();
                    } else {
                        startDownloadFirmware();
                    }
                } else {
                    startDownloadFirmware();
                }
            }
        }
    }

    private boolean hasEnoughMemory(long size) {
        File filePath = context.getFilesDir();
        LogUtil.debug(context, TAG, "checkMemory() filePath = "
                + filePath.getAbsolutePath());
        return BOneUtil.isMemoryEnough(filePath, size);
    }
    private void showRoamingDialog() {
        String title = context.getString(R.string.update);
        String message = context.getString(R.string.update_is_roaming);
        // YesListener and NoListener handle the answer, and the dialog cannot be dismissed by
        // back.
        new CustomDialogBuilder(context).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.yes, new YesListener(this))
                .setNegativeButton(R.string.no, new NoListener(this)).create().show();
    }

    final void startDownloadFirmware() {
        LogUtil.debug(context, TAG, "doDownloadFirmwareFile");
        // The download runs elsewhere; progress, failure and success come back as states 221, 222
        // and 223.
        Intent intent = new Intent("action_band_download_app_new_version");
        context.sendBroadcast(intent,
                "com.huawei.wearable.permission.internal");
    }

    final void cancelDownloadFirmware() {
        LogUtil.debug(context, TAG, "cancelDownloadFirmwareFile");
        // A cancelled download is reported back as state 222; with result 9 it moves status 4 to
        // 2.
        Intent intent = new Intent("action_band_cancel_download_app");
        context.sendBroadcast(intent,
                "com.huawei.wearable.permission.internal");
    }
    private void registerBatteryReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registered at each state 112 that arrives while checking; onDestroy unregisters it.
        context.registerReceiver(batteryReceiver, filter);
    }

    private void showNewVersionInfo(String changelog) {
        nowVersionLabel
                .setText(R.string.ota_update_new_version);
        nowVersionText
                .setTextColor(context.getResources().getColor(R.color.ota_update_new_version));
        nowVersionText.setText(newBandName);
        // The size is formatted by BOneUtil from the int stored for state 112.
        versionSizeText.setText(String.valueOf(BOneUtil
                .getFileSizeStr(context, newBandSize)));
        newFeatureText.setVisibility(View.VISIBLE);
        newFeatureDetailText.setText(extractChangelog(changelog));
        checkProgressBar.setVisibility(View.GONE);
        // The button now reads download and install and is enabled again after the check disabled
        // it.
        actionButton
                .setText(R.string.ota_update_button_download_and_install);
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_update_fetch_changelog_success));
        circleText.setText(R.string.ota_update_state_check_new_version);
        centerLayout.getBackground().setAlpha(200);
        belowImage.setVisibility(View.VISIBLE);
    }

    private String extractChangelog(String updateMessage) {
        String changelog = "";
        if (null == updateMessage) {
            return changelog;
        }
        // The first two lines are skipped
        String[] lineArray = updateMessage.split("\n");
        StringBuffer buffer = new StringBuffer();
        for (int i = 2; i < lineArray.length; i++) {
            buffer.append(lineArray[i]);
            buffer.append('\n');
        }
        changelog = buffer.toString();
        return changelog;
    }

    void showProgress(int progress) {
        LogUtil.debug(context,TAG, "showBandProgress: mBandUpdateStatus = "
                + bandUpdateStatus + ", progress = " + progress);
            // The arc color is set on every update, before the new angle is drawn.
            progressCircle.setArcColor("#FFFFFFFF");
            // Percent becomes degrees: 50 gives 180 and 100 gives 360; the cast truncates, so 33
            // gives 118.
            progressCircle.setProgress((int) (progress * 3.6));
            percentText.setText("" + progress);
        progressCircle.setCenter(progressCircle.getWidth() / 2, progressCircle.getHeight() / 2);
    }

    final void initViewForCheck() {
        LogUtil.debug(context,TAG, "Enter initViewForCheck! ");
        checkProgressBar.setVisibility(View.VISIBLE);
        checkProgressBar.setProgress(0);
        centerLayout.getBackground().setAlpha(10);
        // The button stays disabled during the check until initViews, initViewForNoVersion or
        // showNewVersionInfo enables it again.
        actionButton.setClickable(false);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_update_click_enable));
        logoImage.setVisibility(View.GONE);
        circleText.setText(R.string.ota_update_state_checking);
        notifyLayout.setVisibility(View.GONE);
    }

    private void initViewForNoVersion() {
        LogUtil.debug(context,TAG, "Enter initViewForNoVersion! ");
        checkProgressBar.setVisibility(View.GONE);
        checkProgressBar.setProgress(0);
        centerLayout.getBackground().setAlpha(200);
        // The caller has already reset status to 0, so the next tap starts a new check.
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        logoImage.setVisibility(View.GONE);
        circleText.setText(R.string.ota_update_state_no_new_version);
        // The view is looked up again before it is hidden and re-centered.
        progressCircle = (RoundProgressImageView) findViewById(R.id.statistics_circle);
        progressCircle.setVisibility(View.GONE);
        progressCircle.setCenter(progressCircle.getWidth() / 2, progressCircle.getHeight() / 2);
    }

    private void initViewForDownload() {
        LogUtil.debug(context,TAG,"Enter initViewForDownload!");
        // Resets the arc to 0 before it becomes visible, so an old percentage never shows.
        showProgress(0);
        progressCircle.setVisibility(View.VISIBLE);
        centerLayout.getBackground().setAlpha(10);
        actionButton.setText(R.string.ota_update_button_cancel_done);
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        circleText.setVisibility(View.GONE);
        percentText.setVisibility(View.VISIBLE);
        perSignText.setText("%");
        perSignText.setVisibility(View.VISIBLE);
        downloadText.setText(R.string.ota_update_state_downloading);
        downloadText.setVisibility(View.VISIBLE);
        belowImage.setVisibility(View.VISIBLE);
        logoImage.setVisibility(View.GONE);
        notifyTitleText
                .setText(R.string.settings_firmware_upgrade_upgrading_talk_band_hint);
        // The hint is filled with the selected device's type name.
        notifyText
                .setText(String
                        .format(getString(R.string.settings_firmware_upgrade_upgrading_talk_band_hint_details),
                                BOneUtil.getSelectDeviceTypeName(context)));
        notifyLayout.setVisibility(View.VISIBLE);
        failedLayout.setVisibility(View.GONE);
    }

    private void showRetryView() {
        LogUtil.debug(context,TAG, "Enter initViewForRetry!");
        progressCircle.setVisibility(View.GONE);
        actionButton.setText(R.string.ota_update_band_retry);
        actionButton.setClickable(true);
        actionButton.setTextColor(context.getResources().getColor(
                R.color.ota_public_app_black));
        circleText.setText(R.string.settings_firmware_upgrade_talk_band_failed);
        circleText.setVisibility(View.VISIBLE);
        downloadText.setVisibility(View.GONE);
        percentText.setVisibility(View.GONE);
        perSignText.setVisibility(View.GONE);
        centerLayout.getBackground().setAlpha(200);
        // The notice is hidden here; callers that need an error message set its text and make it
        // visible afterwards.
        notifyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceUpgradeSuccess() {
        // Only logs; this method changes no state.
        LogUtil.debug(context, TAG,"onDeviceUpgradeSuccess()");
    }

    @Override
    public void onDeviceUpgradeFailed(int errCode) {
        LogUtil.debug(context, TAG, "onDeviceUpgradeFailed() errCode = " + errCode + ", while ERR_CONNECT_FAILED=" + ERR_CONNECT_FAILED + ", ERR_FIRMWARE_FILE_NOT_EXIST=" + ERR_FIRMWARE_FILE_NOT_EXIST + ", ERR_FIRMWARE_FILE_CRC_CHECK_FAILED=" + ERR_FIRMWARE_FILE_CRC_CHECK_FAILED
                        + ", ERR_NO_TALKBAND_FOUND=" + ERR_NO_TALKBAND_FOUND + ", ERR_FIRMWARE_TRANSFER_FAILED="
                        + ERR_FIRMWARE_TRANSFER_FAILED
                        + ", ERR_FIRMWARE_VERIFY_FAILED=" + ERR_FIRMWARE_VERIFY_FAILED + ", ERR_BAND_BATTERY_LOW="
                        + ERR_BAND_BATTERY_LOW);
        switch (errCode) {
            case ERR_BAND_BATTERY_LOW:
                // A band battery failure cancels the pending UPDATE_DEVICE_TIME step before
                // reporting.
                if (null != upgradeHandler) {
                    upgradeHandler
                            .removeMessages(UPDATE_DEVICE_TIME);
                }
                {
                    int deviceType = DeviceUtil.getSelectDeviceType(context);
                    LogUtil.log(TAG, "getSelectDeviceTypeName = " + deviceType);
                    String content;
                    // The required band charge shown depends on the type: 4 needs 50%, 3 needs
                    // 40%, and 0, 1, 2, 6 and any other type need 30%.
                    switch (deviceType) {
                        case 0:
                        case 1:
                        case 2:
                        case 6:
                            content = "30%";
                            break;
                        case 4:
                            content = "50%";
                            break;
                        case 3:
                            content = "40%";
                            break;
                        default:
                            content = "30%";
                            break;
                    }
                    doUpgradeFailed(context.getString(
                            R.string.settings_firmware_upgrade_low_battery,
                            BOneUtil.getSelectDeviceTypeName(context), content));
                    sendTrackerEvent(TAG, "FirmwareUpgrade", "2209", null, context);
                }
                break;
            case ERR_FIRMWARE_VERIFY_FAILED:
                // Verify and transfer failures cancel the pending UPGRADE_DEVICE_ROBOT message.
                if (null != upgradeHandler) {
                    upgradeHandler
                            .removeMessages(UPGRADE_DEVICE_ROBOT);
                }
                doUpgradeFailed(context
                        .getString(R.string.settings_firmware_upgrade_verify_image_failed));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2208", null, context);
                break;
            case ERR_FIRMWARE_TRANSFER_FAILED:
                if (null != upgradeHandler) {
                    upgradeHandler
                            .removeMessages(UPGRADE_DEVICE_ROBOT);
                }
                doUpgradeFailed(context
                        .getString(R.string.settings_firmware_upgrade_download_failed));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2207", null, context);
                break;
            case ERR_FIRMWARE_FILE_CRC_CHECK_FAILED:
                doUpgradeFailed(context
                        .getString(R.string.settings_firmware_upgrade_crc_check_failed));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2205", null, context);
                break;
            case ERR_FIRMWARE_FILE_NOT_EXIST:
                doUpgradeFailed(context
                        .getString(R.string.settings_firmware_upgrade_file_not_exist));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2204", null, context);
                break;
            case ERR_CONNECT_FAILED:
                doUpgradeFailed(context.getString(
                        R.string.settings_firmware_upgrade_connect_band_failed,
                        BOneUtil.getSelectDeviceTypeName(context)));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2203", null, context);
                break;
            case ERR_NO_TALKBAND_FOUND:
                doUpgradeFailed(context.getString(
                        R.string.settings_firmware_upgrade_no_talkband,
                        BOneUtil.getSelectDeviceTypeName(context)));
                sendTrackerEvent(TAG, "FirmwareUpgrade", "2206", null, context);
                break;
            // Codes not listed are ignored, so the screen keeps its current state.
            default:
                break;
        }
    }

    @Override
    public void onDeviceUpgradeStatus(int status) {
        LogUtil.debug(context, TAG, "onDeviceUpgradeStatus() status = " + status);
        switch (status) {
            case 0:
                LogUtil.debug(context, TAG, "Connecting TalkBand...");
                break;
            case 1:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_check_file));
                break;
            case 3:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_erasing));
                // Erasing has begun, so the pending UPDATE_DEVICE_TIME step is dropped.
                if (null != upgradeHandler) {
                    upgradeHandler.removeMessages(UPDATE_DEVICE_TIME);
                }
                break;
            case 4:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_downloading));
                break;
            case 5:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_verifying_image));
                break;
            case 6:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_upgrading));
                if (null != upgradeHandler) {
                    // Statuses 6 and 7 are passed on as messages 12 and 13 to upgradeHandler.
                    upgradeHandler.sendEmptyMessage(12);
                }
                break;
            case 7:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_disconnected));
                if (null != upgradeHandler) {
                    upgradeHandler
                            .sendEmptyMessage(13);
                }
                break;
            case 8:
                LogUtil.debug(context,TAG, getString(R.string.settings_firmware_upgrade_cannot_power_off_phone));
                // Status 8 triggers the CRC check, which on success either shows the power hint or
                // applies the upgrade.
                checkFileCrc();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDeviceUpgradeProgress(int progress) {
        LogUtil.debug(context, TAG, "onDeviceUpgradeProgress: progress = "
                + progress);
        // Device progress fills 80 percent of the arc. Example: 50 becomes 40 and 99 becomes 79
        // with integer math; showUpgradeSuccess later sets 100.
        if (upgradeStarted) {
            showProgress(progress * 80
                    / 100);
        }
    }

    private boolean checkFileCrc() {
        boolean ret = bandConnector.checkFileCrc();
        LogUtil.debug(context, TAG, "checkFileCRC: ret = " + ret);
        // A failed CRC does nothing further here; the return value is only logged by this method.
        if (ret) {
            if (isOldOtaVersion(DeviceUtil.getDeviceVersion(this))) {
                showDoubleClickPowerHint();
            } else {
                scheduleBandReconnect();
            }
        }
        return ret;
    }

    private boolean isOldOtaVersion(String versionName) {
        boolean isOldOTAVersion = false;
        LogUtil.debug(context, TAG, "isOldOTAVersion() version=" + versionName);
        for (String OLD_OTA_VERSION : OLD_OTA_VERSION_PREFIX) {
            LogUtil.debug(context, TAG, "isOldOTAVersion() OLD_OTA_VERSION_PREFIX = " + OLD_OTA_VERSION);
            // A null version never matches; the test is a prefix test, so longer versions with the
            // same start also match.
            if (null != versionName && versionName.startsWith(OLD_OTA_VERSION)) {
                isOldOTAVersion = true;
                break;
            }
        }
        return isOldOTAVersion;
    }

    private void showDoubleClickPowerHint() {
        LogUtil.debug(context, TAG, "upgradeTwoClick");
        // Shown at most once while toastShown is set.
        showToastOnce(getString(R.string.settings_firmware_upgrade_double_click_power));
    }

    private void scheduleBandReconnect() {
        if (upgradeHandler != null) {
            // The UPDATE_DEVICE_TIME message is posted before applyUpgrade, so it stays pending
            // for 3000 ms unless status 3 or a band battery failure removes it.
            upgradeHandler.sendEmptyMessageDelayed(
                    UPDATE_DEVICE_TIME,
                    3000L);
        }
        bandConnector.applyUpgrade();
    }
}
