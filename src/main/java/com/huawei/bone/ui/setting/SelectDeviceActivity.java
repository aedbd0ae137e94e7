/*
 * Shows a list of wearable devices the user can pick, then sends each pick to the matching pairing
 * guide, the kids-watch login flow, phone step counting or a main screen. initListView builds one
 * SelectDeviceItem per supported device through addDevice. A tap goes to showReplaceDialog, which
 * asks for confirmation when a different device is already chosen; onDeviceSelected then stores a
 * temporary device type and starts the next screen. The temporary type becomes the selected type
 * when resetDeviceSelection copies it over, which the static helpers here do before a success
 * screen or a reboot. A headset profile proxy is requested in onCreate and arrives later; the B3
 * path uses it to look for an already connected headset.
 */
package com.huawei.bone.ui.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.adapter.SelectDeviceAdapter;
import com.huawei.bone.adapter.SelectDeviceItem;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.ui.AF500IntroduceActivity;
import com.huawei.bone.ui.BOneGuideActivity;
import com.huawei.bone.ui.ChangeDeviceSuccessActivity;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.ui.login.LoginActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.SupportDeviceUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.kidwatch.common.entity.CloudAccessInfo;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.huawei.kidwatch.common.lib.utils.ToastUtils;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;

import java.util.ArrayList;
import java.util.Set;

/**
 * Implements View.OnClickListener only for the skip button, because list items get their own
 * listeners in addDevice. The fields dialog, hasShownNotSupportTip and headsetProfile are shared
 * between dialog callbacks, the Handler Runnable and the Bluetooth profile listener.
 */
