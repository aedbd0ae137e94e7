/*
 * Shows the selected device's name in a header. A tap on the header opens a full-screen popup that
 * lists the current device, any bound K-one devices and an entry for setting up a new device, and
 * a chosen entry is sent on to the matching guide or selection screen. The header click, the
 * popup's click areas, the item click, the dismiss listener and the back key all share the focused
 * flag. When focused is true the popup is closed and the next header tap opens it; when it is
 * false the popup is open. Closing through startHideAnimation ends by dismissing the window and
 * clearing popupWindow, so the next open builds a new popup and adapter. lock and unlock decide
 * whether header and item taps are ignored.
 */
package com.huawei.bone.ui.details;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.provider.DeviceItem;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.ui.BOneGuideActivity;
import com.huawei.bone.ui.details.adapter.DeviceListAdapter;
import com.huawei.bone.ui.setting.BLiteGuideActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.DeviceSupportUtil;
import com.huawei.common.utils.DeviceTypeUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.kidwatch.common.device.KoneDevice;
import com.huawei.kidwatch.common.device.NotificationStore;
import com.huawei.kidwatch.common.entity.WatchInfo;
import com.huawei.kidwatch.common.lib.utils.SharedPreferenceUtil;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 配对设备(bone/burst5/K-one)切换View
 *
 */
public class PariedDevicesSwitcher extends AbsoluteLayout {
    // Activity的上下文
    private Context context;

    // 当前配对设备名称
    private TextView deviceNameView;

    /**
     * Arrow beside the device name. It shows up_botton while the popup is open and
     * down_botton_list otherwise, and every open or close path sets it again.
     */
    ImageView popupArrowView;

    /**
     * Clickable image in the popup layout. It and popContentSpaceView share popupClickListener, so
     * a tap on either one closes the popup.
     */
    private ImageView popTitleSpaceView;

    private ImageView popContentSpaceView;

    /**
     * List inside the popup, assigned only when the popup is first built. Both animations run on
     * it, so startHideAnimation must not run before a popup has been created; callers check
     * popupWindow first.
     */
    private ListView deviceListView;

    /**
     * Holds the last animation built by startShowAnimation, and hideAnimation holds the last one
     * built by startHideAnimation; each call creates a new one rather than reusing it.
     */
    private Animation showAnimation;

    private Animation hideAnimation;

    // 是否鼠标点控制
    private boolean focused = true;

    // 配对设备列表弹出窗口
    PopupWindow popupWindow = null;

    // 设备服务工具
    private DeviceManager serviceUtil = null;

    // 配对设备列表适配器
    private DeviceListAdapter adapter = null;

    // 配对设备列表
    List<DeviceItem> deviceList = new ArrayList<DeviceItem>();

    // 点击回调
    SwitcherClickListener switcherClickListener = null;

    /**
     * Label texts read once from resources in initView. They name the fixed list entries, and
     * updateDeviceChecked and updateDeviceType find entries by comparing these names.
     */
    private String stepByPhoneText = null;

    private String setUpDeviceText = null;

    private String huaweiWatchNameText = null;

    /**
     * Created together with the popup. It runs the hide animation when a popup is held and sets
     * focused back to true at once, so the next header tap opens the popup again.
     */
    private OnClickListener popupClickListener = null;

    /**
     * When true, header taps and list item taps return at once. The popup's click areas and the
     * back key still close the popup.
     */
    boolean locked = false;

