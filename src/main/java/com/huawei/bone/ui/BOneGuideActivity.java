/*
 * Walks the user through pairing a wearable with the phone, choosing the guide content from the
 * "DeviceType" string extra (B1, B2, B3 or N1). onCreate reads the launch extras, sets the header
 * title, binds the health service through serviceConnection, and may skip straight to
 * enterMainActivity. initGuideView inflates a ViewStub and shows either the pager, when not
 * paired, or the paired-guide container. The paired guide has two steps, showPairedGuide and
 * showSecondGuide, which swap views inside guideContainer; onClick and the back key move between
 * them using isWaitingSecondStep, while B3 leaves for BLiteGuideActivity instead. completePairing
 * hands deviceBinder to PairingHelper, and enterMainActivity routes to MainActivity during the
 * startup guide or to the change-success screen otherwise.
 */
package com.huawei.bone.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.helper.PairingHelper;
import com.huawei.bone.ui.setting.BLiteGuideActivity;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.util.ActivityCleaner;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.view.TalkBandGuideView;
import com.huawei.bone.view.TalkBandB2GuideView;
import com.huawei.bone.view.NecklaceGuideView;
import com.huawei.bone.view.details.BliteGuideView;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseTitleActivity;
import com.huawei.datadevicedata.datatypes.DeviceConnection;
import com.huawei.messagecenter.service.MessageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnClickListener so that a single onClick serves the buttons of both guide steps; each
 * step registers its buttons with this activity when it is built.
 */
public class BOneGuideActivity extends BaseTitleActivity implements View.OnClickListener{
    private ViewPager pager;
    private LinearLayout lastView;

    /**
     * 指引界面每个步骤的涂层
     */
    final int[] layoutIds = {
        R.layout.startup_guidance_second_activity,
        R.layout.startup_guidance_third_activity,
        R.layout.startup_guidance_fourth_activity
    };
    /**
     * One slot per layout in layoutIds, so three entries; onDestroy sets the array to null.
     */
    View[] guideViews = new View[layoutIds.length];

    /**
     * Set to this activity in onCreate and used afterwards for logging, DeviceUtil calls and
     * intents.
     */
    Context context;
    /**
     * 支持滚动的页面，没有接通蓝牙的时候有滚动的提示界面
     */
    
    private ViewStub guideStub = null;

    /**
     * Holds the views of the current paired-guide step; both step methods clear it, refill it, and
     * return early if it is null.
     */
    private LinearLayout guideContainer = null;
    /**
     * 连接Service，获取设备连接信息，设备是否连接的标志
     */
    DeviceConnection deviceBinder = null;

    /**
     * Header title looked up in onCreate and rewritten every time a guide step is shown; B3 always
     * gets the fixed blite_guide_title instead of the device name.
     */
    private TextView titleView = null;

    /**
     * 开机向导中使用
     */
    private boolean isStartupGuide = false;
    /**
     * Read from the intent; initGuideView uses it to show the pager (false) or the paired guide
     * container (true).
     */
    private boolean isBluetoothPaired = false;

    /**
     * True while the second step is showing, so the back key returns to the first step instead of
     * leaving the activity.
     */
    private boolean isWaitingSecondStep = false;

    /**
     * Together with device state 6, makes onCreate skip the guide and go straight to
     * enterMainActivity.
     */
    private boolean isEnterMainView = false;

    /**
     * The "B1" default is overwritten in onCreate by the extra, which may be null; every
     * comparison calls equals on a constant, so a null type falls through to the else branches.
     */
    String deviceType = "B1";
    /**
     * Type codes compared against deviceType; getConnectedDeviceType returns the same codes, or
     * the string "null".
     */
    String typeB1 = "B1";
    String typeB2 = "B2";
    String typeN1 = "N1";
    String typeB3 = "B3";
    
    /**
     * 根据不同的设备类型显示不同的引导界面
     */
    private TalkBandB2GuideView talkBandView;
    /**
     * Each helper view is created in showPairedGuide for its device type and released in
     * onDestroy.
     */
    private TalkBandGuideView talkBandHelper;
    private NecklaceGuideView necklaceView;
    private BliteGuideView bliteView;
    
