/*
 * Runs a map-based sport tracking screen. On create it checks permissions, wraps the MapView in a
 * map object and hands that map to the sport manager. It then builds the settings dialog and
 * starts the voice and location services. About 100 ms later a posted message reads the saved
 * sport type and target, adds the half-screen data fragment and starts the sport. The fragment
 * drives start, pause, resume and stop through the SportController methods, which forward to the
 * sport manager, and the manager reports GPS text back through updateGpsStatus. The static
 * GaoDeMap.isStop flag is cleared on create and set again on stop and on destroy.
 */
package com.huawei.healthcloud.cardui.amap;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.fragment.SportDataControlHalfFragment;
import com.huawei.healthcloud.cardui.amap.module.GaoDeMap;
import com.huawei.healthcloud.cardui.amap.module.IGaoDeMap;
import com.huawei.healthcloud.cardui.amap.service.GaoDeLocationService;
import com.huawei.healthcloud.cardui.amap.service.VoiceEngService;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.view.DateTimeTextView;
import com.huawei.healthcloud.common.android.ui.BaseActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.view.CustomerSwitch;
import com.huawei.healthcloud.common.android.ui.view.dialog.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;

public class GaoDeMapTrackingMainActivity extends BaseActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        GaoDeSportManager$IMapViewListener, SportDataControlHalfFragment.SportController {
    private static final String TAG = "GaoDeMapTrackingMainActivity";
    private static final int COUNT_DOWN_TIME = 0;
    private static final int COUNT_DOWN_DISTANCE = 1;
    private static final int COUNT_DOWN_CALORIE = 2;
    private static final int FRAGMENT_TYPE_HALF_SCREEN = 0;  // 在图界面中的fragment
    private GaoDeSportManager mSportManager;
    private ImageView mTypeView; // 类型
    private SportDataControlHalfFragment mHalfFragment;
    private MapView mMapView;
    private DateTimeTextView mDateTimeTextView;
    private TextView mGpsSignalTextView; // Gps信号文字
    private Context mContext;
    private Resources mRes; // 资源
    /**
     * Starting value only; init overwrites it with the manager's sport type, and getMapTraking
     * overwrites it again from preferences.
     */
    private int mSportType = 258; // 选中的运动类型
    /**
     * Holds the target only between getMapTraking and startTarget; afterwards it is reset to
     * DEFAULT_TARGET, which equals this initial -1.
     */
    private int mTargetType = -1;   // 目标类型
    private static final int START_SPORT = 1;
    public float mTargetTypeValue = 1;  // 目标类型值
    private static final int DEFAULT_TARGET = -1;   //  默认类型
    private static final int DEFAULT_TARGET_VALUE = 1; // 默认值
    private Button mapSetting; // 地图设置按钮
    private Button mHalfFullMapSwitcher; // 切换按钮
    CustomDialog mSettingDialog;
    private CustomerSwitch talkSwitch;
    private MapTrackingSharedPreference mMapTrackingSp;
    /**
     * Posts START_SPORT instead of starting directly, so the start runs through handleMessage on
     * the handler's thread; onDestroy removes both this runnable and any queued message.
     */
    private Runnable getWatchStatusRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(START_SPORT);
        }
    };
    private IGaoDeMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.info(TAG, "mapTrakingActiivty savedInstanceState " + savedInstanceState);
        if (savedInstanceState != null) {
            // 丢弃保存的状态
            savedInstanceState = null;
        }
        // Passing null means the fragment manager restores no fragments, so checkFragmentAdded
        // finds none and a fresh half-screen fragment is added later.
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        // The return matters: without it the map, services and delayed start would be set up on an
        // activity that is already finishing.
        if (getIsMVersion()) {
            // 缺少存储写权限或定位权限时结束界面
            if (!checkPermissionIsPermit("android.permission.WRITE_EXTERNAL_STORAGE")
                    || !checkPermissionIsPermit("android.permission.ACCESS_FINE_LOCATION")) {
                finish();
                return;
            }
        }
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mMapView = (MapView) findViewById(R.id.sport_half_amap_map);

        // The map must exist before init, because init passes it to the sport manager with setMap.
        map = new GaoDeMap(mContext, mMapView);

        // Cleared here because stopSport and onDestroy leave it true after a previous session.
        GaoDeMap.isStop=false;
        // Receives null, since the saved state was discarded above.
        map.onCreate(savedInstanceState, true, true);
        init();
        // Created before the delayed START_SPORT runs, because getMapTraking reads from it.
        mMapTrackingSp = new MapTrackingSharedPreference(this);
        startVoiceService();
        // The location service registers itself with the manager, which starts its updates with the sport.
        startService(new Intent(this, GaoDeLocationService.class));
        if (mSportManager != null) {
            mSportManager.registMapViewListener(this);
        }
        // Sport start is delayed by 100 ms after onCreate returns.
        myHandler.postDelayed(getWatchStatusRunnable, 100);
    }

    /**
     * Preference values replace what init read from the manager, so the saved sport type wins over
     * the manager's own.
     */
    final void getMapTraking() {
        mTargetType = mMapTrackingSp.getTargetType();
        mTargetTypeValue = mMapTrackingSp.getTargetValue();
        mSportType = mMapTrackingSp.getSportType();
        startTarget();
    }
    /*
    * start voice service
    * */
    private void startVoiceService() {
        //  -----------语音开始
        Intent intent = new Intent(this, VoiceEngService.class);
        intent.setAction("action_voice_soundpool_enge");
        startService(intent);
    }
    /**
     * The Handler is created with the activity and bound to the thread constructing it; only
     * START_SPORT is acted on.
     */
    Handler myHandler = new Handler() { // handler处理
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_SPORT:
                    getMapTraking();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        LogUtil.info(TAG, "==onResume====");
        super.onResume();
        if (null != map) {
            map.onResume();
        }
    }

    @Override
    protected void onPause() {
        LogUtil.info(TAG, "==onPause====");
        super.onPause();
        if (null != map) {
            map.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != map) {
            map.onLowMemory();
        }
    }
    @Override
    protected void onDestroy() {
        LogUtil.info(TAG, "==onDestroy====");
        // Cancelling first keeps a pending start from reaching startTarget after the manager field
        // below is set to null.
        myHandler.removeCallbacks(getWatchStatusRunnable);
        myHandler.removeMessages(START_SPORT);
        super.onDestroy();
        GaoDeMap.isStop=true;
        if (null != map) {
            map.onDestroy();
        }
        if (null != mDateTimeTextView) {
            mDateTimeTextView.cancelTimer();
        }
        stopVoiceService();
        stopService(new Intent(this, GaoDeLocationService.class));
        // The listener is removed and the map reference cleared before the manager's own teardown,
        // so it holds no link to this activity or its map afterwards.
        if (null != mSportManager) {
            mSportManager.unRegistMapViewListener();
            mSportManager.setMap(null);
            mSportManager.onDestory();
            mSportManager = null;
        }
    }
    /*
    * stop voiceService
    * */
    private void stopVoiceService(){
        // The voice service is stopped by a local broadcast with this action, not by stopService
        // as the location service is.
        Intent intent = new Intent("action_stop_service");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }
    @Override
    public void setBehindContentView() {
    }

    @Override
    public LayoutModel getActivityLayout() {
        return new LayoutModel(R.layout.hw_show_amap_map, 0,
                R.color.countdown_target_bg, LayoutModel.BackgroundType.COLOR);
    }

    /**
     * This and the next two base-activity hooks opt out: no broadcast registration, no finish
     * intent and no data manager.
     */
    @Override
    public boolean isRegisterBroadcast() {
        return false;
    }

    @Override
    public Intent getIntentOfFinishWithBroadCastAction() {
        return null;
    }

    @Override
    public IDataManager creatDataManager() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only map_setting acts; clicks on sport_type, offline_map_button and
        // half_full_map_switcher match no working branch and do nothing.
        int viewId = v.getId();
        if (viewId == R.id.sport_type) {
            // 无操作
        } else if (viewId == R.id.offline_map_button) {
            // 无操作
        } else if (viewId == R.id.map_setting) {
            showSettingDialog();
        }
    }

    private void startTarget() {
        LogUtil.info(TAG, "selected sport type = " + mSportType);
        // Type and target reach the manager before the fragment is built and the sport starts.
        mSportManager.setSportType(mSportType);
        LogUtil.info(TAG, "mTargetType = " + mTargetType + ",mTargetTypeValue = " + mTargetTypeValue);
        mSportManager.setSportCountDownType(mTargetType);
        mSportManager.setSportCountDownTypeValue(mTargetTypeValue);
        // This new fragment may be discarded in initFragment if an attached one already exists.
        mHalfFragment = SportDataControlHalfFragment.newInstance(mTargetType, mTargetTypeValue);

        // Resets the fields once their values are in the manager and fragment; the next run reads
        // them from preferences again.
        mTargetType = DEFAULT_TARGET;   // 恢复默认值
        mTargetTypeValue = DEFAULT_TARGET_VALUE;
        initFragment();
        // The fragment transaction was only committed, not executed, so the sport can start before
        // the fragment is on screen.
        startSport();
    }

    private void init() {
        mRes = getmContext().getResources();
        // init and setMap run before anything else here reads from the manager.
        mSportManager = GaoDeSportManager.getInstance(mContext);
        mSportManager.init();
        mSportManager.setMap(map);
        mSportType = mSportManager.getSportType();
        mTypeView = (ImageView) findViewById(R.id.sport_type);
        mTypeView.setOnClickListener(this);
        mDateTimeTextView = (DateTimeTextView) findViewById(R.id.date_time);
        mGpsSignalTextView = (TextView) findViewById(R.id.sport_gps_signal);
        // The GPS label starts out showing the disabled text until the manager calls
        // updateGpsStatus.
        mGpsSignalTextView.setText(mRes.getString(R.string.hw_show_sport_gps_text,
                mRes.getString(R.string.hw_show_sport_gps_disable)));
        mapSetting = (Button) findViewById(R.id.map_setting);
        mapSetting.setOnClickListener(this);
        mHalfFullMapSwitcher = (Button) findViewById(R.id.half_full_map_switcher);
        mHalfFullMapSwitcher.setOnClickListener(this);
        // Must follow the manager setup, because initSettings reads the voice setting from it.
        initSettings();
    }

    @Override
    public void startSport() { // 开始运动
        mSportManager.startSport();
        // Before a first fix the current location is null and the camera stays put; otherwise it
        // pans there over 1000 ms.
        if (mSportManager.getCurrentLocation() != null) {
            map.animateCamera(mSportManager.getCurrentLocation(), 1000L, null);
        }
    }

    @Override
    public void resumeSport() {
        mSportManager.resumeSport();
        map.animateCamera(mSportManager.getCurrentLocation(), 1000L, null);
    }

    @Override
    public void pauseSport() {  // 暂停运动
        mSportManager.pauseSport();
    }

    @Override
    public void stopSport(boolean isStopsport) {  // 停止运动
        // finish triggers onDestroy, which stops the services and releases the manager.
        mSportManager.stopSport( this , isStopsport);
        GaoDeMap.isStop=true;
        finish();
    }

    private void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (null == fm) {
            LogUtil.info(TAG, "initFragment cannot get fragment manager");
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        if (null == transaction) {
            LogUtil.info(TAG, "initFragment cannot get fragment transaction");
            return;
        }
        // checkFragmentAdded may replace mHalfFragment with the already attached instance, so show
        // always targets the fragment in the container.
        if (false == checkFragmentAdded(FRAGMENT_TYPE_HALF_SCREEN)) {
            LogUtil.info(TAG, "initFragment add mHalfFragment");
            if (null == mHalfFragment) {
                mHalfFragment = new SportDataControlHalfFragment();
            }
            transaction.add(R.id.sport_data_and_control_container, mHalfFragment);
        }
        transaction.show(mHalfFragment);
        // Allows commit even after state was saved, since this runs from the delayed message and
        // can arrive after onSaveInstanceState.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void updateGpsStatus(String gpsText) {
        if (null != mGpsSignalTextView) {
            mGpsSignalTextView.setText(gpsText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed in every status, so back never leaves this screen; status 2 and
        // 3 only add a toast, and leaving goes through stopSport.
        int curStatus = mSportManager.getSportStatus();
        LogUtil.info(TAG, "onKeyDown curStatus = " + curStatus);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回键需要走单独一套逻辑
                if (2 == curStatus) { // 运动中返回
                    UiCommonUtil.toastPrompt(getApplicationContext(),
                            getResources().getString(R.string.hw_show_sport_back_toast_sporting));
                } else if (3 == curStatus) { // 暂停中返回
                    UiCommonUtil.toastPrompt(getApplicationContext(),
                            getResources().getString(R.string.hw_show_sport_back_toast_pause));
                }
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean validateSportData() {
        return mSportManager.validateSportData();
    }

    // 检查Fragment是否已经添加到activity
    private boolean checkFragmentAdded(int fragmentType) {
        FragmentManager fm = getSupportFragmentManager();
        if (null == fm) {
            LogUtil.info(TAG, "checkFragmentAdded cannot get fragment manager or fragments none");
            return false;
        }
        List<Fragment> fragments = fm.getFragments();
        if (null == fragments || 0 == fragments.size()) {
            LogUtil.info(TAG, "checkFragmentAdded fragments none");
            return false;
        }
        if (FRAGMENT_TYPE_HALF_SCREEN == fragmentType) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof SportDataControlHalfFragment) {
                    mHalfFragment = (SportDataControlHalfFragment) fragment;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean validateGpsSignalStrong() {
        return mSportManager.validateGpsSignalStrong();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The manager receives the switch state as 1 for on and 0 for off.
        if (compoundButton == talkSwitch) {
            if (isChecked) {
                mSportManager.setVoiceEnable(1);
            } else {
                mSportManager.setVoiceEnable(0);
            }
        }
    }

    private void showSettingDialog() {
        mSettingDialog.show();
    }
    /**
     * Static with a weak reference so the dialog's listener does not keep the activity alive;
     * returning false leaves the key for the dialog to handle as usual.
     */
    private static class MyOkKeyListener implements DialogInterface.OnKeyListener {
        private final WeakReference<GaoDeMapTrackingMainActivity> mActivity;

        public MyOkKeyListener(GaoDeMapTrackingMainActivity activity) {
            mActivity = new WeakReference<GaoDeMapTrackingMainActivity>(activity);
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
            GaoDeMapTrackingMainActivity activity = mActivity.get();
            if (null != activity) {
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    activity.mSettingDialog.dismiss();
                }
            }
            return false;
        }
    }
    // 定并布置弹出对话框
    private void initSettings() {
        // Built once during init; showSettingDialog reuses this instance.
        mSettingDialog = new CustomDialog.Builder(this)
                .setCancelable(true)
                .setContent(R.layout.hw_show_map_setting_dialog)
                .create();
        mSettingDialog.setOnKeyListener(new GaoDeMapTrackingMainActivity.MyOkKeyListener(this));
        // 布置Talk开关
        talkSwitch = (CustomerSwitch) mSettingDialog.getmContentView().
                findViewById(R.id.hw_map_show_talk_switch);
        talkSwitch.setOnCheckedChangeListener(this);
        // The listener is attached before the initial state is set, so a setChecked that fires it
        // writes the same value back through setVoiceEnable.
        boolean isTalk = mSportManager.getVoiceEnable();
        talkSwitch.setChecked(isTalk);
    }
}