    /**
     * 设备切换的Handler
     */
    Handler handler = new Handler();

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PariedDevicesSwitcher(final Context context) {

        super(context);
        // Stored before initView runs, because initView reads this.context to fill in the device
        // name.
        this.context = context;
        initView(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性集
     */
    public PariedDevicesSwitcher(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * 注册监听器
     *
     * @param switcherClickListener 点击回调监听器
     */
    public void setOnSwitcherClickListener(final SwitcherClickListener switcherClickListener) {

        this.switcherClickListener = switcherClickListener;
    }

    /**
     * 设置鼠标控制
     *
     * @param focused 是否焦点状态
     */
    public synchronized void setFocus(final boolean focused) {

        // Synchronized setter for the open/closed flag: true means the popup is closed and a
        // header tap will open it.
        this.focused = focused;
    }

    /**
     * 获取鼠标控制
     *
     * @return 是否焦点状态
     */
    final boolean getFocus() {

        return focused;
    }

    /**
     * 设置设备管理
     *
     * @param serviceUtil 设备服务工具
     */
    public void setServiceUtil(final DeviceManager serviceUtil) {

        // Must be set before the list is first built while a device code is present. Both list
        // builders call getConnectState on it and mark the current device paired only when it
        // returns 2.
        this.serviceUtil = serviceUtil;
    }

    /**
     * 初始化控件
     */
    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated header becomes this layout's child at the end of the method. Its click
        // listener opens or closes the popup.
        View layout = inflater.inflate(R.layout.paire_devices_switcher_layout, null);

        deviceNameView = (TextView)layout.findViewById(R.id.deviceName);
        // Sets the header text once; nothing in this class changes it afterward.
        deviceNameView.setText(BOneUtil.getSelectDeviceTypeName(this.context));
        popupArrowView = (ImageView)layout.findViewById(R.id.switchPopwindow);
        stepByPhoneText = context.getResources().getString(R.string.startup_stepped_by_phone);
        setUpDeviceText = context.getResources().getString(R.string.settings_set_up_device);
        huaweiWatchNameText = context.getResources().getString(R.string.huaweiwatch_name);
        layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // When focused, the tap opens the popup and turns the arrow up; otherwise it runs
                // the hide animation. In both cases focused is inverted afterward, so an open
                // leaves it false and a close leaves it true.
                if (locked) {
                    return;
                }
                if (getFocus()) {
                    showPopupWindow(v);
                    popupArrowView.setImageResource(R.drawable.up_botton);
                } else {
                    // popupWindow is null after a hide animation has finished, and
                    // startHideAnimation needs the list view that belongs to a built popup.
                    if (popupWindow != null) {
                        startHideAnimation();
                    }
                    popupArrowView.setImageResource(R.drawable.down_botton_list);
                }
                setFocus(!getFocus());
            }
        });
        addView(layout);
    }

    /**
     * 显示配对设备列表弹出窗口
     *
     * @param view 弹出窗口定位控件
     */
    private void showPopupWindow(View view) {

        // This is the first open, or the first one after a hide animation cleared popupWindow. The
        // popup is inflated, its click areas and list are wired, and a fresh list and adapter are
        // built.
        if (popupWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View layout = layoutInflater.inflate(R.layout.band_popwindow, null);

            popTitleSpaceView = (ImageView)layout.findViewById(R.id.pop_null_title_space);
            popContentSpaceView = (ImageView)layout.findViewById(R.id.pop_null_content_space);
            popupClickListener = new OnClickListener() {

                public void onClick(View v) {

                    if (popupWindow != null) {
                        startHideAnimation();
                    }

                    popupArrowView.setImageResource(R.drawable.down_botton_list);
                    // Unlike an item tap, this sets focused back to true at once instead of
                    // waiting for the dismiss listener.
                    setFocus(true);
                }
            };
            popTitleSpaceView.setOnClickListener(popupClickListener);
            popContentSpaceView.setOnClickListener(popupClickListener);

            deviceListView = (ListView)layout.findViewById(R.id.deviceslist);
            // buildDeviceList clears and refills the deviceList instance and returns it; the
            // adapter is then created with that list.
            deviceList = buildDeviceList();
            adapter = new DeviceListAdapter(context, deviceList);
            deviceListView.setAdapter(adapter);
            deviceListView.setItemsCanFocus(true);
            deviceListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // An item tap closes the popup first. focused is set to false here, and the
                    // dismiss listener sets it back to true when the hide animation dismisses the
                    // window.
                    if (locked) {
                        return;
                    }
                    if (popupWindow != null) {
                        startHideAnimation();
                    }
                    popupArrowView.setImageResource(R.drawable.down_botton_list);
                    setFocus(false);

                    // Choosing the entry marked current only sets its paired flag by name. Any
                    // other entry goes to switchDevice with its type, its paired flag and its
                    // device code, which getKoneDeviceList sets for K-one entries.
                    if (!deviceList.get(position).isCurrent()) {
                        switchDevice(deviceList.get(position).getDeviceType(), deviceList.get(position).isPaired(),
                                deviceList.get(position).getDeviceCode());
                    } else {
                        updateDeviceChecked(deviceList.get(position).getName(), true);
                    }

                }
            });

            // Full-screen window holding the popup layout. It is kept until the end of the hide
            // animation clears the field.
            popupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            // The window is still held, for example after a dismissal that did not go through the
            // hide animation. The list is rebuilt in place and the adapter refreshed instead of
            // building a new popup.
            if (adapter != null) {
                deviceList = buildDeviceList();
                if (deviceList != null) {
                    adapter.setDeviceList(deviceList);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        if (popupWindow != null) {
            // A focusable popup receives key input, and together with the background drawable this
            // lets the platform dismiss it on its own.
            popupWindow.setFocusable(true);
            // 设置窗口外的点击事件
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Set again on every open. It runs on each dismissal, including the one at the end of
            // startHideAnimation, so the arrow and focused are restored even when the window
            // closes by a path that did not update them.
            popupWindow.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss() {

                    // 当窗口消失时，恢复箭头图标和焦点状态
                    if (popupArrowView != null) {
                        popupArrowView.setImageResource(R.drawable.down_botton_list);
                        setFocus(true);
                    }
                }
            });
            popupWindow.update();
            // Placed at the top centre of the window that holds the tapped view, with no offset;
            // the list then animates down into place.
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
            startShowAnimation();
        }
    }

    /**
     * 开始弹出动画
     */
    private void startShowAnimation() {

        // Fades the list in from opacity 0 to 1 while sliding it from one of its own heights above
        // (-1 relative to self) to its resting place. It takes 300 ms with ease-in/ease-out, and
        // true makes both parts share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(0.f, 1.f);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -1.f, Animation.RELATIVE_TO_SELF, 0.f);
        as.addAnimation(alpha);
        as.addAnimation(translate);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setDuration(300);
        showAnimation = as;
        deviceListView.startAnimation(showAnimation);
    }

    /**
     * 开始隐藏动画
     */
    final void startHideAnimation() {

        // Mirror of the show animation: fades from 1 to 0 and slides the list up by one of its own
        // heights over 300 ms.
        AnimationSet as = new AnimationSet(true);
        AlphaAnimation alpha = new AlphaAnimation(1.f, 0.f);
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.f,
                Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, 0.f, Animation.RELATIVE_TO_SELF, -1.f);
        as.addAnimation(alpha);
        as.addAnimation(translate);
        as.setInterpolator(new AccelerateDecelerateInterpolator());
        as.setDuration(300);
        hideAnimation = as;
        hideAnimation.setAnimationListener(new AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing fires the dismiss listener, which resets the arrow and focused.
                // Clearing the field makes the next showPopupWindow build a new popup and adapter.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
        deviceListView.startAnimation(hideAnimation);
    }

    /**
     * 切换设备
     *
     * @param targetDeviceType 目标设备编码
     */
    protected void switchDevice(int targetDeviceType, boolean isBlueToothPaired, String deviceCode) {
        LogUtil.log(context, "PariedDevicesSwitcher", "SwitchDevice(): enter -- deviceType = " + targetDeviceType
                + ", status = " + isBlueToothPaired);
        // Runs for every target type, including types that the switch below ignores.
        BindDeviceUtil.prepareSwitch();
        // Types 1, 2 and 5 start the guide with B1, B2 or N1, and 8 starts the BLite guide, each
        // only when the entry is not paired. Type 9 opens device selection when unpaired, and 98
        // always opens it. Types 3 and 7 notify the listener, and 4 opens the K-one guide. Any
        // other value, 6 included, does nothing.
        switch (targetDeviceType) {
            case 1:
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice TALKBAND_B1 ", ":" + targetDeviceType);
                if (!isBlueToothPaired) {
                    startBOneGuide("B1");
                }
                break;
            case 2:
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice TALKBAND_B2 ", ":" + targetDeviceType);
                if (!isBlueToothPaired) {
                    startBOneGuide("B2");
                }
                break;
            case 5:
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice TALKBAND_N1 ", ":" + targetDeviceType);
                if (!isBlueToothPaired) {
                    startBOneGuide("N1");
                }
                break;
            case 8:
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice TALKBAND_B0 ", ":" + targetDeviceType);
                if (!isBlueToothPaired) {
                    startBLiteGuide("B0");
                }
                break;
            case 9:
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice GMN ", ":" + targetDeviceType);
                if (!isBlueToothPaired) {
                    startSelectDeviceActivity();
                }
                break;
            case 98:
                startSelectDeviceActivity();

                LogUtil.log(context, "PariedDevicesSwitcher", "SwitchDevice HUAWEI_NEWDEVICE ", ":"
                        + targetDeviceType);
                break;
            case 3:
                // Switches only when DeviceSupportUtil reports the watch installed, the current
                // device code is not already 3 and a listener is registered.
                if (DeviceSupportUtil.checkHuaweiWatchInstalled(context)) {
                    if (DeviceTypeUtil.getDeviceCode(context) != 3
                            && switcherClickListener != null) {
                        switcherClickListener.onSwitchToWatch();
                    }
                    LogUtil.log("PariedDevicesSwitcher", "SwitchDevice HUAWEIWATCH_W1 ", ":"
                            + targetDeviceType);
                } else {
                    handleWatchMissing(context);
                }
                LogUtil.log("PariedDevicesSwitcher", "SwitchDevice HUAWEIWATCH_W1 ", ":" + targetDeviceType);
                break;
            case 7:
                // mapDeviceTypeCode maps code 100 to type 7 (the phone entry), so the listener is
                // told only when the phone is not already the current device. If the install check
                // fails, a dialog is shown instead.
                if (DeviceSupportUtil.isBOneInstalled(context)) {
                    if (DeviceTypeUtil.getDeviceCode(context) != 100
                            && switcherClickListener != null) {
                        switcherClickListener.onSwitchToPhone();
                    }
                    LogUtil.log(context, "PariedDevicesSwitcher", "SwitchDevice MOBILE_PHONE ", ":"
                            + targetDeviceType);
                } else {
                    showIntroduceDialog(context);
                }
                break;
            case 4:
                // Stores the chosen K-one device code in WatchInfo and in shared preferences under
                // sharedpreferences_watch_device_code before starting its guide.
                WatchInfo.setDeviceCode(String.valueOf(deviceCode));
                SharedPreferenceUtil.putString(context, "sharedpreferences_watch_device_code",
                        WatchInfo.getDeviceCode());
                Intent intent = new Intent(context, KoneGuideActivity.class);
                intent.putExtra("extra_bone_to_kone_gohome", true);
                intent.putExtra("need_clear_task", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 启动到BLite的引导
     *
     * @param deviceType 配对设备类型
     */
    private void startBLiteGuide(String deviceType) {
        // Starts BLiteGuideActivity outside the startup flow, passing isBluetoothPaired true and
        // the int extra DeviceType 4.
        Intent bLiteIntent = new Intent(context, BLiteGuideActivity.class);
        bLiteIntent.putExtra("isStartupGuide", false);
        bLiteIntent.putExtra("isBluetoothPaired", true);
        bLiteIntent.putExtra("DeviceType", 4);
        context.startActivity(bLiteIntent);
    }

    /**
     * 启动到BOne的引导
     *
     * @param deviceType 配对设备类型
     */
    private void startBOneGuide(String deviceType) {
        // Unlike startBLiteGuide, DeviceType here is the string passed in, such as B1, B2 or N1.
        Intent intent = new Intent(context, BOneGuideActivity.class);
        intent.putExtra("isStartupGuide", false);
        intent.putExtra("isBluetoothPaired", true);
        intent.putExtra("DeviceType", deviceType);
        context.startActivity(intent);
    }

    /**
     * 获取绑定的K系列设备列表
     *
     * @return K系列设备列表
     */
    private List<DeviceItem> getKoneDeviceList() {
        // Returns an empty list when no user id is stored or the store returns null. Each non-null
        // K-one device becomes an unpaired, non-current entry of type 4 with connect state 0, its
        // own name and its device code.
        List<DeviceItem> aList = new ArrayList<DeviceItem>();
        String userId = BOneDBUtil.getUserIDFromDB(context);
        LogUtil.log("PariedDevicesSwitcher", "getKoneDeviceList() userId = " + userId);
        if (!TextUtils.isEmpty(userId)) {
            ArrayList<KoneDevice> koneDevices = NotificationStore.getDeviceList(context, userId);
            if (koneDevices != null) {
                for (KoneDevice koneDevice : koneDevices) {
                    if (koneDevice != null) {
                        DeviceItem item = new DeviceItem();
                        item.setConnectState(0);
                        item.setPaired(false);
                        item.setName(koneDevice.name);
                        item.setDeviceType(4);
                        item.setCurrent(false);
                        item.setDeviceCode(koneDevice.deviceCode);
                        aList.add(item);
                    }
                }
            }
        }
        return aList;
    }

    /**
     * 构造布局文件需要的参数集合
     *
     * @return 设备列表
     */
    private List<DeviceItem> buildDeviceList() {

        // Returns null only when deviceList is null; otherwise the same instance is cleared and
        // refilled.
        if (deviceList == null) {
            return null;
        }

        deviceList.clear();

        // A device code of -1 gives no current entry. Otherwise the current device goes first with
        // its code mapped to a list type, for example code 0 becomes type 1.
        if (DeviceTypeUtil.getDeviceCode(context) != -1) {
            DeviceItem talkBandItem = new DeviceItem();
            talkBandItem.setName(BOneUtil.getSelectDeviceTypeName(context));
            talkBandItem.setCurrent(true);
            talkBandItem.setPaired(2 == serviceUtil.getConnectState());
            talkBandItem.setDeviceType(mapDeviceTypeCode(DeviceTypeUtil.getDeviceCode(context)));
            deviceList.add(talkBandItem);
        }

        // K-one devices are listed only when the region supports them and the user is logged in.
        if (DeviceSupportUtil.isKoneRegionSupported(context) && BOneDBUtil.getLoginState(context)) {
            for (DeviceItem item : getKoneDeviceList()) {
                if (item != null) {
                    deviceList.add(item);
                }
            }
        }

        DeviceItem stepByPhoneItem = new DeviceItem(stepByPhoneText);
        if (DeviceTypeUtil.getDeviceCode(context) == 100) {
            stepByPhoneItem.setCurrent(true);
        }
        stepByPhoneItem.setDeviceType(7);

        DeviceItem huaweiWatchItem = new DeviceItem(huaweiWatchNameText);
        huaweiWatchItem.setPaired(false);
        huaweiWatchItem.setDeviceType(3);

        DeviceItem addNewDeviceItem = new DeviceItem(setUpDeviceText);
        addNewDeviceItem.setDeviceType(98);
        // The set-up entry (type 98) is always last. With device code 2 and no login, the list is
        // the current device of type 5 followed by this entry.
        deviceList.add(addNewDeviceItem);
        return deviceList;
    }

    /**
     * 构建含配对状态的设备列表
     *
     * @param pairStatus 是否配对成功的状态
     * @return 设备列表对象
     */
    private List<DeviceItem> buildDeviceListWithStatus(int pairStatus) {

        // Same null rule as buildDeviceList, but a different order. K-one devices come first, with
        // no region or login check. The current device follows with pairStatus as its connect
        // state, then the watch entry (type 3) and the set-up entry (type 98).
        if (deviceList == null) {
            return null;
        }

        deviceList.clear();
        for (DeviceItem item : getKoneDeviceList()) {
            if (item != null) {
                deviceList.add(item);
            }
        }

        if (DeviceTypeUtil.getDeviceCode(context) != -1) {
            DeviceItem talkBandItem = new DeviceItem();
            talkBandItem.setName(BOneUtil.getSelectDeviceTypeName(context));
            talkBandItem.setCurrent(true);
            talkBandItem.setPaired(2 == serviceUtil.getConnectState());
            talkBandItem.setDeviceType(mapDeviceTypeCode(DeviceTypeUtil.getDeviceCode(context)));
            talkBandItem.setConnectState(pairStatus);
            deviceList.add(talkBandItem);
        }

        DeviceItem addNewDeviceItem = new DeviceItem(setUpDeviceText);
        addNewDeviceItem.setDeviceType(98);

        DeviceItem huaweiWatchItem = new DeviceItem(huaweiWatchNameText);
        huaweiWatchItem.setPaired(false);
        huaweiWatchItem.setDeviceType(3);

        DeviceItem stepByPhoneItem = new DeviceItem(stepByPhoneText);
        if (DeviceTypeUtil.getDeviceCode(context) == 100) {
            stepByPhoneItem.setCurrent(true);
        }
        stepByPhoneItem.setDeviceType(7);
        deviceList.add(huaweiWatchItem);
        deviceList.add(addNewDeviceItem);
        return deviceList;
    }

    /**
     * 映射设备编码
     *
     * @param deviceCode 未知设备编码
     * @return 统一的设备编码
     */
    private int mapDeviceTypeCode(int deviceCode) {

        // Maps a DeviceTypeUtil code to the list types that switchDevice handles: 0 to 1, 1 to 2,
        // 2 to 5, 3 to 3, 4 to 8, 6 to 9, 99 to 6 and 100 to 7. Any other code is returned
        // unchanged.
        switch (deviceCode) {
            case 0:
                deviceCode = 1;
                break;
            case 1:
                deviceCode = 2;
                break;
            case 2:
                deviceCode = 5;
                break;
            case 3:
                deviceCode = 3;
                break;
            case 4:
                deviceCode = 8;
                break;
            case 6:
                deviceCode = 9;
                break;
            case 99:
                deviceCode = 6;
                break;
            case 100:
                deviceCode = 7;
                break;
            default:
                break;
        }
        return deviceCode;
    }

    /**
     * 更新设备连接状态
     *
     * @param deviceName B1设备名称
     * @param isBlueToothPaired 是否已配对
     */
    public void updateDeviceChecked(String deviceName, boolean isBlueToothPaired) {

        // Does nothing until the popup has created its adapter. After that it sets the paired flag
        // on every entry whose name equals deviceName, which may be none, and refreshes the
        // adapter.
        if ((null == deviceList) || (null == adapter)) {
            return;
        }

        int size = deviceList.size();
        if (size > 0) {
            for (int i = 0; i < size; ++i) {
                if (deviceList.get(i).getName().equals(deviceName)) {
                    deviceList.get(i).setPaired(isBlueToothPaired);
                }
            }
        }

        adapter.setDeviceList(deviceList);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新设备类型
     *
     * @param deviceName B1设备名称
     * @param deviceType 已配对设备类型
     */
    public void updateDeviceType(String deviceName, int deviceType) {

        // The int passed in is stored as the connect state of every entry named deviceName.
        if ((null != deviceList) && (deviceList.size() > 0)) {
            for (int i = 0; i < deviceList.size(); ++i) {
                if (deviceList.get(i).getName().equals(deviceName)) {
                    deviceList.get(i).setConnectState(deviceType);
                }
            }
        } else {
            // An empty list is rebuilt with the value as the current device's connect state. A
            // null list stays null, because the builder returns null for it.
            deviceList = buildDeviceListWithStatus(deviceType);
        }

        // The adapter exists only after the popup has been opened once, so before that only
        // deviceList changes.
        if (null != adapter) {
            adapter.setDeviceList(deviceList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 启动选择设备页面
     */
    private void startSelectDeviceActivity() {
        Intent intent = new Intent(context, SelectDeviceActivity.class);
        context.startActivity(intent);
    }

    /**
     * 展示提示框
     *
     * @param context 上下文
     */
    private void showIntroduceDialog(Context context) {
        // Shown when the phone entry is chosen but isBOneInstalled returns false; the OK button
        // only closes it.
        new AlertDialog.Builder(context)
                .setTitle(R.string.startup_introduce_dailog_title)
                .setMessage(R.string.startup_introduce_phone_dailog_content)
                .setPositiveButton(R.string.settings_button_ok, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    private void handleWatchMissing(Context context) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.log("PariedDevicesSwitcher", "OnKeyListener ", event.toString());
        // Back while the popup is open (focused false) resets the arrow and focused at once. The
        // hide animation is posted to this view's handler, so it starts on a later pass of the
        // message loop rather than during key dispatch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!getFocus()) {
                popupArrowView.setImageResource(R.drawable.down_botton_list);
                if (popupWindow != null) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            startHideAnimation();
                        }
                    });
                }
                setFocus(true);
            }
        }

        // The key event is always passed on to the parent class, whether or not the popup was
        // open.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * lock
     */
    public void lock() {
        LogUtil.log(context, "PariedDevicesSwitcher", "lock true ");
        // Only header taps and list item taps check this flag.
        locked = true;
    }

    /**
     * unlock
     */
    public void unlock() {
        LogUtil.log(context, "PariedDevicesSwitcher", "lock false ");
        locked = false;
    }
}