    /**
     * Display name from getTitleByDeviceType, used for header titles and passed to the B1 and B2
     * guide views.
     */
    private String deviceTitle = "";
    /**
     * 引导界面的适配器,支持滚动
     */
    private PagerAdapter pagerAdapter = new GuidePagerAdapter(this);
    
     /**
      * showPairedGuide posts message 1 after 1000 ms; onClick removes messages 1 and 2 when moving
      * on, and onDestroy removes 1 to 4 so none arrive after the activity is gone.
      */
     Handler handler=new GuideHandler(this);
    
    /**
     * Bound in onCreate and unbound in onDestroy; the pair must stay matched because unbindService
     * fails for a connection that is not bound.
     */
    private final ServiceConnection serviceConnection = new GuideServiceConnection(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(context, "BOneGuideActivity", "onCreate");
        context = this;
        // All three flags default to false when the extra is absent.
        isEnterMainView=this.getIntent().getBooleanExtra("isEnterMainView", false);
        isStartupGuide = getIntent().getBooleanExtra("isStartupGuide", false);
        isBluetoothPaired = getIntent().getBooleanExtra("isBluetoothPaired", false);
        // Must be read before getTitleByDeviceType, which maps this value to the display title.
        deviceType = getIntent().getStringExtra("DeviceType");
        titleView = (TextView) findViewById(R.id.settings_head_devicetype_pair_title);
        this.deviceTitle = getTitleByDeviceType();
        LogUtil.debug(context, "BOneGuideActivity", "onCreate:" + deviceTitle);
        if (titleView != null) {
            if("B3".equals(deviceType)){
                titleView.setText(getResources().getString(R.string.blite_guide_title));
            } else {
                titleView.setText(deviceTitle);
            }
        }
        /*
         * 实例化要显示的view
         */
        initLastView();
        // 绑定健康服务
        Intent mIntent = new Intent("action_bind_health_phone_service");
        mIntent.setPackage(this.getPackageName());  
        // BIND_AUTO_CREATE starts the service if needed; connection callbacks arrive later on
        // GuideServiceConnection, so deviceBinder is not usable yet at this point.
        this.bindService(mIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        
        int currentState = DeviceUtil.getDeviceState(context);
        // When DeviceUtil reports state 6 and the caller passed isEnterMainView, the guide is
        // skipped: enterMainActivity routes onward and this activity finishes, and the service
        // binding is still released in onDestroy.
        if(6 == currentState && isEnterMainView) { 
            enterMainActivity();
            finish();
        }
    }

/**
 * 根据产品类型获取相应的标题
 *
 * @return 设备标题
 */
private String getTitleByDeviceType() {
    // Maps the type code to a string resource, for example "N1" to necklace_name_n1; a null or
    // unknown type returns the literal "B1" rather than a resource string.
    LogUtil.debug("BOneGuideActivity","getTitleByDeviceType() =" + deviceType);
    String deviceName = "B1";
    if (typeB1.equals(deviceType)) {
        deviceName = this.getResources().getString(R.string.talk_band_name_b1);
    } else if (typeB2.equals(deviceType)) {
        deviceName = this.getResources().getString(R.string.talk_band_name_b2);
    } else if (typeB3.equals(deviceType)) {
        deviceName = this.getResources().getString(R.string.talk_band_name_b3);
    } else if (typeN1.equals(deviceType)) {
        deviceName = this.getResources().getString(R.string.necklace_name_n1);
    }
    return deviceName;
}

    /**
     * lastView is hidden at the start of each paired step.
     */
    private void initLastView() {
        lastView = (LinearLayout) findViewById(R.id.linear_select_device_last);
    }
   @Override
   protected void onStart(){
       super.onStart();
       LogUtil.debug("BOneGuideActivity", "onStart");
   }
   
   
   @Override
   protected void onResume(){
       super.onResume();
       LogUtil.debug("BOneGuideActivity", "onResume");
   }
   
   
   @Override
    protected void onPause(){
         super.onPause();
         LogUtil.debug("BOneGuideActivity", "onPause");
   }
   
   
   @Override
    protected void onStop(){
         super.onStop();
         LogUtil.debug("BOneGuideActivity", "onStop");
   }
    
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(context, "BOneGuideActivity", "onDestroy()");
        // Removes every message code this handler is given so none is handled after the activity
        // is destroyed.
        if (handler != null) {
             handler.removeMessages(1);
             handler.removeMessages(2);
             handler.removeMessages(3);
             handler.removeMessages(4);
         }
        unbindService(this.serviceConnection);
        deviceBinder = null;
        guideViews = null;
        /**
         * 释放各引导视图
         */
         if (talkBandView != null) {
             talkBandView.release();
             talkBandView = null;
         }
         if (talkBandHelper != null) {
             talkBandHelper.release();
             talkBandHelper = null;
         }
        
         if(necklaceView != null){
             necklaceView.release();
             necklaceView = null;
         }
         if(bliteView != null){
             bliteView.release();
             bliteView = null;
         }
         ActivityCleaner.clean(this);
    }
    
