/*
 * Runs a guide screen that finds a device, then pairs with it or connects to it, keeping the
 * screen in step through a handler and three swappable fragments. onCreate reads the device type
 * from the intent, builds the views and binds the phone service. autoScanStart checks Bluetooth
 * and GPS and either shows a confirm dialog or posts message 9 with an "isEnabled" bundle to
 * uiHandler. Choosing a device leads to pairDevice or connectDevice, and the show methods place
 * ScanFragment, ScanFailFragment or ScanNoDeviceFragment in fragment_content and resize the bottom
 * area. uiHandler, deviceType, bluetoothAdapter, isPairFragment and isScanAllowed are static, so
 * the static methods notifyBtClosed and startScanDevice reach the live screen through them.
 * Cancel, back and the no-device rescan restore preDeviceType, and onDestroy drops handler
 * messages, the callback and the service binding.
 */
package com.huawei.bone.ui.setting;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Paint;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.helper.DeviceBindHelper;
import com.huawei.bone.ui.BOneGuideActivity;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.messagecenter.service.MessageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Guide activity that scans for, pairs and connects a device.
 */
public class BLiteGuideActivity extends BaseTitleActivity
{
    private final static String TAG = "BLiteGuideActivity";

    /**
     * Set in onCreate and nulled in releaseResources. The static callers notifyBtClosed and
     * startScanDevice check it for null, so they do nothing once the screen is destroyed or before
     * it is created.
     */
    static UiHandler uiHandler;

    /**
     * The fragment that setScanFragment last placed in fragment_content. setScanFailFragment and
     * setScanNoDeviceFragment null it, so the next setScanFragment call creates and commits a
     * fresh one.
     */
    private ScanFragment scanFragment;

    /**
     * Mirrors scanFragment: setScanFailFragment creates it only while it is null, and
     * setScanFragment nulls it when it swaps the scan fragment back in.
     */
    private ScanFailFragment scanFailFragment;

    /**
     * Only setScanNoDeviceFragment assigns it and nothing resets it, so repeated calls do not
     * replace the container content a second time.
     */
    private ScanNoDeviceFragment scanNoDeviceFragment;

    /**
     * Bottom strip whose height the show methods switch between the mode1, mode2 and mode3
     * dimensions, depending on which buttons are visible.
     */
    private RelativeLayout bottomArea;

    private RelativeLayout scanFailContent;

    private LinearLayout finishButtons;

    private LinearLayout scanButtons;

    /**
     * Static MAC read from DeviceUtil in connectDevice. doConnectDevice compares it with
     * currentSelectedDeviceMac to choose between keeping the current link and disconnecting it.
     */
    private static String internalStorageDeviceMac = null;

    /**
     * Read from the "DeviceType" extra. -1 means the extra was missing, and onCreate then returns
     * before it builds the views or binds the service.
     */
    protected static int deviceType = -1;

    /**
     * Service helper used for scanning, bonding, connecting and switching devices. Several methods
     * check it for null before use, and onActivityResult does nothing until it is set.
     */
    com.huawei.bone.service.utils.DeviceManager serviceUtil;

    /**
     * Device type saved in DeviceUtil before this guide changed anything. Cancel, back and the
     * no-device rescan write it back unless it equals deviceType and is 4 or 6.
     */
    int preDeviceType;

    Context context;

    // bluetooth adapet
    static BluetoothAdapter bluetoothAdapter = null;

    /**
     * Starts at -1. stopScan acts only while it equals START_SCAN and then moves it to SCAN_DONE,
     * so calling stopScan twice stops the scan once.
     */
    int scanStatus = -1;

    final static int START_SCAN = 0;

    final static int SCAN_DONE = 2;

    final static int SCAN_FAIL = 4;

    // pair state
    boolean connectPending = true;

    /**
     * Read by notifyBtClosed: a Bluetooth-off notice posts message 7 only while this is true and
     * deviceType is 6.
     */
    static boolean isPairFragment = false;

    /**
     * From the "isStartupGuide" extra. It chooses between going to MainActivity and launching the
     * change-success path in enterMainActivity.
     */
    private boolean isStartupGuide = false;

    /**
     * startScanDevice sets it false so that the next startScan skips unPairBRDevice. startScan
     * sets it back to true after checking it, so each false covers a single scan start.
     */
    private static boolean isScanAllowed = true;

    private RelativeLayout blGuideBackground;

    private TextView cannotScanGuideText;

    RelativeLayout cannotScanGuideLayout;

    private Button scanCancelButton;

    Button scanRescanButton;

    /**
     * Set when the no-device fragment is shown. onReScanClick then goes to BOneGuideActivity
     * instead of scanning again, and both exit paths clear it.
     */
    private boolean isNoDeviceShown = false;

    // mac of the currently selected device
    String currentSelectedDeviceMac = null;

    /**
     * The device last passed to pairDevice or connectDevice. It is kept even when that device is
     * null.
     */
    BluetoothDevice selectedDevice = null;

    /**
     * Snapshot taken in autoScanStart of whether the GPS provider is on. It is not refreshed until
     * autoScanStart runs again.
     */
    private boolean locationFlag = false;

