/*
 * Runs a sport-tracking screen that shows a Google map, with a half-screen data and control panel
 * on top. onCreate builds the views and the settings dialog, gets the shared GoogleSportManager,
 * starts GoogleLocationService and posts a START_SPORT message 100 ms later. The handler then
 * reads the saved target and sport type, passes them to the manager, attaches the panel fragment
 * and starts the sport. The map arrives on its own through onMapReady, which hands a
 * GoogleMapModel to the same manager, so the map may be ready before or after the sport starts.
 * The panel calls back through SportController, and stopSport and onDestroy release the manager
 * and the service.
 */
package com.huawei.healthcloud.cardui.amap;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.fragment.SportDataControlHalfFragment;
import com.huawei.healthcloud.cardui.amap.fragment.SportDataControlHalfFragment.SportController;
import com.huawei.healthcloud.cardui.amap.module.GoogleMapModel;
import com.huawei.healthcloud.cardui.amap.module.IGoogleMap;
import com.huawei.healthcloud.cardui.amap.service.GoogleLocationService;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.view.DateTimeTextView;
import com.huawei.healthcloud.common.android.ui.BaseActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel;
import com.huawei.healthcloud.common.android.ui.model.LayoutModel.BackgroundType;
import com.huawei.healthcloud.common.android.ui.view.CustomerSwitch;
import com.huawei.healthcloud.common.android.ui.view.dialog.CustomDialog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity that tracks a sport on a Google map.
 */