    @Override
    protected boolean useCustomTitle() {
        return true;
    }

    /**
     * Inflates the stub once, then wires the title, container and pager from the inflated layout
     * before choosing which of the two areas is visible.
     */
    final void initGuideView() {
        this.guideStub = (ViewStub)findViewById(R.id.bone_guide_viewstub);
        
        View guideView = null;
        if (guideStub != null)
        {
            guideView = guideStub.inflate();
            if (guideView != null)
            {
                // The container and pager are looked up only inside this title check, so if the
                // inflated layout has no title view both stay null and the visibility calls below
                // do nothing.
                TextView title = (TextView) guideView.findViewById(R.id.settings_head_devicetype_title);
                if (title != null)
                {
                    if("B3".equals(deviceType)){
                        title.setText(getResources().getString(R.string.blite_guide_title));
                    } else {
                        title.setText(deviceTitle);
                    }
                    this.guideContainer = (LinearLayout) guideView
                            .findViewById(R.id.startup_content_help);
                    this.pager = (ViewPager) guideView.findViewById(R.id.vp_help);
                    if (pager != null) {
                        // pagerAdapter is created when the activity is constructed, so it is ready
                        // before any pager exists.
                        pager.setAdapter(pagerAdapter);
                       }
                }
            }
        }

        /**
         * 往布局中添加第一个页面
         */
        if (!isBluetoothPaired) {
            // 待蓝牙连接的情况
            this.setPagerVisible(true);
            this.setGuideVisible(false);
        } else {
            // 已经连接蓝牙的提示
            this.setPagerVisible(false);
            // Paired path: show the container and fill it with the first step right away.
            this.setGuideVisible(true);
            showPairedGuide();
        }
       
    }