    private boolean bluetoothFlag = false;

    private LocationManager locationManager = null;

    /**
     * Passed unchanged to DeviceBindHelper.queryProductInfo by queryDeviceInfo.
     */
    com.huawei.datadevicedata.datatypes.DeviceConnection productInfo = null;

    /**
     * Service Connection callback
     */
    private final ServiceConnection serviceConnection = new BindServiceConnection(
            BLiteGuideActivity.this);

    /**
     * Device data callback listener
     */
    com.huawei.datadevicedata.callback.IDeviceDataListener deviceDataListener = new DeviceDataListener(BLiteGuideActivity.this);

    /**
     * Connect state call back
     */
    com.huawei.datadevicedata.datatypes.DeviceDataCallback connectStateListener = null;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_blite_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The base class must run first so that the layout exists before initViews calls
        // findViewById.
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        LogUtil.info(context, TAG, "onCreate() ------ ");
        deviceType = getIntent().getIntExtra("DeviceType", -1);
        // A missing type stops setup here, leaving uiHandler and the views unset. The
        // unbindService in releaseResources then throws IllegalArgumentException, which is caught
        // there.
        if (-1 == deviceType)
        {
            LogUtil.info(context, TAG, "UNKNOW ERROR!!!");
            return;
        }

        isStartupGuide = getIntent().getBooleanExtra("isStartupGuide", false);
        // Saved before any code in this screen switches the device type, so the exit paths can
        // restore the type the user started with.
        preDeviceType = DeviceUtil.getDeviceType(context);
        LogUtil.info(context, TAG, "onCreate(): mIsStartupGuide = " + isStartupGuide + ", preDeviceType = " + preDeviceType);

        // The handler is created before initViews and before the service bind, so messages posted
        // from those steps or from the bind callbacks find a live handler.
        uiHandler = new UiHandler(BLiteGuideActivity.this);
        initViews();
        // The action is paired with setPackage so the intent resolves only to a service inside
        // this app's own package. bindService rejects implicit service intents from Android 5.0
        // on.
        Intent intent = new Intent("action_bind_health_phone_service");
        intent.setPackage(context.getPackageName());
        // bind the device service
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Stops any scan and drops pending message 1. With Bluetooth usable it posts message 5 at
     * once, registers the shared connect-state listener, and then acts on the bond state. A device
     * that is not bonded gets a bond request, a bonded one gets a direct connect, and a device
     * still bonding gets no further call. With Bluetooth off it posts message 7 instead.
     */
    public void pairDevice(BluetoothDevice device)
    {
        LogUtil.info(context, TAG, "isBondDevice Enter() ... device = " + device);
        stopScan();
        uiHandler.removeMessages(1);
        // A null adapter is treated like an enabled one, so the pairing path still runs before
        // autoScanStart or onActivityResult has fetched the adapter.
        if (bluetoothAdapter == null || bluetoothAdapter.isEnabled())
        {
            uiHandler.sendEmptyMessageDelayed(5, 0);
            if (device != null)
            {
                selectedDevice = device;
                // One listener instance is created lazily and reused. releaseResources can then
                // unregister the same object that pairDevice and doConnectDevice registered,
                // however often they ran.
                if (connectStateListener == null)
                {
                    connectStateListener = new ConnectStateListener(BLiteGuideActivity.this);
                }
                serviceUtil.registerCallback(deviceType, connectStateListener);
                int bondState = device.getBondState();
                LogUtil.info(context, TAG, "getBondState is = " + bondState);
                // 10 is BluetoothDevice.BOND_NONE and 12 is BOND_BONDED. BOND_BONDING (11) matches
                // neither branch.
                if (10 == bondState)
                {
                    serviceUtil.bondDevice(6, device, new BondStateCallback(
                            BLiteGuideActivity.this));
                }
                else if (12 == bondState)
                {
                    LogUtil.info(context, TAG, "发送连接HFP延迟消息");
                    // Message 12 is queued 10,000 ms ahead, before connectBondedDevice is called.
                    // It fires after that delay unless something removes it first.
                    uiHandler.sendEmptyMessageDelayed(12, 10000);
                    serviceUtil.connectBondedDevice(6, device);
                }
            }
            else
            {
                LogUtil.error(context, TAG, "device is null !!!");
            }
        }
        else
        {
            LogUtil.info(context, TAG, "isBondDevice Enter() ... BlueTooth is not open ");
            uiHandler.sendEmptyMessage(7);
        }
    }

    /**
     * Stops scanning, drops message 1, and queues message 5 after 250 ms. It records the selected
     * MAC and the stored MAC and then hands off to doConnectDevice. A null device leaves
     * currentSelectedDeviceMac at its earlier value and only logs an error.
     */
    public void connectDevice(BluetoothDevice device)
    {
        stopScan();
        selectedDevice = device;
        uiHandler.removeMessages(1);
        uiHandler.sendEmptyMessageDelayed(5, 250);
        if (device != null)
        {
            currentSelectedDeviceMac = device.getAddress();
        }
        // get internal storage device mac
        internalStorageDeviceMac = DeviceUtil.getDeviceMac(context);
        LogUtil.info(
                context,
                TAG,
                "connectDevice(): currentSelectedDeviceMac = " + currentSelectedDeviceMac
                        + ",internalStorageDeviceMac" + internalStorageDeviceMac);
        if (device != null)
        {
            doConnectDevice(device);
        }
        else
        {
            LogUtil.error(context, TAG, "device is null!!");
        }

    }