public class GoogleMapTrackingMainActivity extends BaseActivity implements OnClickListener,
    OnCheckedChangeListener, OnMapReadyCallback, GoogleSportManager.IMapViewListener, SportController {
    private static final String TAG = "GoogleMapTrackingMainActivity";
    /**
     * fragment type half screen.
     */
    private static final int FRAGMENT_TYPE_HALF_SCREEN = 0;
    /**
     * default count down target type.
     */
    private static final int DEFAULT_TARGET = -1;
    /**
     * default count down target value.
     */
    private static final int DEFAULT_TARGET_VALUE = 1;
    /**
     * count down type time.
     */
    private static final int COUNT_DOWN_TIME = 0;
    /**
     * count down type distance.
     */
    private static final int COUNT_DOWN_DISTANCE = 1;
    /**
     * count down type calorie.
     */
    private static final int COUNT_DOWN_CALORIE = 2;
    /**
     * message that starts the sport.
     */
    private static final int START_SPORT = 1;
    /**
     * sport type used for sporting task.
     */
    private int mSportType = 258;

    /**
     * count down target type.
     */
    private int mTargetType = DEFAULT_TARGET;

    /**
     * count down target value.
     */
    public float mTargetTypeValue = (float) DEFAULT_TARGET_VALUE;
    private MapTrackingSharedPreference mMapTrackingSp;
    private SportDataControlHalfFragment mHalfFragment;
    private Context mContext;

    private DateTimeTextView mDateTimeTextView;
    
    /**
     * show current gps signal status.
     */
    private TextView mGpsSignalTextView;
    private Resources mRes;
    private ImageView mTypeView;
    /**
     * Stays null until onMapReady runs, so every use below checks for null first.
     */
    private IGoogleMap map;
    private GoogleSportManager mSportManager;
    CustomDialog mSettingDialog;
    private CustomerSwitch talkSwitch;
    private Button mapSetting;
    private Button mHalfFullMapSwitcher;
    /**
     * Posted with a 100 ms delay from onCreate and removed in onDestroy, so a screen closed inside
     * that delay never starts a sport.
     */
    private Runnable getWatchStatusRunnable = new Runnable() {
        @Override
        public void run() {
            myHandler.sendEmptyMessage(START_SPORT);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.log(TAG, "mapTrakingActivity savedInstanceState " + savedInstanceState);
        // saved state is never handed to the base class
        super.onCreate(savedInstanceState != null ? null : savedInstanceState);
        mContext = this.getApplicationContext();
        // Without both storage and fine-location permission the screen closes at once, and none of
        // the manager, service or handler setup below runs.
        if (getIsMVersion()) {
            if (!checkPermissionIsPermit(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || !checkPermissionIsPermit(Manifest.permission.ACCESS_FINE_LOCATION)) {
                finish();
                return;
            }
        }
        // Routes the hardware volume keys to the music stream, which covers any voice prompts
        // played during the sport.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        SupportMapFragment mapFragment =
            (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            LogUtil.log(TAG, "onCreate() mapFragment is not null");
            mapFragment.getMapAsync(this);
        }
        // init must run before the listener registration below, because it is what assigns
        // mSportManager.
        init();
        mMapTrackingSp = new MapTrackingSharedPreference(this);
        startVoiceService();
        // The location service registers itself with the manager, which starts its updates with the sport.
        startService(new Intent(this, GoogleLocationService.class));
        if (null != mSportManager) {
            mSportManager.registMapViewListener(this);
        }
        myHandler.postDelayed(getWatchStatusRunnable, 100L);
    }

    /**
     * get map traking.
     */
    final void getMapTraking() {
        // Reads the target and sport type saved in preferences; these replace the sport type that
        // init took from the manager.
        mTargetType = mMapTrackingSp.getTargetType();
        mTargetTypeValue = mMapTrackingSp.getTargetValue();
        mSportType = mMapTrackingSp.getSportType();
        startTarget();
    }

    /**
     * start voice service.
     */
    private void startVoiceService() {
    }

    /**
     * onResume.
     */
    @Override
    protected void onResume() {
        LogUtil.log(TAG,"==onResume====");
        super.onResume();
        // Forwards the lifecycle to the map wrapper only once onMapReady has created it; the same
        // check guards onPause, onLowMemory and onDestroy.
        if (null != map) {
            map.onResume();
        }
    }

    /**
     * onPause.
     */
    @Override
    protected void onPause() {
        LogUtil.log(TAG,"==onPause====");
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

    /**
     * onDestroy.
     */
    @Override
    protected void onDestroy() {
        LogUtil.log(TAG, "==onDestroy====");
        // Pending start work is cleared first, so a START_SPORT message still queued cannot call
        // into a manager that is released further down.
        myHandler.removeCallbacks(getWatchStatusRunnable);
        myHandler.removeMessages(START_SPORT);
        super.onDestroy();
        // Marks the map model as stopped, the opposite of onMapReady, which clears the flag when a
        // map is attached.
        GoogleMapModel.setIsStop(true);
        if (null != map) {
            map.onDestroy();
        }
        if (null != mDateTimeTextView) {
            mDateTimeTextView.cancelTimer();
        }
        stopVoiceService();
        stopService(new Intent(this, GoogleLocationService.class));
        // Unregisters the listener and detaches the map before destroying the manager, then drops
        // the reference, because the manager comes from a shared getInstance and could otherwise
        // keep pointing at this screen.
        if (null != mSportManager) {
            mSportManager.unRegistMapViewListener();
            mSportManager.setMap(null);
            mSportManager.onDestory();
            mSportManager = null;
        }
    }

    private void stopVoiceService() {
    }

    @Override
    public void setBehindContentView() {

    }

    @Override
    public LayoutModel getActivityLayout() {
        return new LayoutModel(R.layout.hw_show_google_amap_map, 0, R.color.countdown_target_bg, BackgroundType.COLOR);
    }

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

    /**
     * onClick.
     * @param view ：View
     */
    @Override
    public void onClick(View view) {
        // The half/full map switcher is registered with this listener but falls through to
        // default, so tapping it does nothing here.
        switch (view.getId()) {
            case R.id.sport_type:
            case R.id.offline_map_button:
                // nothing to do for these buttons
                break;
            case R.id.map_setting:
                showSettingDialog();
                break;

            default:
                break;
        }

    }

    /**
     * Pushes sport type, countdown type and countdown value into the manager before creating the
     * panel with the same target. The fields are then reset to their defaults, so a later call
     * that does not reload preferences starts with no target (type -1, value 1).
     */
    private void startTarget() {
        LogUtil.log(TAG, "selected sport type = " + mSportType);
        mSportManager.setSportType(mSportType);
        LogUtil.log(TAG, "mTargetType = " + mTargetType + ",mTargetTypeValue = " + mTargetTypeValue);
        mSportManager.setSportCountDownType(mTargetType);
        mSportManager.setSportCountDownTypeValue(mTargetTypeValue);
        // This new instance is kept only if no SportDataControlHalfFragment is attached yet;
        // checkFragmentAdded replaces it with an existing one.
        mHalfFragment = SportDataControlHalfFragment.newInstance(mTargetType, mTargetTypeValue);
        mTargetType = DEFAULT_TARGET;
        mTargetTypeValue = (float) DEFAULT_TARGET_VALUE;
        initFragment();
        startSport();
    }

    /**
     * init sport data and map.
     */
    private void init() {

        // mRes is used at once to show the "GPS disabled" text until the manager reports a real
        // status through updateGpsStatus.
        mRes = getmContext().getResources();
        mSportManager = GoogleSportManager.getInstance(mContext);
        mSportManager.init();

        mSportType = mSportManager.getSportType();
        mTypeView = (ImageView) findViewById(R.id.sport_type);
        mTypeView.setOnClickListener(this);
        mDateTimeTextView = (DateTimeTextView) findViewById(R.id.date_time);
        mGpsSignalTextView = (TextView) findViewById(R.id.sport_gps_signal);
        mGpsSignalTextView.setText(mRes.getString(R.string.hw_show_sport_gps_text,
            mRes.getString(R.string.hw_show_sport_gps_disable)));

        mapSetting = (Button) findViewById(R.id.map_setting);
        mapSetting.setOnClickListener(this);
        mHalfFullMapSwitcher = (Button) findViewById(R.id.half_full_map_switcher);
        mHalfFullMapSwitcher.setOnClickListener(this);
        // Must run after the manager is initialised, because the dialog's voice switch takes its
        // first state from mSportManager.getVoiceEnable().
        initSettings();
    }

    /**
     * start sport.
     */
    @Override
    public void startSport(){
        LogUtil.log(TAG,"startSport is enter!");
        // The camera moves to the current location over 1000 ms only when both a fix and the map
        // exist; if the map is not ready yet, no camera move happens here.
        mSportManager.startSport();
        if (null != mSportManager.getCurrentLocation() && null != map) {
            map.animateCamera(mSportManager.getCurrentLocation(), 1000L, null);
        }
    }

    /**
     * resume sport.
     */
    @Override
    public void resumeSport(){
        mSportManager.resumeSport();
        if (null != map) {
            map.animateCamera(mSportManager.getCurrentLocation(), 1000L, null);
        }
    }

    /**
     * pause sport.
     */
    @Override
    public void pauseSport(){
        mSportManager.pauseSport();
    }

    /**
     * stop sport.
     */
    @Override
    public void stopSport(boolean isCountDown){
        // The manager is told whether the stop came from a finished countdown before the map model
        // is marked stopped and the screen closes.
        mSportManager.stopSport(this, isCountDown);
        GoogleMapModel.setIsStop(true);
        finish();
    }
    private void initFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager == null) {
            LogUtil.log(TAG, "initFragment cannot get fragment manager");
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        if (fragmentTransaction == null) {
            LogUtil.log(TAG, "initFragment cannot get fragment transaction");
            return;
        }

        // Adds the panel only when the fragment manager holds none, so a panel that is already
        // attached is reused and not stacked twice in the container.
        if (!checkFragmentAdded(FRAGMENT_TYPE_HALF_SCREEN)) {
            LogUtil.log(TAG, "initFragment add mHalfFragment");
            if (null == mHalfFragment) {
                mHalfFragment = new SportDataControlHalfFragment();
            }
            fragmentTransaction.add(R.id.sport_data_and_control_container, mHalfFragment);
        }
        fragmentTransaction.show(mHalfFragment);
        // Allows state loss because this runs from a delayed handler message, which can arrive
        // after the activity state has been saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * update the gps signal status on the sport screen.
     * @param status
     */
    @Override
    public void updateGpsStatus(String status) {
        if (null != mGpsSignalTextView) {
            mGpsSignalTextView.setText(status);
        }
    }
    /**
     * validata sport key.
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // isSport stays true for the back key in every sport status, so back is always consumed
        // and never closes the screen. Status 2 or 3 only adds a toast, and leaving goes through
        // stopSport. Every other key goes to the base class.
        boolean isSport = true;
        int curStatus = mSportManager.getSportStatus();
        LogUtil.log(TAG, "onKeyDown curStatus = " + curStatus);
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // 2: sporting, 3: paused
            if (2 == curStatus) {
                UiCommonUtil.toastPrompt(getApplicationContext(),
                    getResources().getString(R.string.hw_show_sport_back_toast_sporting));
            } else if (3 == curStatus) {
                UiCommonUtil.toastPrompt(getApplicationContext(),
                    getResources().getString(R.string.hw_show_sport_back_toast_pause));
            }
        } else {
            isSport = super.onKeyDown(keyCode, event);
        }
        return isSport;
    }

    /**
     * validate sport.
     * @return
     */
    @Override
    public boolean validateSportData() {
        return mSportManager.validateSportData();
    }

    
    
    /**
     * check whether the fragment has already been added.
     * 
     * @return true is added else false
     */
    private boolean checkFragmentAdded(int fragmentType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            LogUtil.log(TAG, "checkFragmentAdded cannot get fragment manager or fragments none");
            return false;
        }
        List<Fragment> fragments = fragmentManager.getFragments();

        // A null or empty list counts as "not added", so initFragment will add the panel.
        if (fragments == null || fragments.size() == 0) {
            LogUtil.log(TAG, "checkFragmentAdded fragments none");
            return false;
        }

        if (fragmentType == FRAGMENT_TYPE_HALF_SCREEN) {
            for (Fragment tmpFragment : fragments) {
                if (tmpFragment != null && tmpFragment instanceof SportDataControlHalfFragment) {
                    // Side effect: the attached instance becomes mHalfFragment, so the show() in
                    // initFragment targets the fragment that is really in the container.
                    mHalfFragment = (SportDataControlHalfFragment) tmpFragment;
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

    /**
     * Holds the activity weakly, so the dialog's listener does not keep a finished activity
     * reachable.
     */
    static class MyOkKeyListener implements DialogInterface.OnKeyListener {
        private final WeakReference<GoogleMapTrackingMainActivity> mActivity;

        public MyOkKeyListener(GoogleMapTrackingMainActivity activity) {
            this.mActivity =  new WeakReference<GoogleMapTrackingMainActivity>(activity);
        }

        /**
         * OnKey.
         * @param dialog : DialogInterface
         * @param keyCode : int
         * @param event : KeyEvent
         * @return false
         */
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            GoogleMapTrackingMainActivity activity = mActivity.get();
            if (activity != null) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back dismisses the settings dialog. Both key-down and key-up reach this
                    // point, so dismiss can be called twice. Returning false leaves the key to the
                    // dialog's default handling as well.
                    activity.mSettingDialog.dismiss();
                }
            }
            return false;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Only the voice switch is handled; the manager receives 1 for on and 0 for off.
        if (view == talkSwitch) {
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

    private void initSettings() {
        // Built once during init and reused on every tap of map_setting, so the switch keeps its
        // state between openings.
        mSettingDialog = new CustomDialog.Builder(this).setCancelable(true)
            .setContent(R.layout.hw_show_map_setting_dialog).create();

        mSettingDialog.setOnKeyListener(new MyOkKeyListener(GoogleMapTrackingMainActivity.this));

        talkSwitch = (CustomerSwitch) mSettingDialog.getmContentView().findViewById(R.id.hw_map_show_talk_switch);
        talkSwitch.setOnCheckedChangeListener(this);
        boolean voiceEnable = mSportManager.getVoiceEnable();
        talkSwitch.setChecked(voiceEnable);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.log(TAG, "mapTrakingActivity onMapReady");
        // A new model wraps each GoogleMap delivered, and the manager receives it so it can draw
        // the track; startSport and resumeSport use it for camera moves.
        map = new GoogleMapModel(mContext, googleMap);
        map.onCreate(null, true, true);
        GoogleMapModel.setIsStop(false);
        mSportManager.setMap(map);
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * handleMessage runs on the UI thread, where the fragment work in startTarget happens.
     */
    Handler myHandler = new Handler() {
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
}