public class SelectDeviceActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * 日志标签
     */
    private static final String TAG = "SelectedDeviceActivity";

    /**
     * 显示设备列表的listview
     */
    private ListView listView;

    /**
     * 暂无设备操作布局
     */
    private LinearLayout lastLayout;

    /**
     * 暂不连接按钮布局
     */
    private LinearLayout tvContentLayout;

    /**
     * 暂不连接按钮
     */
    private Button lastButton;

    /**
     * 选择设备列表
     */
    private ArrayList<SelectDeviceItem> deviceList = new ArrayList<SelectDeviceItem>();

    /**
     * listview适配器
     */
    private SelectDeviceAdapter adapter = null;

    /**
     * 当前上下文
     */
    Context context = null;

    /**
     * 引导数据中标识
     */
    private static final String I_STARTUP_GUIDE = "isStartupGuide";

    /**
     * 引导数据中标识
     */
    private static final String I_IS_BLUETOOTH_PAIRED = "isBluetoothPaired";

    /**
     * 类型
     */
    private static final String I_DEVICE_TYPE = "DeviceType";

    /**
     * 是否是新手引导
     */
    private boolean isStartupGuide = false;

    /**
     * 标识B0是否有弹框提示
     */
    boolean hasShownNotSupportTip = false;

    /**
     * Handler对象
     */
    private Handler handler = new Handler();

    /**
     * 提示框
     */
    CustomDialog dialog;

    /**
     * B0提示标识的重置延时
     */
    private static final long TNO_RESPONSE = 6000;

    /**
     * oncreate()生命周期回调方法
     *
     * @param savedInstanceState 保存Activity的转态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The field holds this activity. Instance code uses the field, while the static helpers
        // below receive a Context parameter instead.
        context = SelectDeviceActivity.this;
        LogUtil.d(context, TAG, "onCreate()");

        // 获取耳机Profile代理
        initHeadsetProxy(this);

        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen acts as the settings change-device flow
        // unless the caller marks it as the startup guide.
        isStartupGuide = intent.getBooleanExtra(I_STARTUP_GUIDE, false);
        LogUtil.d(context, TAG, "onCreate() mIsStartupGuide = "
                + isStartupGuide);

        // initView must run after isStartupGuide is read, because it uses the flag for the skip
        // button's label and visibility.
        initView();
    }

    /**
     * OnStart
     */
    @Override
    protected void onStart() {

        // These lifecycle hooks only log after calling super.
        super.onStart();
        LogUtil.d(TAG, "onStart()");
    }

    /**
     * OnResume
     */
    @Override
    protected void onResume() {

        super.onResume();
        LogUtil.d(TAG, "onResume()");
    }

    /**
     * OnPause
     */
    @Override
    protected void onPause() {

        super.onPause();
        LogUtil.d(TAG, "onPause()");
    }

    /**
     * OnStop
     */
    @Override
    protected void onStop() {

        super.onStop();
        LogUtil.d(TAG, "onStop()");
    }

    /**
     * onDestory()生命周期回调方法
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        LogUtil.d(context, TAG, "onDestroy()");
        // Drops a pending reset of the B0 toast flag, so the Runnable cannot run after the
        // activity is gone.
        handler.removeCallbacks(resetTipTask);
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // headsetProfile is non-null only after serviceListener has connected. Closing it here
        // pairs with the getProfileProxy call made from onCreate, and nulling it keeps any later
        // read from seeing a closed proxy.
        if ((mBluetoothAdapter != null) && (headsetProfile != null)) {
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile);
            headsetProfile = null;
        }
        ActivityCleaner.remove(this);
    }

    /**
     * 加载布局
     *
     * @return 加载的布局id
     */
    @Override
    protected int getLayoutId() {

        return R.layout.select_device_activity;
    }

    /**
     * @return boolean true
     */
    @Override
    protected boolean isSwipeBackEnabled() {

        // Opts this screen into the swipe-back handling of BaseTitleActivity.
        return true;
    }

    /**
     * 初始化控件
     */
    private void initView() {

        lastLayout = (LinearLayout) findViewById(R.id.linear_select_device_last);
        tvContentLayout = (LinearLayout) findViewById(R.id.select_tv_content_ly);
        // The extra content block is made visible only when BOneUtil reports the app is not in
        // simplified Chinese inside China. Otherwise it keeps the visibility set in the layout.
        if (!BOneUtil.isChineseSimplifiedAndInChina(this)) {
            tvContentLayout.setVisibility(View.VISIBLE);
        }
        lastButton = (Button) findViewById(R.id.btn_select_device_last);
        lastButton.setOnClickListener(this);
        // In the startup guide, the skip button becomes a try-out entry and its container is
        // shown. Outside the guide, both keep their layout settings, and a click on the button
        // only finishes this screen.
        if (isStartupGuide) {
            lastButton.setText(R.string.startup_try_out);
            lastLayout.setVisibility(View.VISIBLE);
        }

        initListView();
    }

    /**
     * 初始化选择设备列表
     */
    private void initListView() {

        listView = (ListView) findViewById(R.id.list_setup_device);
        // Clearing first keeps repeated calls from listing a device twice.
        if (!deviceList.isEmpty()) {
            LogUtil.d(context, TAG, "initListView() mList.clear()");
            deviceList.clear();
        }
        
        // Items are added in a fixed order: B3, B2, B1, K1, W1, B0, colour band, phone, N1. The
        // first argument is the list code that onDeviceSelected switches on, not the stored device
        // type; for example, code 9 later becomes temp type 6. B0 is added with no support check,
        // because its support is tested only when it is tapped.
        if (SupportDeviceUtil.isB3Supported(context)) {
            addDevice(9, context.getString(R.string.talk_band_name_b3),
                    context.getString(R.string.startup_tablband_intro),
                    R.drawable.startup_gemini_ic);
        }

        if (SupportDeviceUtil.isB2Supported(context)) {
            addDevice(1, context.getString(R.string.talk_band_name_b2),
                    context.getString(R.string.startup_tablband_intro),
                    R.drawable.startup_b2_ic);
        }

        if (SupportDeviceUtil.isB1Supported(context)) {
            addDevice(2, context.getString(R.string.talk_band_name_b1),
                    context.getString(R.string.startup_tablband_intro),
                    R.drawable.startup_b1_ic);
        }

        if (SupportDeviceUtil.isK1Supported(context)) {
            addDevice(3, context.getString(R.string.kids_watch_name_k1),
                    context.getString(R.string.kids_watch_intro),
                    R.drawable.startup_k1_ic);
        }

        if (SupportDeviceUtil.isW1Supported(context)) {
            addDevice(4, context.getString(R.string.huaweiwatch_name),
                    context.getString(R.string.huaweiwatch_content),
                    R.drawable.startup_w1_ic);
        }

        // B0
        addDevice(5, BOneUtil.getB0PropagateName(context),
                context.getString(R.string.talk_band_content_b0),
                R.drawable.startup_b0_ic);

        // 手环
        if (SupportDeviceUtil.isColorBandSupported(context)
                && (BOneUtil.isChineseSimplified(context) || BOneUtil.isEnglish(context))) {
            // The colour band also needs the UI language to be simplified Chinese or English, so a
            // supported band can still be left out of the list.
            addDevice(6, context.getString(R.string.color_band_name),
                    context.getString(R.string.startup_colorband_intro),
                    R.drawable.starup_colorband_ic);
        }

        if (SupportDeviceUtil.isPhoneStepSupported(context)) {
            addDevice(7, context.getString(R.string.startup_no_band),
                    context.getString(R.string.startup_no_band_intro),
                    R.drawable.startup_phone_ic);
        }

        // 给选择页面增加N1
        if (SupportDeviceUtil.isN1Supported(context)) {
            // N1 reuses the phone step intro text as its description.
            addDevice(8, context.getString(R.string.necklace_name_n1),
                    context.getString(R.string.startup_no_band_intro),
                    R.drawable.startup_n1_ic);
        }

        // The adapter is created only after the list is filled, so the first layout already shows
        // every item.
        adapter = new SelectDeviceAdapter(SelectDeviceActivity.this, deviceList);
        listView.setAdapter(adapter);
    }

    /**
     * 添加一项可选设备
     */
    private void addDevice(int devType, String title, String content,
            int resId) {

        final SelectDeviceItem selectDeviceAdapter = new SelectDeviceItem();
        selectDeviceAdapter.setTitle(title);
        selectDeviceAdapter.setDevType(devType);
        selectDeviceAdapter.setContent(content);
        selectDeviceAdapter.setIconResId(resId);
        selectDeviceAdapter.setArrowResId(R.drawable.settings_list_direction);
        // The listener captures this item, so a tap passes the item's own code and title.
        // showReplaceDialog compares that title with the current device name to decide whether to
        // ask for confirmation.
        selectDeviceAdapter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showReplaceDialog(context, selectDeviceAdapter.getDevType(),
                        selectDeviceAdapter.getTitle());
            }
        });
        deviceList.add(selectDeviceAdapter);
    }

    /**
     * 进入Bone引导
     *
     * @param isBluetoothPaired 是否配对
     * @param deviceType        设备类别
     */
    private void launchBOneGuide(boolean isBluetoothPaired, String deviceType) {

        // Uses the shared key constants. BOneGuideActivity gets the guide flag, the paired flag
        // and a type name string such as B2, B1 or N1, whereas launchBLiteGuide passes an int
        // type.
        Intent intent = new Intent(context, BOneGuideActivity.class);
        intent.putExtra(I_STARTUP_GUIDE, isStartupGuide);
        intent.putExtra(I_IS_BLUETOOTH_PAIRED, isBluetoothPaired);
        intent.putExtra(I_DEVICE_TYPE, deviceType);
        startActivity(intent);
    }

    /**
     * 进入小k引导
     */
    private void enterKoneGuide() {

        // Runs before any branch, so the current app version is stored whichever screen opens
        // next.
        updateFirstRunData();
        // Both copies come from the same BOneDBUtil read made before the login check, so they are
        // written even when LoginActivity is the screen that opens.
        CloudAccessInfo.setAccessToken(BOneDBUtil.getAccessToken(this));
        PreferenceUtil.putString(context,
                "cloud_access_token", BOneDBUtil.getAccessToken(this));

        // 未登录时进入登录界面
        if (!BOneDBUtil.getLoginState(this)) {

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {

            // The bound flag is read here but used only in the startup-guide branch.
            boolean flag = PreferenceUtil.getBoolean(context, "sharedpreferences_watch_kid_isbinded");

            // Outcomes: the settings flow always opens KoneGuideActivity with gohome false. In the
            // guide, gohome is false only when the watch was never bound and the intro was never
            // seen, and true otherwise; for example, bound true gives gohome true.
            if (!isStartupGuide) {

                Intent intent = new Intent(this, KoneGuideActivity.class);
                intent.putExtra("extra_bone_to_kone_gohome", false);
                intent.putExtra("need_clear_task", false);
                startActivity(intent);
            } else {

                // 没有绑定过，且未看过引导介绍
                if (!flag && !PreferenceUtil.getBoolean(context, "sharedpreferences_guide_introduce_boolean")) {

                    Intent intent = new Intent(this, KoneGuideActivity.class);
                    intent.putExtra("extra_bone_to_kone_gohome", false);
                    intent.putExtra("need_clear_task", false);
                    startActivity(intent);
                } else {

                    // Started through the context field, which is this activity, so it behaves
                    // like the startActivity calls above.
                    Intent intent = new Intent(context, KoneGuideActivity.class);
                    intent.putExtra("extra_bone_to_kone_gohome", true);
                    intent.putExtra("need_clear_task", false);
                    context.startActivity(intent);
                }
            }
        }

    }

    /**
     * 腕表1选择处理
     */
    private void selectHuaWatchW1() {

        LogUtil.d(context, TAG, "selectHuaWatchW1, mIsStartupGuide = " + isStartupGuide);
        if (isStartupGuide) {

            // 如果和上次不同，则清除原有配对手环地址
            resetIfDeviceChanged(context);
            // Order matters here. resetIfDeviceChanged compares the stored selected type with the
            // temp type set in onDeviceSelected (3 for W1), and resetDeviceSelection then copies
            // the temp type into the selected type. Swapping the two calls would make the types
            // equal first, so the old device's address, name and today's data would never be
            // cleared.
            resetDeviceSelection(this);

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY“", true);
            // CLEAR_TOP removes any activities above an existing MainActivity in the task, so the
            // guide screens do not stay on the back stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {

            // Outside the guide, the stored IMEI is blanked before launchChangeSuccess commits the
            // temp type and opens the success screen with DFU support set to true.
            BOneDBUtil.setDeviceIMEI(context, "");

            launchChangeSuccess(context, true);
        }
        // Finishes in both branches, so back navigation does not return to the picker.
        finish();

    }

    /**
     * 进入BLite引导
     *
     * @param isBluetoothPaired 是否配对
     * @param devType           设备类型
     */
    private void launchBLiteGuide(boolean isBluetoothPaired, int devType) {

        // 切换手环暂时将当前手环自动重连服务停止
        sendBroadcast(new Intent("android.com.huawei.bone.STOP_RECONNECT_BLE"),
                "com.huawei.wearable.permission.internal");
        // The stop-reconnect broadcast above is sent before the guide starts and reaches only
        // receivers that hold the internal permission.
        Intent intent = new Intent(context, BLiteGuideActivity.class);
        intent.putExtra(I_STARTUP_GUIDE, isStartupGuide);
        intent.putExtra(I_IS_BLUETOOTH_PAIRED, isBluetoothPaired);
        // devType is an int here (4 for B0), while launchBLiteGuideNoDevice always sends 6.
        intent.putExtra(I_DEVICE_TYPE, devType);
        startActivity(intent);
    }

    // B3选择处理，先判断是否已有已连接的设备
    private void selectConnectedDevice(boolean isBluetoothPaired, String devType) {
        // 是否有蓝牙设备连接蓝牙
        boolean isBleConnect = false;
        // Stays null unless a bonded device passes the name and headset checks below. It is read
        // only when isBleConnect is true.
        String connectBleName = null;
        // 获取设备蓝牙Connect状态
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // headsetProfile is filled in by serviceListener some time after onCreate. If it has not
        // connected yet, or the device has no Bluetooth adapter, the check is skipped and the
        // no-device guide opens directly.
        if ((mBluetoothAdapter != null) && (headsetProfile != null)) {
            Set<BluetoothDevice> bluetoothdeviceList = mBluetoothAdapter.getBondedDevices();
            if (bluetoothdeviceList != null && bluetoothdeviceList.size() != 0) {
                for (BluetoothDevice device : bluetoothdeviceList) {
                    // Bonded devices with no name are skipped, because the prefix tests below need
                    // a name.
                    if (device.getName() == null || "".equals(device.getName())) {
                        continue;
                    }
                    // Only names starting with one of the two prefixes count. The loop stops at
                    // the first match whose headset state is CONNECTED, so with two connected
                    // matches the name shown is whichever the set yields first.
                    if (device.getName().startsWith("HUAWEI GE") || device.getName().startsWith("HUAWEI B3")) {
                        int headsetState = headsetProfile.getConnectionState(device);
                        if (BluetoothHeadset.STATE_CONNECTED == headsetState) {
                            isBleConnect = true;
                            connectBleName = device.getName();
                            break;
                        }
                    }
                }
            }
        } else {
            LogUtil.e(TAG, new String[] {"BluetoothAdapter or HfpService is null !!! "});
            launchBLiteGuideNoDevice();
            return;
        }
        // 判断蓝牙连接状态
        if (isBleConnect) {

            // The message template is filled with the connected headset's name.
            View contentView = LayoutInflater.from(this).inflate(R.layout.replace_device_notify_content_layout, null);
            TextView message = (TextView) contentView.findViewById(R.id.select_device_message);
            message.setText(String.format(getResources().getString(R.string.confirm_device_dialog_content), connectBleName));

            CustomDialogBuilder builder = new CustomDialogBuilder(context);
            // The negative button calls enterMainView with type B3. The positive button only
            // cancels the dialog.
            builder.setTitle(R.string.service_area_notice_title).setContentView(contentView)
                    .setNegativeButton(R.string.confirm_repair_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            enterMainView("B3");
                        }
                    })
                    .setPositiveButton(R.string.myfitnesspal_connect, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
            // The dialog stays in the shared field while it is shown. The dismiss listener clears
            // it through SelectDeviceActivity.this, because the listener's parameter hides the
            // field.
            dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SelectDeviceActivity.this.dialog = null;
                }
            });
            dialog.show();
        } else {
            // With no connected headset, a reconnect prompt is offered only when the stored
            // selected type is 6 and a stored IMEI exists. Every other case falls through to the
            // no-device guide.
            if (6 == DeviceUtil.getSelectDeviceType(context)) {

                String devImei = DeviceUtil.getDeviceImei(context);
                if (!TextUtils.isEmpty(devImei)) {
                    // The adapter is non-null here because the null case returned earlier. The
                    // stored IMEI string is passed as the Bluetooth address.
                    BluetoothDevice devLatest = mBluetoothAdapter.getRemoteDevice(devImei);
                    LogUtil.d(context, TAG,
                            "getDeviceInternalByImei(): return with device = " + devLatest);
                    if (devLatest != null) {
                        String devName = devLatest.getName();

                        LogUtil.d(context, TAG,
                                "getDeviceInternalByImei(): return with devicename = " + devName);

                        // A device with no known name falls back to showing its address.
                        if (devName == null) {
                            devName = devImei;
                        }

                        // 弹出重连弹窗
                        View contentView =
                            LayoutInflater.from(this).
                                inflate(R.layout.replace_device_notify_content_layout,
                                        null);
                        TextView message = (TextView) contentView.findViewById(R.id.select_device_message);
                        // The template is filled with the device name and the fixed text B3.
                        message.setText(String.format(getResources().getString(R.string.confirm_device_reconnect_content),
                        devName, "B3"));

                        CustomDialogBuilder builder = new CustomDialogBuilder(context);
                        builder.setTitle(R.string.service_area_notice_title).setContentView(contentView)
                                .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener() {
                            /**
                             * 取消事件
                             *
                             * @param dialog
                             *            dialog
                             * @param which
                             *            int
                             */
                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.cancel();
                            }
                        }).setPositiveButton(R.string.myfitnesspal_connect, new DialogInterface.OnClickListener() {
                            /**
                             * 重连操作
                             *
                             * @param dialog
                             *            dialog
                             * @param which
                             *            int
                             */
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reconnect only opens the no-device guide, and cancel only closes
                                // the dialog.
                                launchBLiteGuideNoDevice();
                            }
                        });
                        dialog = builder.create();
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                SelectDeviceActivity.this.dialog = null;
                            }
                        });
                        dialog.show();
                        // Returning skips the fall-through launch below, so the guide does not
                        // start while the prompt is open.
                        return;
                    }
                }
            }
            // 进入引导界面
            launchBLiteGuideNoDevice();
        }
    }

    /**
     * 导入a2界面
     */
    private void launchAf500Introduce() {

        // Only the guide flag goes into the intent. The temp type 99 stored before this call is
        // kept in DeviceUtil, not passed as an extra.
        Intent intent = new Intent();
        intent.putExtra(I_STARTUP_GUIDE, isStartupGuide);
        intent.setClass(this, AF500IntroduceActivity.class);
        startActivity(intent);
    }

    /**
     * 手机计步
     */
    private void selectPhone() {

        LogUtil.d(context, TAG, "selectPhone, mIsStartupGuide = " + isStartupGuide);
        if (isStartupGuide) {

            // In the guide, the phone path compares the types and then sets the selected type to
            // 100 directly instead of calling resetDeviceSelection. Stale device data is cleared,
            // but the device-selected flag stays as it was.
            resetIfDeviceChanged(context);
            // 选择手机计步, 选择后直接跳转，将Temp改为设备类型
            DeviceUtil.setSelectDeviceType(context, 100);
            PreferenceUtil.putInt(context, "k1_device_type", 0);
            // Step counting is switched on only when it is currently off, which avoids resending
            // the enable broadcasts.
            boolean flag = DeviceUtil.isPhoneStepCounterEnabled(context);
            if (!flag) {

                setPhoneStepCounterState(context, true);
            }

            // 直接进入Main
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // 首次进入Main
            intent.putExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY“", true);
            startActivity(intent);
        } else {

            // Outside the guide, a stored type other than 100 means another device was in use, so
            // rebootPhone switches to the phone and restarts. If phone counting was already the
            // choice, the screen just closes.
            int selDevType = DeviceUtil.getSelectDeviceType(this);
            LogUtil.d(context, TAG, "selectPhone: selectDeviceType = " + selDevType);
            // 之前切到了其他设备，需要reboot手机
            if (selDevType != 100) {

                rebootPhone(this);
            } else {

                finish();
            }
        }
    }

    /**
     * 获取耳机Profile代理
     *
     * @param context
     *            参数
     */
    private void initHeadsetProxy(Context context) {

        // getProfileProxy returns at once and the proxy arrives later in onServiceConnected, so
        // headsetProfile may still be null when the user taps B3.
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // 判断该设备支持蓝牙
            if (mBluetoothAdapter != null) {
                // 获取headsetprofileproxy对象
                mBluetoothAdapter.getProfileProxy(context,
                        serviceListener, BluetoothProfile.HEADSET);

            }
        } catch (Exception exception) {
            // Any exception is only logged. headsetProfile then stays null, and B3 selection goes
            // to the no-device guide.
            LogUtil.e(true, TAG, "getProfileProxy exception");
        }
    }

    /**
     * 耳机Profile代理
     */
    BluetoothHeadset headsetProfile = null;

    /**
     * Profile连接监听
     */
    private BluetoothProfile.ServiceListener serviceListener = new BluetoothProfile.ServiceListener() {

        /**
         * 连接
         *
         * @param profile int
         * @param proxy BluetoothProfile
         */
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {

            // Only a HEADSET proxy is stored, and the cast to BluetoothHeadset matches that
            // profile.
            if (profile == BluetoothProfile.HEADSET) {
                headsetProfile = (BluetoothHeadset) proxy;
            }

        }

        /**
         * 断开连接
         *
         * @param profile
         *            int
         */
        @Override
        public void onServiceDisconnected(int profile) {

            // Nulling on disconnect makes selectConnectedDevice and onDestroy skip the proxy.
            if (profile == BluetoothProfile.HEADSET) {
                headsetProfile = null;
            }
        }
    };

    /**
     * 进入Bone引导并直接进入主页
     *
     * @param devType
     *            String
     */
    private void enterMainView(String devType) {

        // Sends the same extras as launchBOneGuide with the paired flag fixed to true, plus
        // isEnterMainView. It is reached from the B3 connected-headset dialog.
        LogUtil.d(true, TAG, "user confirm to enterMainView !");
        Intent intent = new Intent(context, BOneGuideActivity.class);
        intent.putExtra(I_STARTUP_GUIDE, isStartupGuide);
        intent.putExtra(I_IS_BLUETOOTH_PAIRED, true);
        intent.putExtra(I_DEVICE_TYPE, devType);
        intent.putExtra("isEnterMainView", true);
        startActivity(intent);
    }

    /**
     * 进BLiteGuideActivity ,devicetype设置为6
     */
    final void launchBLiteGuideNoDevice() {

        // No paired extra is set, and the type is always 6 whatever device led here.
        Intent intent = new Intent(this, BLiteGuideActivity.class);
        intent.putExtra(I_STARTUP_GUIDE, isStartupGuide);
        intent.putExtra(I_DEVICE_TYPE, 6);
        startActivity(intent);
    }

    /**
     * 重置设备
     *
     * @param context
     *            Context
     */
    public static void resetIfDeviceChanged(Context context) {

        // Example: a stored selected type of 1 and a temp type of 3 differ, so the address,
        // connected state, name and today's cached data are cleared. Equal values leave everything
        // untouched.
        int selectDeviceType = DeviceUtil.getSelectDeviceType(context);
        int selectTempDeviceType = DeviceUtil.getSelectTempDeviceType(context);

        LogUtil.d(context, TAG, "changeDevice: selectDeviceType = "
                + selectDeviceType + ", selectTempDeviceType = "
                + selectTempDeviceType);
        if (selectDeviceType != selectTempDeviceType) {

            DeviceUtil.setDeviceAddress(context, "");
            DeviceUtil.setDeviceConnected(context, false);
            DeviceUtil.setDeviceName(context, "");
            // 清除原有手环缓存设备均值数据
            BOneDBUtil.clearCurrntDayDatas(context);
        }

    }

    /**
     * 设置设备
     *
     * @param context
     *            Context
     */
    public static void resetDeviceSelection(Context context) {

        // Commits the temp type chosen in onDeviceSelected as the selected type and marks a device
        // as selected.
        int selectTempDeviceType = DeviceUtil.getSelectTempDeviceType(context);
        DeviceUtil.setDeviceSelected(context, true);
        DeviceUtil.setSelectDeviceType(context, selectTempDeviceType);
        // Another device chosen: the K1 no longer is.
        PreferenceUtil.putInt(context, "k1_device_type", 0);

        // Turns phone step counting off, which also sends both state broadcasts with state false.
        setPhoneStepCounterState(context, false);
    }

    /**
     * 启动change成功界面
     *
     * @param aContext
     *            参数
     * @param isSupportDFU
     *            参数
     */
    public static void launchChangeSuccess(Context aContext,
            boolean isSupportDFU) {

        // The two types are read only for the log, which shows the values before the commit.
        int selectDeviceType = DeviceUtil.getSelectDeviceType(aContext);
        int selectTempDeviceType = DeviceUtil.getSelectTempDeviceType(aContext);

        LogUtil.d(aContext, TAG, "changeDevice: selectDeviceType = "
                + selectDeviceType + ", selectTempDeviceType = "
                + selectTempDeviceType);

        // Commits first, then clears today's data, then opens the success screen, which gets
        // isSupportDFU under the destory_api key.
        resetDeviceSelection(aContext);
        // 清除原有手环缓存设备均值数据
        BOneDBUtil.clearCurrntDayDatas(aContext);
        Intent intent = new Intent(aContext, ChangeDeviceSuccessActivity.class);
        intent.putExtra("destory_api", isSupportDFU);
        aContext.startActivity(intent);
    }

    /**
     * 重启A2
     *
     * @param aContext
     *            参数
     */
    public static void rebootForAF500(Context aContext) {

        // Follows the same steps as launchChangeSuccess, except the last step is
        // BOneUtil.rebootForAF500 instead of a success screen.
        int selectDeviceType = DeviceUtil.getSelectDeviceType(aContext);
        int selectTempDeviceType = DeviceUtil.getSelectTempDeviceType(aContext);

        LogUtil.d(aContext, TAG, "changeDevice: selectDeviceType = "
                + selectDeviceType + ", selectTempDeviceType = "
                + selectTempDeviceType);

        resetDeviceSelection(aContext);
        // 清除原有手环缓存设备均值数据
        BOneDBUtil.clearCurrntDayDatas(aContext);

        BOneUtil.rebootForAF500(aContext);
    }

    /**
     * 重启手机
     *
     * @param activity
     *            Activity
     */
    private static void rebootPhone(Activity activity) {

        // Switches the selection to phone counting: counting on, IMEI blank, device-selected
        // false, type 100 and the k1_device_type preference set to 0. Today's data is then cleared
        // before BOneUtil.reboot runs, and every write uses the application context.
        Context context = activity.getApplicationContext();
        setPhoneStepCounterState(context, true);
        // 清除默认设备手环地址
        BOneDBUtil.setDeviceIMEI(context, "");
        DeviceUtil.setDeviceSelected(context, false);
        DeviceUtil.setSelectDeviceType(context, 100);
        PreferenceUtil.putInt(context, "k1_device_type", 0);
        // 清除原有手环缓存设备均值数据
        BOneDBUtil.clearCurrntDayDatas(context);

        // 重启
        BOneUtil.reboot(context);
    }

    /**
     * 设置手机计步状态(true-开，false-关)
     *
     * @param context
     *            参数
     * @param enable
     *            参数
     */
    public static void setPhoneStepCounterState(Context context,
            boolean enable) {

        LogUtil.d(context, TAG, "setPhoneStepCounterState: enabled = " + enable);
        // 保存该标志位
        DeviceUtil.setPhoneStepCounterEnabled(context, enable);
        // The same intent is sent twice. Each send reaches only receivers holding a different
        // permission, and the new state is in the state extra.
        Intent enableIntent = new Intent(
                "android.com.huawei.bone.ENABLE_PHONE_STEP_COUNTER");
        enableIntent.putExtra("state", enable);
        context.sendBroadcast(enableIntent, "com.huawei.wearable.permission.internal");
        // 这个是发送个Keyguard service
        context.sendBroadcast(enableIntent,
                "com.android.keyguard.permission.SEND_STEP_INFO");
    }

    /**
     * onClick()方法
     *
     * @param v 参数
     */
    @Override
    public void onClick(View v) {

        // Handles only the skip button, and sends the tracker event before leaving.
        switch (v.getId()) {
            case R.id.btn_select_device_last:

                sendTrackerEvent("SelectDeviceActivity", "Click", "select_device_last", null, this);
                enterMainWithoutDevice();
                // finish runs even outside the startup guide, where enterMainWithoutDevice starts
                // nothing, so the button then just closes this screen.
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 记录当前版本号
     */
    private void updateFirstRunData() {

        // 获取当前版本号
        int curVersion = BOneUtil.getAppVersion(this);

        // Its only caller in this class is enterKoneGuide.
        LogUtil.d(context, TAG, "updateFirstRunData: curVer = " + curVersion);

        // 写入最新版本号
        DeviceUtil.setLastAppVersion(this, curVersion);
    }

    /**
     * 没有可选设备的时候进入MainActivity
     */
    private void enterMainWithoutDevice() {

        LogUtil.d(context, TAG, "enterMainActivityNoDevice: mIsStartupGuide = "
                + isStartupGuide);
        // 恢复无设备选择状态
        if (isStartupGuide) {

            // Stores -1 as the selected type before starting MainActivity. NEW_TASK together with
            // CLEAR_TASK opens it in a fresh task, removing this picker and every screen beneath
            // it.
            DeviceUtil.setSelectDeviceType(this, -1);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(I_STARTUP_GUIDE, true);
            // 清空任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * 显示替换对话框
     *
     * @param devType
     *            设备类型
     */
    final void showReplaceDialog(Context context, final int devType,
            String title) {

        // 判断选择的设备是否是当前已选中设备
        String selectDeviceName = BOneUtil.getSelectDeviceTypeName(this.context);
        String title2;
        // W1 (code 4) takes its own branch below, with a fixed icon and no second device name.
        // Every other code goes through the switch.
        if (4 != devType) {
            // 未选过设备或与当前设备相同时，直接选择
            if (selectDeviceName.equals(getString(R.string.scan_device))
                    || selectDeviceName.equals(title)) {
                onDeviceSelected(devType);
                return;
            }

            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.replace_device_notify_content_layout, null);
            ImageView icon = (ImageView) contentView.findViewById(R.id.select_device_icon);
            TextView message = (TextView) contentView.findViewById(R.id.select_device_message);

            // Maps the list code to the name and icon shown as the new device. Codes not listed
            // here leave the icon unset.
            switch (devType) {
                case 1: // b2

                    title2 = getString(R.string.talk_band_name_b2);
                    icon.setImageResource(R.drawable.select_device_notify_b2);
                    break;
                case 2: // b1

                    title2 = getString(R.string.talk_band_name_b1);
                    icon.setImageResource(R.drawable.select_device_notify_b1);
                    break;
                case 3: // k1

                    title2 = getString(R.string.kids_watch_name_k1);
                    icon.setImageResource(R.drawable.select_device_notify_k1);

                    break;
                case 5: // b0

                    title2 = BOneUtil.getB0PropagateName(this.context);
                    icon.setImageResource(R.drawable.select_device_notify_b0);
                    break;
                case 6: // ColorBand

                    title2 = getString(R.string.color_band_name);
                    icon.setImageResource(R.drawable.select_device_notify_colorband);
                    break;
                case 7: // PhoneStep

                    title2 = getString(R.string.setting_phone);
                    icon.setImageResource(R.drawable.select_device_notify_phone_step);

                    break;
                case 8: // n1

                    title2 = getString(R.string.necklace_name_n1);
                    icon.setImageResource(R.drawable.select_device_notify_n1);
                    break;
                case 9: // b3

                    title2 = getString(R.string.talk_band_name_b3);
                    icon.setImageResource(R.drawable.select_device_notify_b2);
                    break;
                default:
                    title2 = "";
                    break;
            }
            // The message shows the current device name first and the new device second.
            message.setText(String.format(
                    getResources().getString(R.string.replace_device_dialog_content),
                    selectDeviceName, title2));

            // The dialog is built with the context parameter, while the name lookup above uses the
            // field.
            dialog = new CustomDialogBuilder(context)
                    .setTitle(R.string.replace_device_title).setContentView(contentView)
                    .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.apphelp_pwindows_continue_button, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Selection runs before dismiss, and the dismiss listener then clears
                            // the shared dialog field.
                            onDeviceSelected(devType);
                            dialog.dismiss();
                        }
                    }).create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                /**
                 * on dismiss
                 *
                 * @param dialog
                 *            dialog
                 */
                @Override
                public void onDismiss(DialogInterface dialog) {

                    SelectDeviceActivity.this.dialog = null;
                }
            });
            dialog.show();
        } else {
            // 未选过设备或与当前设备相同时，直接选择
            if (selectDeviceName.equals(getString(R.string.scan_device))
                    || selectDeviceName.equals(title)) {
                onDeviceSelected(devType);
                return;
            }

            View contentView = LayoutInflater.from(this)
                    .inflate(R.layout.replace_device_notify_content_layout, null);
            ImageView icon = (ImageView) contentView.findViewById(R.id.select_device_icon);
            TextView message = (TextView) contentView.findViewById(R.id.select_device_message);

            // w1
            icon.setImageResource(R.drawable.select_device_notify_w1);
            // For W1, the second slot of the message is filled with an empty string instead of a
            // device name.
            message.setText(String.format(
                    getResources().getString(R.string.replace_device_dialog_content),
                    selectDeviceName, ""));

            CustomDialogBuilder builder = new CustomDialogBuilder(context);
            builder.setTitle(R.string.replace_device_title).setContentView(contentView)
                    .setNegativeButton(R.string.settings_button_cancal, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }

                    })
                    .setPositiveButton(R.string.apphelp_pwindows_continue_button, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            onDeviceSelected(devType);
                            dialog.dismiss();
                        }
                    });
            dialog = builder.create();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                /**
                 * on dismiss
                 *
                 * @param dialog
                 *            dialog
                 */
                @Override
                public void onDismiss(DialogInterface dialog) {

                    SelectDeviceActivity.this.dialog = null;
                }
            });
            dialog.show();
        }
    }

    /**
     * 设备选择之后的处理
     *
     * @param devType 设备类型
     */
    private void onDeviceSelected(int devType) {
        LogUtil.d(context, TAG, "hasSelectDevice: dev = " + devType);
        // Before branching, first sync is flagged and the connected device key is blanked for
        // every code, including a B0 tap that turns out to be unsupported.
        BOneDBUtil.setFirstSyncStatus(this, true);
        LogUtil.d(context, TAG, "hasSelectDevice: setFirstSyncStatus is true. ");
        DeviceUtil.setConnectedDeviceKey(context, "");
        switch (devType) {
            case 1: // B2, 选择完成后，需要完成设备连接绑定
                // Temp codes differ from list codes: 1→1, 2→0, 4→3, 5→4, 6→99, 7→100, 8→2 and 9→6.
                // K1 stores no temp type here.
                DeviceUtil.setSelectTempDeviceType(context, 1);
                // 告诉程序，需要切换设备
                DeviceUtil.setNeedSwitchDevice(context, true);
                // 进入绑定设备状态
                launchBOneGuide(true, "B2");
                break;
            case 2: // B1, 选择完成后，需要完成设备连接绑定
                // B1 and N1 do not set the need-switch flag, while B2, W1, B0 and B3 do.
                DeviceUtil.setSelectTempDeviceType(context, 0);
                // 进入绑定设备状态
                launchBOneGuide(true, "B1");
                break;
            case 3: // K1
                enterKoneGuide();
                break;
            case 4: // W1
                DeviceUtil.setSelectTempDeviceType(context, 3);
                // 告诉程序，需要切换设备
                DeviceUtil.setNeedSwitchDevice(context, true);
                selectHuaWatchW1();
                break;
            case 5: // B0，不支持时Toast提示
                // B0 support is checked only at this point, because the list always shows B0.
                if (SupportDeviceUtil.isB0Supported(context)) {

                    DeviceUtil.setSelectTempDeviceType(context, 4);
                    // 告诉程序，需要切换设备
                    DeviceUtil.setNeedSwitchDevice(context, true);
                    launchBLiteGuide(true, 4);
                } else {
                    // 不支持时给予提示
                    if (!hasShownNotSupportTip) {
                        // 只提示一次，6s后重置标识
                        hasShownNotSupportTip = true;
                        // Example: a tap at 0 s shows the toast and posts the reset for 6000 ms.
                        // Taps at 2 s or 5 s show nothing, and a tap after 6 s shows the toast
                        // again.
                        handler.postDelayed(resetTipTask, TNO_RESPONSE);
                        ToastUtils.show(context,
                                getResources().getString(R.string.select_device_not_support_b0));
                    }
                }
                break;
            case 6: // ColorBand
                // ColorBand stores temp 99, which the AF500's introduction commits.
                DeviceUtil.setSelectTempDeviceType(context, 99);
                launchAf500Introduce();
                break;
            case 7: // PhoneStep
                DeviceUtil.setSelectTempDeviceType(context, 100);
                selectPhone();
                break;
            case 8: // N1
                DeviceUtil.setSelectTempDeviceType(context, 2);
                // 进入绑定设备状态
                launchBOneGuide(true, "N1");
                break;
            case 9:// b3
                DeviceUtil.setSelectTempDeviceType(context, 6);
                // 告诉程序，需要切换设备
                DeviceUtil.setNeedSwitchDevice(context, true);
                // Passes both arguments on. selectConnectedDevice chooses between the
                // connected-headset dialog, the reconnect prompt and the plain guide.
                selectConnectedDevice(true, "B3");
                break;
            default:
                break;
        }
    }
    
    /**
     * 重置B0提示标识
     */
    private Runnable resetTipTask = new Runnable() {
        @Override
        public void run() {
            // Runs on the Handler's thread once TNO_RESPONSE has passed, allowing the B0 toast
            // again. onDestroy removes it if it is still pending.
            hasShownNotSupportTip = false;
        }
    };
}