    /**
     * Marks the connect as pending, registers the shared listener, and branches on
     * getConnectionState. In state 2 with the same MAC it posts message 6 after 1 s. In state 2, 1
     * or 4 with a different MAC it disconnects. In state 1 or 4 with the same MAC it does nothing,
     * and in state 0 or 3 it connects the selected device. Any other state, or a null serviceUtil,
     * leads to no call.
     */
    private void doConnectDevice(BluetoothDevice device)
    {
        LogUtil.info(context, TAG, "doConnectDevice(): ------");
        connectPending = true;
        if (serviceUtil != null)
        {
            if (connectStateListener == null)
            {
                connectStateListener = new ConnectStateListener(BLiteGuideActivity.this);
            }
            serviceUtil.registerCallback(deviceType, connectStateListener);
            int status = serviceUtil.getConnectionState();
            LogUtil.info(context, TAG, "doConnectDevice(): getConnectionState() status = " + status);
            // equals is called on currentSelectedDeviceMac, which connectDevice sets from a
            // non-null device. A null stored MAC compares false, so for example state 2 with the
            // selected MAC "AA" and no stored MAC takes the disconnect branch.
            if (2 == status)
            {
                // 如果当前选择的Device Mac就是已经建立IDS连接的，则直接返回即可
                if (currentSelectedDeviceMac.equals(internalStorageDeviceMac))
                {
                    LogUtil.info(context,TAG, "status = " + status + ", selected the same Device, PAIR_SUCCESS, return!");
                    uiHandler.sendEmptyMessageDelayed(6, 1000);
                }
                else
                {// 如果不是，则要先断开连接，在 disconnect 的回调中进行连接；
                    LogUtil.info(context, TAG, "status = " + status + "connected, selected the different Device!! disconnect() the old one, connect the new one in disconnect callback!");
                    serviceUtil.disconnect();
                }
            }
            else if (1 == status
                    || 4 == status)
            {
                // 如果当前选择的Device Mac就是已经建立IDS连接的，则直接返回即可
                if (currentSelectedDeviceMac.equals(internalStorageDeviceMac))
                {
                    LogUtil.info(context, TAG, "status = " + status + ", selected the same Device ,return!!");
                }
                else
                {// 如果不是，则要先断开连接，在 disconnect 的回调中进行连接；
                    LogUtil.info(context, TAG, "status = "
                            + status
                            + ", selected the different Device!! disconnect() the old one, connect the new one in disconnect callback!");
                    serviceUtil.disconnect();
                }
            }
            else if (0 == status || 3 == status)
            {
                LogUtil.info(context, TAG, "status = " + status + ", connectBLEDevice()");
                // device是当前选中的Device，而不是internal Storage中的device! ,不一定相等
                serviceUtil.connectBLEDevice(4, device);
            }
        }
        else
        {
            LogUtil.info(context, TAG, "serviceUtil is null!");
        }
    }

    /**
     * Static entry for a Bluetooth-off event. It posts message 7 only when a screen is live, the
     * type is 6 and the pair view flag is set. Otherwise it just logs.
     */
    public static void notifyBtClosed()
    {
        LogUtil.info(TAG, "transferBtClose() mUiHandler = " + uiHandler + "selectDeviecType = "
                + deviceType + "is_pairFragment = " + isPairFragment);

        if (uiHandler != null && 6 == deviceType && isPairFragment)
        {
            uiHandler.sendEmptyMessage(7);
        }
    }

    private void showToast(String msg)
    {
        DeviceUtil.showToast(context, msg);
    }

    /**
     * Passes productInfo as it is at call time, together with a callback that holds this activity.
     */
    final void queryDeviceInfo()
    {
        DeviceBindHelper.queryProductInfo(productInfo,
                new ProductInfoCallback(BLiteGuideActivity.this));
    }

    /**
     * when scanning pair device show this view
     */
    void showScanState(int state)
    {
        // Ensures the scan fragment is in place before its state is set. The rescan button is
        // enabled again here after showRescanState disabled it.
        setScanFragment();
        scanFragment.showState(state);
        if (6 == deviceType)
        {
            cannotScanGuideLayout.setVisibility(View.VISIBLE);
            if (scanRescanButton != null)
            {
                scanRescanButton.setEnabled(true);
            }
        }
    }

    /**
     * Posts message 13 without delay. The restart itself runs from the handler, not in the
     * caller's stack.
     */
    public void requestScanRestart()
    {
        uiHandler.sendEmptyMessage(13);
    }