    /**
     * GONE rather than INVISIBLE, so the hidden area takes no layout space; a null pager is
     * ignored, as is a null container below.
     */
    private void setPagerVisible(boolean visible) {
        if (null != this.pager) {
            pager.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    
    private void setGuideVisible(boolean visible) {
        if (null != this.guideContainer) {
            this.guideContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 已经连接上蓝牙后进行引导
     */
    private void showPairedGuide() {
        // Builds the first paired step: clears the container, inflates the step layout, and for
        // the matching device type hides the other three images and starts that type's animated
        // guide view. An unknown type hides all four.
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        if (this.guideContainer == null) {
            return;
        }
        this.guideContainer.removeAllViews();
        View viewFirst = LayoutInflater.from(this).inflate(R.layout.bt_paired_guidance_first_activity,
                null);
        View view_paried_b2 = viewFirst.findViewById(R.id.btn_bone_pair_view_img_b2);
        View view_paired_b1 = viewFirst.findViewById(R.id.btn_bone_pair_view_img_b1);
        View view_paired_n1 = viewFirst.findViewById(R.id.btn_bone_pair_view_img_n1);
        View view_paired_b3 = viewFirst.findViewById(R.id.btn_bone_pair_view_img_b3);
        // Example: deviceType "B2" takes the second branch, hides the b1, n1 and b3 images, shows
        // b2 and prepares and starts a TalkBandB2GuideView; the N1 branch starts its view without
        // a prepare call.
        if (typeB1.equals(deviceType)) {
            if (view_paried_b2 != null && view_paired_n1 != null) {
                view_paried_b2.setVisibility(View.GONE);
                view_paired_n1.setVisibility(View.GONE);
                view_paired_b3.setVisibility(View.GONE);
            }
            if (view_paired_b1 != null) {
                view_paired_b1.setVisibility(View.VISIBLE);
                talkBandHelper = new TalkBandGuideView(view_paired_b1, getApplicationContext(),deviceTitle);
                talkBandHelper.prepare();
                talkBandHelper.start();
            }

        } else if (typeB2.equals(deviceType)) {
            if (view_paired_b1 != null && view_paired_n1 != null) {
                view_paired_b1.setVisibility(View.GONE);
                view_paired_n1.setVisibility(View.GONE);
                view_paired_b3.setVisibility(View.GONE);
            }
            if (view_paried_b2 != null) {
                view_paried_b2.setVisibility(View.VISIBLE);
                talkBandView = new TalkBandB2GuideView(view_paried_b2, getApplicationContext(),deviceTitle);
                talkBandView.prepare();
                talkBandView.start();
            }
        } else if (typeN1.equals(deviceType)) {
            if (view_paired_b1 != null && view_paried_b2 != null) {
                view_paired_b1.setVisibility(View.GONE);
                view_paried_b2.setVisibility(View.GONE);
                view_paired_b3.setVisibility(View.GONE);
            }
            if (view_paired_n1 != null) {
                view_paired_n1.setVisibility(View.VISIBLE);
                necklaceView = new NecklaceGuideView(view_paired_n1, getApplicationContext());
                necklaceView.start();
            }
        } else if(typeB3.equals(deviceType)){
            if (view_paired_b1 != null && view_paried_b2 != null && view_paired_n1 != null) {
                view_paired_b1.setVisibility(View.GONE);
                view_paried_b2.setVisibility(View.GONE);
                view_paired_n1.setVisibility(View.GONE);
            }
            if (view_paired_b3 != null) {
                view_paired_b3.setVisibility(View.VISIBLE);
                // For B3 the back button reads "cancel", and in onClick it opens
                // SelectDeviceActivity before finishing.
                Button last = (Button) viewFirst.findViewById(R.id.btn_bone_pair_first_last);
                if (last != null) {
                    last.setText(getResources().getString(R.string.settings_button_cancal));
                }
                bliteView = new BliteGuideView(view_paired_b3, getApplicationContext());
                bliteView.prepare();
                bliteView.start();
            }
        } else {
            if (view_paired_b1 != null) {
                view_paired_b1.setVisibility(View.GONE);
            }
            if (view_paried_b2 != null) {
                view_paried_b2.setVisibility(View.GONE);
            }
            if (view_paired_n1 != null) {
                view_paired_n1.setVisibility(View.GONE);
            }
            if (view_paired_b3 != null) {
                view_paired_b3.setVisibility(View.GONE);
            }
        }
        // Next goes to the second step, or to BLiteGuideActivity for B3, and is labelled "start
        // pairing" for B3.
        Button next = (Button) viewFirst.findViewById(R.id.btn_bone_pair_first_next);

        if (next != null) {
            next.setOnClickListener(this);
            if("B3".equals(deviceType)){
                next.setText(getResources().getString(R.string.start_pairing));
            } else {
                next.setText(getResources().getString(R.string.startup_next));
            }
        }
        Button last = (Button) viewFirst.findViewById(R.id.btn_bone_pair_first_last);
        if (last != null) {
                last.setOnClickListener(this);
        }
        if (titleView != null) {
            if("B3".equals(deviceType)){
                titleView.setText(getResources().getString(R.string.blite_guide_title));
            } else {
                titleView.setText(deviceTitle);
            }
        }
        if (handler != null) {
            // Message 1 fires 1000 ms after the step is shown unless Next is pressed first.
            handler.sendMessageDelayed(handler.obtainMessage(1), 1000);
        }
        // The layout was inflated with a null parent, so it is added with explicit MATCH_PARENT
        // size after it is fully set up.
        this.guideContainer.addView(viewFirst, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

    }

    /**
     * 从第二个引导界面开始
     */
    private void showSecondGuide() {
        // Builds the second step the same way as the first: it sets type-specific labels for B1,
        // B2 and N1 and wires the Bluetooth settings, complete and back buttons. B3 does not reach
        // here from Next, and other types keep the layout's default texts.
        if (lastView != null) {
            lastView.setVisibility(View.GONE);
        }
        if (this.guideContainer == null) {
            return;
        }
        this.guideContainer.removeAllViews();
        View viewSecond = LayoutInflater.from(this).inflate(R.layout.bt_paired_guidance_second_activity,
                null);
        
        TextView deviceSettings = null;
        TextView ble_intruduce = null;
        TextView ble_help = null;
        if (viewSecond != null) {
            deviceSettings = (TextView) viewSecond.findViewById(R.id.startup_guidance_band_tv);
            ble_intruduce = (TextView) viewSecond.findViewById(R.id.startup_2_select_device);
            ble_help = (TextView) viewSecond.findViewById(R.id.startup_guidance_pair_intruduce);
        }
        if (typeB1.equals(deviceType)) {
            if (deviceSettings != null) {
                deviceSettings.setText(getResources().getString(R.string.startup_huawei_B1));
            }
            if (ble_intruduce != null) {
                ble_intruduce.setText(getResources().getString(R.string.startup_2_select_device));
            }
            setTitleText(ble_help, getString(R.string.startup_huawei_B1));
        } else if (typeB2.equals(deviceType)) {
            if (deviceSettings != null) {
                deviceSettings.setText(getResources().getString(R.string.startup_huawei_B2));
            }
            if (ble_intruduce != null) {
                ble_intruduce.setText(getResources().getString(R.string.startup_2_select_device_b2));
            }
            setTitleText(ble_help, getString(R.string.startup_huawei_B2));
        } else if(typeN1.equals(deviceType)) {
            
            if (deviceSettings != null) {
                deviceSettings.setText(getResources().getString(R.string.necklace_name_n1));
            }
            if (ble_intruduce != null) {
                // For N1 the description string is formatted with the necklace name as its
                // argument.
                ble_intruduce.setText(String.format(getResources()
                        .getString(R.string.startup_2_select_device_desc), getResources()
                        .getString(R.string.necklace_name_n1)));
            }
            setTitleText(ble_help, getString(R.string.necklace_name_n1));
        }
         
        ImageButton bluetoothSettings = null;
        Button lastButton = null;
        Button completeButton = null;
        if (viewSecond != null) {
            bluetoothSettings = (ImageButton) viewSecond.findViewById(R.id.startup_guidance_pair_settings_btn);
            completeButton = (Button) viewSecond.findViewById(R.id.btn_bone_pair_second_complete);
            lastButton = (Button) viewSecond.findViewById(R.id.btn_bone_pair_second_last);
        }
        if (bluetoothSettings != null) {
            bluetoothSettings.setOnClickListener(this);
        }
        if (completeButton != null) {
            completeButton.setOnClickListener(this);
        }
        if (lastButton != null) {
            lastButton.setOnClickListener(this);
        }
        if (titleView != null) {
            if("B3".equals(deviceType)){
                titleView.setText(getResources().getString(R.string.blite_guide_title));
            } else {
                titleView.setText(deviceTitle);
            }
        }
        if (this.guideContainer != null) {
            this.guideContainer.addView(viewSecond, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * Formats startup_bluetooth_title with the given name as its argument; a missing view is
     * ignored.
     */
    private void setTitleText(TextView bleTitle, String title) {
        if (bleTitle != null) {
            String bleText = this.getString(R.string.startup_bluetooth_title, title);
            bleTitle.setText(bleText);
        }
    }
    /**
     * 获取连接的设备的类型
     */
    final String getConnectedDeviceType(){
        // Derives a type code from the connected Bluetooth device's name and returns the string
        // "null", not a null reference, when it cannot. The local deviceType hides the field, so
        // the field is never changed here.
        LogUtil.debug("BOneGuideActivity", "getDeviceConnecType()");
        String deviceType = "null";
        
        /**
         * 获取设备类型
         */
        BluetoothDevice bluetoothDevice = null;
        if (null != this.deviceBinder) {
            try {
                // On RemoteException bluetoothDevice stays null, and the result is "null".
                bluetoothDevice = this.deviceBinder.getConnectedDevice();
            } catch (RemoteException e) {
                LogUtil.error(true, "BOneGuideActivity", "Exception e = " + e.getMessage());
            }
            if (bluetoothDevice != null) {
                String deviceName = bluetoothDevice.getName();
                LogUtil.debug(context, "BOneGuideActivity", "getDeviceConnectName now deviceName="
                        + deviceName);
                if (deviceName != null) {
                    // Checked in order, and only B1 and B2 need a leading space: a name "X B2"
                    // gives "B2", while "XB2" contains none of the four patterns and gives "null".
                    if (deviceName.contains(" B1")) {
                        deviceType = "B1";
                    } else if (deviceName.contains(" B2")) {
                        deviceType = "B2";
                    } else if (deviceName.contains("B3")) {
                        deviceType = "B3";
                    }else if (deviceName.contains("N1")) {
                        deviceType = "N1";
                    } else {
                        deviceType = "null";
                    }
                } else {
                    deviceType = "null";
                }
            } else {
                deviceType = "null";
            }
           
        }
        LogUtil.debug("BOneGuideActivity", "getDeviceConnecType name is :" + deviceType);
        return deviceType;
    }

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during the second step rebuilds the first step and consumes the event by returning
        // true; otherwise the default handling runs.
        if (KeyEvent.KEYCODE_BACK == keyCode && isWaitingSecondStep) {
            isWaitingSecondStep = false;
            showPairedGuide();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The flag is set before the branch, so for B3 it is cleared again; B3 launches
        // BLiteGuideActivity with DeviceType passed as the int 6 rather than a string, and this
        // activity is not finished.
        if (id == R.id.btn_bone_pair_first_next) {//第一个引导界面点击下一个进入第二个引导界面
            LogUtil.debug("BOneGuideActivity", "onClick: R.id.btn_bone_pair_first_next");
            sendTrackerEvent("BOneGuideActivity", "Click", "bone_pair_first_next", null, this);
            isWaitingSecondStep = true;
            if (handler != null) {
                handler.removeMessages(1);
                handler.removeMessages(2);
            }
            if(typeB3.equals(deviceType)){
                isWaitingSecondStep = false;
                Intent intent = new Intent(this,BLiteGuideActivity.class);
                intent.putExtra("isStartupGuide", isStartupGuide);
                intent.putExtra("DeviceType", 6);
                startActivity(intent);
            } else {
                showSecondGuide();
            }
        } else if (id == R.id.startup_guidance_pair_settings_btn) {//蓝牙设置界面
            LogUtil.debug("BOneGuideActivity", "onClick: R.id.startup_guidance_pair_settings_btn");
            sendTrackerEvent("BOneGuideActivity", "Click", "set_bluetooth", null, this);
            Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
            this.startActivity(intent);
        } else if (id == R.id.btn_bone_pair_second_last) {//第二个引导界面点击上一个时的动作
            LogUtil.debug("BOneGuideActivity", "onClick: R.id.btn_bone_pair_second_last");
            sendTrackerEvent("BOneGuideActivity", "Click", "bone_pair_second_last", null, this);
            isWaitingSecondStep = false;
            showPairedGuide();            
        } else if (id == R.id.btn_bone_pair_second_complete) {//第二个引导界面点击完成时的动作
            LogUtil.debug("BOneGuideActivity", "onClick: R.id.btn_bone_pair_second_complete");
            sendTrackerEvent("BOneGuideActivity", "Click", "bone_pair_second_complete", null, this);
            completePairing();
        } else if(id == R.id.btn_bone_pair_first_last){
            LogUtil.debug("BOneGuideActivity", "onClick: R.id.btn_bone_pair_first_last");
            sendTrackerEvent("BOneGuideActivity", "Click", "bone_pair_first_last", null, this);
            if(typeB3.equals(deviceType)){
                Intent intent = new Intent(context, SelectDeviceActivity.class);
                intent.putExtra("isStartupGuide", false);
                startActivity(intent);
            }
            finish();
        }
    }

    /**
     * 配对完成
     */
    private void completePairing() {
        // deviceBinder is passed as it stands, including null if it has not been set; the result
        // arrives through CompletePairingCallback.
        PairingHelper.checkPaired(this.deviceBinder, new CompletePairingCallback(this));
    }
    
    /**
     * During the startup guide, resets device selection and starts MainActivity with DeviceType
     * taken from the DeviceUtil code (0 to B1, 1 to B2, 2 to N1, 6 to B3; any other code adds no
     * DeviceType). Otherwise it shows the change-success screen. Both paths then report the bind
     * status, the numeric type code and the type name through MessageManager.
     */
    final void enterMainActivity(){
        LogUtil.debug(context, "BOneGuideActivity", "enterMainActivity: mIsStartupGuide = " + isStartupGuide);
        if (isStartupGuide) {   
          //重置Checked数据
            SelectDeviceActivity.resetIfDeviceChanged(context);
            SelectDeviceActivity.resetDeviceSelection(this);
            int connectedDeviceType = DeviceUtil.getDeviceType(this.context);
            Intent goDetail = new Intent(this, MainActivity.class);
            goDetail.putExtra("isStartupGuide", true);
            if(connectedDeviceType == 1){
                goDetail.putExtra("DeviceType", "B2");
            }else if (connectedDeviceType == 6) {   
                goDetail.putExtra("DeviceType", "B3");
            } else if (connectedDeviceType == 0) {
                goDetail.putExtra("DeviceType", "B1");
            } else if (connectedDeviceType == 2) {
                goDetail.putExtra("DeviceType", "N1");
            }
            goDetail.putExtra("EXTRA_IS_FROM_GUIDE_ACTIVITY“",true);
            // Both clear flags are added so the started activity replaces the screens behind it.
            goDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(goDetail);
        } else {
            SelectDeviceActivity.launchChangeSuccess(this, true);
        }
        
        Map<String, String> userFeel = new HashMap<String, String>();
        userFeel.put("bind_status", String.valueOf(true));
        userFeel.put("deviceTypeCode", String.valueOf(DeviceUtil.getDeviceType(context)));
        userFeel.put("deviceType", BOneUtil.getSelectDeviceTypeName(context));
        LogUtil.debug("BOneGuideActivity", "enterMainActivity ===>" + String.valueOf(DeviceUtil.getDeviceType(context)));
        LogUtil.debug("BOneGuideActivity", "enterMainActivity ===>" +  BOneUtil.getSelectDeviceTypeName(context));
        MessageManager.getInstance(context).report(context, userFeel);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.bone_guide_frame;
    }
    
    /**
     * Starts GuideServicePlatform as an activity, forwarding isStartupGuide and the DeviceType
     * string.
     */
    final void startGuideService(){
        Intent mIntent = new Intent(context, GuideServicePlatform.class);
        mIntent.putExtra("isStartupGuide", isStartupGuide);
        mIntent.putExtra("DeviceType", deviceType);
        startActivity(mIntent);
    }
}