    /**
     * Shows the scan fragment with the scan buttons over a mode3-height bottom area and the fail
     * content hidden, then forwards the message to the fragment.
     */
    void showScanMessage(Message msg)
    {
        setScanFragment();

        bottomArea.setVisibility(View.VISIBLE);
        // getLayoutParams can be null while the view is not attached to a parent, and then the
        // resize is skipped while the visibility changes still apply.
        RelativeLayout.LayoutParams lp = (LayoutParams) bottomArea.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode3_height);
            bottomArea.setLayoutParams(lp);
        }

        scanFailContent.setVisibility(View.INVISIBLE);
        finishButtons.setVisibility(View.INVISIBLE);
        scanButtons.setVisibility(View.VISIBLE);

        scanFragment.showMessage(msg);
    }

    /**
     * Same layout as showScanMessage except that the bottom area uses the mode2 height and the
     * fail content is visible. For type 6 it also re-enables rescan and hides the guide link.
     */
    void showPairFailState(int state)
    {
        setScanFragment();

        bottomArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (LayoutParams) bottomArea.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode2_height);
            bottomArea.setLayoutParams(lp);
        }

        scanFailContent.setVisibility(View.VISIBLE);
        finishButtons.setVisibility(View.INVISIBLE);
        scanButtons.setVisibility(View.VISIBLE);
        if (6 == deviceType)
        {
            scanRescanButton.setEnabled(true);
            cannotScanGuideLayout.setVisibility(View.INVISIBLE);
        }
        scanFragment.showState(state);
    }

    /**
     * Switches to the fail fragment and hides the whole bottom area. For type 6 the rescan button
     * is relabelled "retry" and enabled.
     */
    void showRetryState(int state)
    {
        if (6 == deviceType)
        {
            cannotScanGuideLayout.setVisibility(View.INVISIBLE);
            if (scanRescanButton != null)
            {
                scanRescanButton.setText(getResources().getString(R.string.retry));
                scanRescanButton.setEnabled(true);
            }
        }
        setScanFailFragment();
        bottomArea.setVisibility(View.INVISIBLE);
        scanFailFragment.showState(state);
    }

    /**
     * Uses the fail fragment with the finish buttons shown in place of the scan buttons over a
     * mode1-height bottom area.
     */
    final void showConnectingState(int state)
    {
        setScanFailFragment();

        bottomArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (LayoutParams) bottomArea.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode1_height);
            bottomArea.setLayoutParams(lp);
        }
        scanFailContent.setVisibility(View.INVISIBLE);
        finishButtons.setVisibility(View.VISIBLE);
        scanButtons.setVisibility(View.INVISIBLE);
        if (6 == deviceType)
        {
            cannotScanGuideLayout.setVisibility(View.INVISIBLE);
        }

        scanFailFragment.showState(state);
    }

    /**
     * Differs from showConnectingState in its buttons: the scan buttons are shown. The guide
     * layout is set to GONE rather than INVISIBLE, so it gives up its layout space.
     */
    final void showNoDeviceState(int state)
    {
        setScanFailFragment();

        bottomArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (LayoutParams) bottomArea.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode1_height);
            bottomArea.setLayoutParams(lp);
        }

        scanFailContent.setVisibility(View.INVISIBLE);
        finishButtons.setVisibility(View.INVISIBLE);
        scanButtons.setVisibility(View.VISIBLE);
        if (6 == deviceType)
        {
            cannotScanGuideLayout.setVisibility(View.GONE);
        }
        scanFailFragment.showState(state);
    }

    /**
     * Puts the scan fragment back with the scan buttons. For type 6 the rescan button shows the
     * rescan label and stays disabled until showScanState or showPairFailState enables it.
     */
    void showRescanState(int state)
    {
        setScanFragment();

        bottomArea.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (LayoutParams) bottomArea.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode1_height);
            bottomArea.setLayoutParams(lp);
        }

        scanFailContent.setVisibility(View.INVISIBLE);
        finishButtons.setVisibility(View.INVISIBLE);
        scanButtons.setVisibility(View.VISIBLE);
        // Not limited to type 6. initViews looks this layout up for every type, so it is set
        // whenever the views were built.
        cannotScanGuideLayout.setVisibility(View.INVISIBLE);

        if (6 == deviceType)
        {
            scanRescanButton.setText(getResources().getString(R.string.blite_guide_rescan));
            scanRescanButton.setEnabled(false);
        }

        scanFragment.showState(state);
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every request and result code is handled alike. Only the current Bluetooth state decides
        // what happens next.
        super.onActivityResult(requestCode, resultCode, data);
        if (serviceUtil != null)
        {
            if (bluetoothAdapter == null)
            {
                bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            }

            // The adapter is fetched lazily because autoScanStart may not have run yet. Nothing
            // happens while serviceUtil is still null.
            boolean bt_state = bluetoothAdapter.isEnabled();
            if (bt_state)
            {
                LogUtil.info(context, TAG, "蓝牙已打开，进行扫描");
                // Message 9 with "isEnabled" set to "true" has the same shape as the scan start
                // posted by autoScanStart and startScanDevice, but it is sent without delay.
                Message msg = uiHandler.obtainMessage(9);
                Bundle data2 = new Bundle();
                data2.putString("isEnabled", "true");
                msg.setData(data2);
                uiHandler.sendMessage(msg);
            }
            else
            {
                LogUtil.info(context, TAG, "蓝牙未开启，开启蓝牙");
                serviceUtil.enableBluetooth(new BluetoothEnableCallback(BLiteGuideActivity.this));
                if (uiHandler != null)
                {
                    // Message 11 fires after 5 s unless startScanDevice removes it first when the
                    // scan start arrives in time.
                    uiHandler.sendEmptyMessageDelayed(11, 5000);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        LogUtil.info(context, TAG, "onResume(): mIsStartupGuide = " + isStartupGuide);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        // super.onDestroy runs before the release, and the leak helpers run last, after the
        // handler and the service binding are already gone.
        super.onDestroy();
        LogUtil.info(context, TAG, "onDestroy()");
        releaseResources();
        // Fix android leak
        BOneUtil.fixInputMethodManagerLeak(this);
        ActivityCleaner.clean(BLiteGuideActivity.this);
    }

    /**
     * The scan is stopped while serviceUtil and scanStatus are still usable. Clearing all
     * callbacks and messages drops any pending ScanStartRunnable and delayed messages, so none of
     * them run after destroy. Nulling the static handler turns the static entry points into
     * no-ops.
     */
    private void releaseResources()
    {
        stopScan();
        if (uiHandler != null)
        {
            uiHandler.removeCallbacksAndMessages(null);
        }
        uiHandler = null;
        scanFragment = null;
        scanFailFragment = null;

        deviceDataListener = null;
        // The listener instance is the same one pairDevice and doConnectDevice registered, so
        // unregistering it here removes that registration. It is nulled so that a second release
        // skips this step.
        if (serviceUtil != null && connectStateListener != null)
        {
            serviceUtil.unregisterCallback(deviceType, connectStateListener);
            connectStateListener = null;
        }
        if (context != null)
        {
            try
            {
                context.unbindService(serviceConnection);
            }
            catch (IllegalArgumentException e)
            {
                // the service is not bound when no device type was given
                LogUtil.error(context, TAG, "unbindService Exception = " + e.getMessage());
            }
        }
    }

    /**
     * Looks up the shared layouts and first sizes the cannot-scan guide to the mode1 height. For
     * type 6 it also finds the extra views, resizes the guide to detail_title_textView_width, and
     * wires the guide text click. It ends by placing the scan fragment.
     */
    private void initViews()
    {
        bottomArea = (RelativeLayout) findViewById(R.id.butom_area);
        scanFailContent = (RelativeLayout) findViewById(R.id.scan_fail_content);
        finishButtons = (LinearLayout) findViewById(R.id.linear_finish_btns);
        scanButtons = (LinearLayout) findViewById(R.id.linear_scan_btns);
        cannotScanGuideLayout = (RelativeLayout) findViewById(R.id.can_not_scan_device_guide_layout);
        RelativeLayout.LayoutParams lp = (LayoutParams) cannotScanGuideLayout.getLayoutParams();
        if (lp != null)
        {
            lp.height = (int) context.getResources().getDimension(
                    R.dimen.blite_guide_buttom_mode1_height);
            cannotScanGuideLayout.setLayoutParams(lp);
        }
        cannotScanGuideLayout.setVisibility(View.INVISIBLE);

        if (6 == deviceType)
        {
            blGuideBackground = (RelativeLayout) findViewById(R.id.blite_guide_bk);
            cannotScanGuideText = (TextView) findViewById(R.id.can_not_scan_device_guide);
            scanCancelButton = (Button) findViewById(R.id.scan_btn_cancel);
            scanRescanButton = (Button) findViewById(R.id.scan_btn_rescan);
            // The rescan button starts disabled, and showScanState, showPairFailState or
            // showRetryState enable it later.
            scanRescanButton.setEnabled(false);

            if (cannotScanGuideText != null)
            {
                // setFlags replaces every paint flag with underline alone, which is why
                // anti-aliasing is switched back on in the next line.
                cannotScanGuideText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                cannotScanGuideText.getPaint().setAntiAlias(true);
            }
            if (lp != null)
            {
                // The params are fetched again here, so the height set a few lines earlier is
                // overwritten for type 6.
                lp = (LayoutParams) cannotScanGuideLayout.getLayoutParams();
                lp.height = (int) context.getResources().getDimension(
                        R.dimen.detail_title_textView_width);
                cannotScanGuideLayout.setLayoutParams(lp);
            }
            cannotScanGuideLayout.setVisibility(View.INVISIBLE);
            if (scanCancelButton != null)
            {
                scanCancelButton.setText(getString(R.string.settings_button_cancal));
            }
            if (cannotScanGuideText != null)
            {
                cannotScanGuideText.setOnClickListener(new CannotScanClickListener(
                        BLiteGuideActivity.this));
            }
        }
        setScanFragment();
    }

    /**
     * A new fragment is created only when the field is null, and replace swaps out whatever
     * fragment_content holds. commitAllowingStateLoss avoids the IllegalStateException a normal
     * commit throws after onSaveInstanceState, at the cost of the change being lost if the state
     * is restored. Errors are logged, not rethrown.
     */
    private void setScanFragment()
    {
        try
        {
            FragmentManager fm = getFragmentManager();
            if (scanFragment == null)
            {
                FragmentTransaction ft = fm.beginTransaction();
                scanFragment = new ScanFragment();
                ft.replace(R.id.fragment_content, scanFragment);
                ft.commitAllowingStateLoss();
                if (scanFailFragment != null)
                {
                    scanFailFragment = null;
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error(context, TAG, "setScanFragment Exception = " + e.getMessage());
        }
    }

    /**
     * Works like setScanFragment but in the other direction: it places the fail fragment and nulls
     * scanFragment, so the next setScanFragment builds a new one.
     */
    private void setScanFailFragment()
    {
        try
        {
            FragmentManager fm = getFragmentManager();
            if (scanFailFragment == null)
            {
                FragmentTransaction ft = fm.beginTransaction();
                scanFailFragment = new ScanFailFragment();
                ft.replace(R.id.fragment_content, scanFailFragment);
                ft.commitAllowingStateLoss();
                if (scanFragment != null)
                {
                    scanFragment = null;
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error(context, TAG, "setScanFragment Exception = " + e.getMessage());
        }
    }

    /**
     * The rescan button is relabelled "next" and the guide is hidden before the swap.
     * isNoDeviceShown is set before the transaction, so a failed commit still leaves the flag set.
     * Only scanFragment is nulled here, and scanFailFragment keeps its reference.
     */
    final void setScanNoDeviceFragment()
    {
        if (cannotScanGuideLayout != null)
        {
            cannotScanGuideLayout.setVisibility(View.GONE);
        }
        if (scanRescanButton != null)
        {
            scanRescanButton.setText(getResources().getString(R.string.startup_next));
        }

        try
        {
            isNoDeviceShown = true;
            FragmentManager fm = getFragmentManager();
            if (scanNoDeviceFragment == null)
            {
                FragmentTransaction ft = fm.beginTransaction();
                scanNoDeviceFragment = new ScanNoDeviceFragment();
                ft.replace(R.id.fragment_content, scanNoDeviceFragment);
                ft.commitAllowingStateLoss();
                if (scanFragment != null)
                {
                    scanFragment = null;
                }
            }
        }
        catch (Exception e)
        {
            LogUtil.error(context, TAG, "setScanNoDeviceFragment Exception = " + e.getMessage());
        }
    }

    /**
     * In the startup guide it resets the selection, opens MainActivity in a cleared task and
     * finishes. Otherwise it launches the change-success screen. On both paths the MAC is then
     * saved and a bind message is sent, because finish() does not end this method.
     */
    private void enterMainActivity()
    {
        LogUtil.info(context, TAG, "enterMainActivity() mIsStartupGuide = " + isStartupGuide);
        if (isStartupGuide)
        {
            SelectDeviceActivity.resetIfDeviceChanged(context);
            SelectDeviceActivity.resetDeviceSelection(BLiteGuideActivity.this);
            Intent intent = new Intent(BLiteGuideActivity.this, MainActivity.class);
            intent.putExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY“", true);
            intent.putExtra("EXTRA_IS_AUTO_SYNC“", true);
            intent.putExtra("DeviceType", "B0");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
        else
        {
            SelectDeviceActivity.launchChangeSuccess(BLiteGuideActivity.this, false);
        }
        if (currentSelectedDeviceMac != null)
        {
            // the B0 chosen in the scan is the band the phone service connects to and syncs
            BOneDBUtil.setDeviceIMEI(context, currentSelectedDeviceMac);
        }

        // The type code and type name are read from DeviceUtil and BOneUtil at send time, not from
        // the deviceType field.
        Map<String, String> args = new HashMap<String, String>();
        args.put("bind_status", String.valueOf(true));
        args.put("deviceTypeCode", String.valueOf(DeviceUtil.getDeviceType(context)));
        args.put("deviceType", BOneUtil.getSelectDeviceTypeName(context));
        LogUtil.info(TAG, "enterMainActivity ===>"+ String.valueOf(DeviceUtil.getDeviceType(context)));
        LogUtil.info(TAG, "enterMainActivity ===>" + BOneUtil.getSelectDeviceTypeName(context));

        MessageManager.getInstance(context).sendMessage(context, args);
    }

    /**
     * Always stops the scan and disconnects. For type 6 it may restore the earlier type, then
     * opens SelectDeviceActivity as a non-startup flow and finishes. Other types go through
     * backToDeviceSelect.
     */
    public void onScanCancelClick(View v)
    {
        LogUtil.info(context, TAG, "onScanCancelClick() ------");
        stopScan();
        if (serviceUtil != null)
        {
            serviceUtil.disconnect();
        }
        if (6 == deviceType)
        {
            // Because deviceType is 6 here, this condition holds only when preDeviceType is 6. For
            // example, a preDeviceType of 4 releases the device, stores 4 and switches back to it.
            if ((preDeviceType == 4
            		|| preDeviceType == 6)
                    && preDeviceType == deviceType)
            {
                // do nothing
            }
            else
            {
                if (serviceUtil != null)
                {
                    serviceUtil.releaseDevice();
                    DeviceUtil.setDeviceType(context, preDeviceType);
                    serviceUtil.switchDevice(preDeviceType);
                }

                try
                {
                    // Blocks the calling thread for 200 ms after the switch and before the next
                    // activity starts.
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
                }
            }

            Intent intent = new Intent(context, SelectDeviceActivity.class);
            intent.putExtra("isStartupGuide", false);
            startActivity(intent);
            isNoDeviceShown = false;
            finish();
        }
        else
        {
            backToDeviceSelect();
        }
    }

    /**
     * Other types first start SelectDeviceActivity with CLEAR_TOP. Every type then goes through
     * onBackPressed, which also runs the restore check.
     */
    final void backToDeviceSelect()
    {
        LogUtil.info(context, TAG, "onMyBackPressed() ------");
        if (6 != deviceType)
        {
            Intent intent = new Intent(BLiteGuideActivity.this, SelectDeviceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed()
    {
        // The base back handling runs before the type restore, so the restore happens while the
        // activity is already closing.
        super.onBackPressed();
        LogUtil.info(context, TAG, "onBackPressed() ------preDeviceType=" + preDeviceType
                + ", serviceUtil=" + serviceUtil);
        // The restore is skipped only when the types match and are 4 or 6. With preDeviceType 4
        // and deviceType 6 it restores type 4. With both set to 2 it still releases the device and
        // switches back to 2.
        if ((preDeviceType == 4
                || preDeviceType == 6)
                && preDeviceType == deviceType)
        {
            // do nothing
        }
        else
        {
            if (serviceUtil != null)
            {
                serviceUtil.releaseDevice();
                DeviceUtil.setDeviceType(context, preDeviceType);
                serviceUtil.switchDevice(preDeviceType);
            }
            try
            {
                Thread.sleep(200);
            }
            catch (InterruptedException e)
            {
                LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
            }
        }
    }

    /**
     * ask to turn on Bluetooth or location when needed, else start scanning
     */
    public void autoScanStart()
    {
        // Reads the GPS and Bluetooth state fresh on each call and chooses a dialog or a delayed
        // scan start from them, as the following branches trace.
        LogUtil.info(context, TAG, "autoScanStart() Enter------");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        locationFlag = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        bluetoothFlag = bluetoothAdapter.isEnabled();

        LogUtil.info(context, TAG, "autoScanStart(): loc_flag = " + locationFlag + ", bt_flag"
                + bluetoothFlag);

        // API level 23 is Android 6.0. With both Bluetooth and GPS off, only type 4 gets dialog 1.
        // The other types fall through to the Bluetooth-off check below and get dialog 2.
        if (Build.VERSION.SDK_INT >= 23 && !bluetoothFlag && !locationFlag)
        {
            if (4 == deviceType)
            {
                showConfirmDialog(BLiteGuideActivity.this,
                        getString(R.string.before_search_turn_on_location_BT),
                        1);
                return;
            }
        }
        else
        {
            // With GPS off but Bluetooth on, only type 4 is stopped for dialog 3, and every other
            // type goes on to start the scan.
            if (Build.VERSION.SDK_INT >= 23 && !bluetoothFlag && locationFlag)
            {
                showConfirmDialog(BLiteGuideActivity.this,
                        getString(R.string.before_search_turn_on_BT),
                        2);
                return;
            }
            else if (Build.VERSION.SDK_INT >= 23 && bluetoothFlag && !locationFlag)
            {
                if (4 == deviceType)
                {
                    showConfirmDialog(BLiteGuideActivity.this,
                            getString(R.string.before_search_turn_on_location),
                            3);
                    return;
                }
            }
        }

        // On API levels below 23 location is not checked at all, and only Bluetooth decides
        // between dialog 2 and the scan start.
        if (!bluetoothFlag)
        {
            // 如果没有打开蓝牙，则弹窗提示
            showConfirmDialog(BLiteGuideActivity.this,
                    getString(R.string.before_search_turn_on_BT),
                    2);
        }
        else
        {
            LogUtil.info(context, TAG, "autoScanStart(): bt_flag is true,  start scan.");
            // The scan start goes through message 9 after 1500 ms rather than calling startScan
            // directly.
            Message msg = uiHandler.obtainMessage(9);
            Bundle data = new Bundle();
            data.putString("isEnabled", "true");
            msg.setData(data);
            uiHandler.sendMessageDelayed(msg, 1500);
        }
    }

    /**
     * show a dialog to prompt for opening local service or BT
     */
    final void showConfirmDialog(Context context, String strMessage, int type)
    {
        // The context parameter shadows the field and is used only for the builder, while the
        // strings come from the activity's resources.
        CustomDialog dialog = new CustomDialogBuilder(context).setTitle(getString(R.string.service_area_notice_title))
                .setMessage(strMessage)
                .setNegativeButton(getString(R.string.settings_button_cancal),
                        new CancelDialogClickListener(BLiteGuideActivity.this))
                .setPositiveButton(getString(R.string.btn_enable),
                        new ConfirmDialogClickListener(BLiteGuideActivity.this, type)).create();
        // Not cancelable, so the dialog closes only through one of its two buttons. The type
        // passed on is 1, 2 or 3 from autoScanStart.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The success click always goes through enterMainActivity, whatever the startup-guide flag is.
     */
    public void onPairSuccessClick(View v)
    {
        LogUtil.info(context, TAG, "onPairSuccessClick(): enterMainActivity ------");
        enterMainActivity();
    }

    public void onReScanClick(View v)
    {
        LogUtil.info(context, TAG, "onReScanClick() ------");
        // Only the type 6 no-device screen leaves for BOneGuideActivity, after the same type
        // restore as cancel. Every other case scans again through reScan.
        if (6 == deviceType && isNoDeviceShown)
        {
            if ((preDeviceType == 4
            		|| preDeviceType == 6)
                    && preDeviceType == deviceType)
            {
                // do nothing
            }
            else
            {
                if (serviceUtil != null)
                {
                    serviceUtil.releaseDevice();
                    DeviceUtil.setDeviceType(context, preDeviceType);
                    serviceUtil.switchDevice(preDeviceType);
                }

                try
                {
                    Thread.sleep(200);
                }
                catch (InterruptedException e)
                {
                    LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
                }
            }

            // Opens the other guide as a startup guide with Bluetooth marked as paired and "B3" as
            // the type, and asks it not to enter the main view.
            Intent intent = new Intent(context, BOneGuideActivity.class);
            intent.putExtra("isStartupGuide", true);
            intent.putExtra("isBluetoothPaired", true);
            intent.putExtra("DeviceType", "B3");
            intent.putExtra("isEnterMainView", false);
            startActivity(intent);
            isNoDeviceShown = false;
            finish();
        }
        else
        {
            reScan();
        }
    }

    /**
     * start scan after a delay
     */
    final void startScan()
    {
        LogUtil.info(
                context,
                TAG,
                "scanStart() : pre scanStatus = " + scanStatus + ", START_SCAN=" + START_SCAN
                        + ", SCAN_DONE=" + SCAN_DONE + ", SCAN_FAIL=" + SCAN_FAIL);
        // The delay is 1000 ms by default and 0 when the previous type was 4. For type 6 with the
        // scan allowed, it goes back to 1000 after unPairBRDevice. So a previous type of 4 with
        // type 6 gives 1000 ms normally and 0 ms right after startScanDevice.
        long startScanDelay = 1000;
        if (preDeviceType == 4)
        {
            startScanDelay = 0;
        }

        if (6 == deviceType)
        {
            if (isScanAllowed)
            {
                // serviceUtil is used here without a null check, so startScan needs the service
                // helper set before it runs.
                serviceUtil.unPairBRDevice(deviceType);
                LogUtil.info(context, TAG, "unPairBRDevice finished");
                startScanDelay = 1000;
            }
        }

        // before scan,set allow true
        isScanAllowed = true;

        // 发布一个延时的StartScan Runnable
        uiHandler.postDelayed(new ScanStartRunnable(BLiteGuideActivity.this), startScanDelay);
    }

    void stopScan()
    {
        LogUtil.info(
                context,
                TAG,
                "scanStop() : pre scanStatus = " + scanStatus + ", START_SCAN=" + START_SCAN
                        + ", SCAN_DONE=" + SCAN_DONE + ", SCAN_FAIL=" + SCAN_FAIL);
        // Only a running scan is stopped. -1, SCAN_DONE and SCAN_FAIL all leave serviceUtil alone.
        if (scanStatus == START_SCAN)
        {
            if (serviceUtil != null)
            {
                // The status changes only when serviceUtil exists, so with a null helper the
                // status stays START_SCAN and a later stopScan will try again.
                scanStatus = SCAN_DONE;
                serviceUtil.stopScan(deviceType);
            }
        }
    }

    /**
     * Click re-scan to start scan
     */
    void reScan()
    {
        LogUtil.info(
                context,
                TAG,
                "reScan() : pre scanStatus =  " + scanStatus + " START_SCAN=" + START_SCAN
                        + ", SCAN_DONE=" + SCAN_DONE + ", SCAN_FAIL=" + SCAN_FAIL);
        // A running scan is stopped first so that autoScanStart starts from SCAN_DONE.
        if (scanStatus != START_SCAN)
        {
            autoScanStart();
        }
        else
        {
            stopScan();
            autoScanStart();
        }
    }

    /**
     * Static entry that cancels the pending message 11 queued by onActivityResult and blocks the
     * next unPairBRDevice. It then posts the message 9 scan start at once. With no live handler
     * nothing happens, and isScanAllowed is left as it was.
     */
    public static void startScanDevice()
    {
        LogUtil.info(TAG, "startScanDevice Enter ... removeOpenFailed message");
        if (uiHandler != null)
        {
            uiHandler.removeMessages(11);
            isScanAllowed = false;// b0 can not send unbond spp request
            Message msg = uiHandler.obtainMessage(9);
            Bundle data2 = new Bundle();
            data2.putString("isEnabled", "true");
            msg.setData(data2);
            uiHandler.sendMessage(msg);
        }
    }
}
