/*
 * Shows a radar-style compass screen that points the parent's phone toward a child's watch. It
 * combines the watch's position reports, polled from a remote service every 10 seconds, with the
 * phone's own heading, which a native PDR algorithm computes from gyroscope, accelerometer and
 * magnetometer readings. Sensor callbacks write the latest readings into shared arrays. A phone
 * thread samples them every 10 ms and runs the algorithm on each block of 100 samples, and a watch
 * thread drives the loading dialogs. A five-minute countdown, a close button, the back key and a
 * local broadcast all end the session through one shared dialog and the same close path.
 */
package com.huawei.kidwatch.feature.antiloss;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.common.util.LogUtil;
import com.huawei.datadevicedata.callback.DataListener;
import com.huawei.kidwatch.common.entity.BindUserService;
import com.huawei.kidwatch.common.entity.BindUserServiceProvider;
import com.huawei.kidwatch.common.entity.KidWatchManager;
import com.huawei.kidwatch.common.entity.ResponseListener;
import com.huawei.kidwatch.common.entity.model.BaseEntityModel;
import com.huawei.kidwatch.common.entity.model.GetPdrRetOEntityModel;
import com.huawei.kidwatch.common.entity.model.PDR;
import com.huawei.kidwatch.common.jni.PDRUtil;
import com.huawei.kidwatch.common.jni.PdrResultInfo;
import com.huawei.kidwatch.common.jni.SensorOffsetInfo;
import com.huawei.kidwatch.common.jni.SensorRawData;
import com.huawei.kidwatch.common.jni.UserInformation;
import com.huawei.kidwatch.common.ui.dialog.ProgressDialogUtil;
import com.huawei.kidwatch.common.ui.base.KidWatchBaseActivity;
import com.huawei.kidwatch.common.ui.view.CustomDialog;
import com.huawei.kidwatch.common.ui.view.CustomDialogBuilder;
import com.huawei.kidwatch.common.ui.view.DialogType;
import com.huawei.kidwatch.device.bluetooth.manager.BtDeviceManager;
import com.huawei.kidwatch.device.bluetooth.manager.KidWatchBtDevice;
import com.huawei.kidwatch.feature.R;
import com.huawei.kidwatch.feature.antiloss.service.KidWatchService;
import com.huawei.kidwatch.feature.antiloss.utils.AntilossUtils;
import com.huawei.kidwatch.feature.antiloss.view.CompassView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity that owns the whole radar session: sensors, native algorithm, two worker threads,
 * countdown timer, bound service and dialog state, all released in onDestroy.
 */
public class AntilossRadarImageActivity extends KidWatchBaseActivity implements View.OnClickListener{

    private static final String TAG = "AntilossRadarImageActivity";
    /**
     * Pause in milliseconds between two polls of the watch's PDR positions.
     */
    private static final int WATCH_PDR_RESULT_TIME = 10 * 1000;
    private static final float PHONE_ANGLE_TIME = 20;
    private static final int PHONE_PDR_RESULT_TIME = 1*1000;
    CompassView cvCompass;
    private Button btnCall, btnClose;
    TextView tvTime;
    BindUserService kidApi;
    WatchPdrRestltThread pdrRestltThread;
    private PhonePdrRestltThread phonePdrRestltThread;
    /**
     * Loop condition of the watch thread; cancel() clears it and the loop exits after its current
     * sleep.
     */
    boolean boolWatchPdrResultFlag = false;
    boolean boolPhonePdrResultFlag = false;
    /**
     * Buffer for one block of sampled readings, filled slot by slot by getPDRRawData and passed
     * whole to the native algorithm.
     */
    SensorRawData rawData = new SensorRawData();
    /**
     * Latest accelerometer reading in units of g, overwritten by each sensor callback and copied
     * out by the phone thread.
     */
    float[] accRawData = new float[3];
    float[] gyroRawData = new float[3];
    float[] magnRawData = new float[3];
    private float[] accPdrRawData = new float[100 * 3];
    private float[] gyroPdrRawData = new float[100 * 3];
    private float[] magnPdrRawData = new float[100 * 3];
    private Sensor gyroscopeSensor;
    private Sensor accelerometerSensor;
    private Sensor magneticFieldSensor;
    private SensorManager sensorManager;
    private SensorEventListener gyroscopeSensorListener;
    private SensorEventListener accelerometerSensorListener;
    private SensorEventListener magneticFieldSensorListener;
    static {
        // The native PDR library has to be loaded before any PDRUtil method is called, so it is
        // loaded once when the class loads.
        System.loadLibrary("PDR20150730_V116");
    }
    /**
     * Divisor that turns Android's m/s² accelerometer values into multiples of g; for example, a
     * reading of 9.8 becomes 1.0.
     */
    private static final float ACCELEROMETER_SENSOR_UNIT = 9.8f;
    /**
     * Watch positions kept for drawing; each successful poll appends to it, so points from earlier
     * polls stay in the list.
     */
    List<PDR> listKidPdr = new ArrayList<PDR>();
    PDRUtil pdrUtil = new PDRUtil(); //PDR Algorithm Object
    /**
     * Sampling interval of the phone thread in milliseconds, so one 100-sample block takes roughly
     * one second.
     */
    private static final int SENSOR_DELAY = 10;
    /**
     * Index of the next slot in rawData, from 0 to 99; it is reset to 0 once a block is handed to
     * the algorithm.
     */
    int intPhonePdrCount = 0;
    /**
     * Last non-null algorithm result, kept so the compass still gets a value when a run returns
     * null.
     */
    PdrResultInfo curPhonePdrResultInfo = new PdrResultInfo();

    CustomDialog radarDialog;
    protected final Handler handler = new Handler();
    private static final int DIALOG_LONDING_DATA_TYPE = 1;
    private static final int DIALOG_REPEAT_LONDING_DATA_TYPE = 2;
    private static final int DIALOG_CLOSE_RADAR_TYPE = 3;
    private static final int DIALOG_TIME_OUT_TYPE = 4;
    /**
     * Type of the dialog last built or updated; 0 means none yet. It decides whether an open
     * dialog is replaced, and whether the broadcast receiver and watch thread treat it as a
     * loading dialog.
     */
    int intCurDialogType = 0;

    /**
     * Wall-clock time at which the current 100-sample block started; used to measure how long the
     * block took.
     */
    long longPdrStartSystemTime = 0;
    long longPdrTime = 0;
    private CloseAntilossRadarImageBroadcast closeAntilossRadarImageBroadcast;

    //conn bt
    private KidWatchBtDevice curKWBtDevice;
    /**
     * The countdown timer starts out created but may be set to null by cancelRadarTimeoutTimer;
     * startRadarTimeoutTimer recreates it in that case.
     */
    private Timer timerRadarTimeout = new Timer();
    private TimerTask timerTaskRadarTimeout = new RadarTimeoutTimerTask();
    private ServiceConnection serviceConnection;
    KidWatchService kidWatchService;

    /**
     * Sets up the whole session in order. The service is bound and the algorithm initialised
     * before sampling starts. initServices must run before registerSensorListener, because it
     * supplies sensorManager and the sensors. The listeners are created before they are
     * registered. The phone sampling thread is posted one second after the watch thread and the
     * loading dialog.
     */
    @Override
    protected void initView() {
        LogUtil.info(true, TAG, "======Enter initView...");
        setContentView(R.layout.activity_antiloss_radar);
        // Marks the anti-loss feature as running for the rest of the app; onDestroy clears the
        // flag again.
        KidWatchManager.setAntilossRunning(true);
        curKWBtDevice = BtDeviceManager.getInstance(this).getCurrentDevice();

        closeAntilossRadarImageBroadcast = new CloseAntilossRadarImageBroadcast();
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rangein.close.antiloss.radarimage");
        // Listens locally for the close action, which swaps the current dialog for a timeout
        // dialog carrying the range-in message.
        LocalBroadcastManager.getInstance(this).registerReceiver(closeAntilossRadarImageBroadcast, intentFilter);
        initKidWatchService();
        closeAlarmAndVibrator();
        initKidWatchJni();
        initResources();
        initServices();
        initSensorListener();
        registerSensorListener();
        startWatchPdrRestltThread(true);
        showRadarDialog(DIALOG_LONDING_DATA_TYPE, 0, "");
        handler.postDelayed(startPdrThreadRunnable, 1*1000);
        startRadarTimeoutTimer();
    }

    /**
     * Binds the anti-loss service and saves it in kidWatchService once connected; closeAntiloss
     * later calls into it. The field is null before the connection comes up and after a
     * disconnect.
     */
    private void initKidWatchService(){
        LogUtil.info(true, TAG, "======Enter initKidWatchService");
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                kidWatchService = null;
                LogUtil.info(true, TAG, "onServiceDisconnected... ");
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                KidWatchService.KidWatchServiceBinder kidBinder = (KidWatchService.KidWatchServiceBinder) service;
                kidWatchService = kidBinder.getService();
                LogUtil.info(true, TAG, "onServiceConnected... kidWatchService = " + kidWatchService);
            }
        };
        Intent bindIntent = new Intent(this, KidWatchService.class);
        // Restricting the intent to this app's package keeps the bind on this app's own service.
        bindIntent.setPackage(getPackageName());

        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Stops the screen-on wake lock and the anti-loss alarm, so the alarm that led the user here
     * no longer sounds while the radar is shown.
     */
    private void closeAlarmAndVibrator(){
        LogUtil.info(true, TAG, "======Enter closeAlarmAndVibrator");
        AntilossUtils.getInstance(this).releaseScreenOnWakeLock();
        if(null != AntilossUtils.getInstance(this)) {
            AntilossUtils.getInstance(this).cancelAntilossAlarm();
        }
    }

    /**
     * Each listener only copies its event's three axis values into its shared array. The phone
     * thread reads whatever value is newest, so sensors running at different rates still give one
     * reading per 10 ms sample.
     */
    private void initSensorListener(){
        LogUtil.info(true, TAG, "======Enter initSensorListener");
        gyroscopeSensorListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                gyroRawData[0] = event.values[0];
                gyroRawData[1] = event.values[1];
                gyroRawData[2] = event.values[2];
            }
        };
        accelerometerSensorListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                accRawData[0] = event.values[0] / ACCELEROMETER_SENSOR_UNIT;
                accRawData[1] = event.values[1] / ACCELEROMETER_SENSOR_UNIT;
                accRawData[2] = event.values[2] / ACCELEROMETER_SENSOR_UNIT;
            }
        };
        magneticFieldSensorListener = new SensorEventListener() {
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

            public void onSensorChanged(SensorEvent event) {
                magnRawData[0] = event.values[0];
                magnRawData[1] = event.values[1];
                magnRawData[2] = event.values[2];
            }
        };
    }
    /**
     * Registers at the fastest rate so the arrays are refreshed more often than the 10 ms sampling
     * pace. A sensor the device lacks is null and is skipped, so its array stays at its last
     * value, all zeros at first.
     */
    private void registerSensorListener() {
        LogUtil.info(true, TAG, "======Enter registerSensorListener");
        if (gyroscopeSensor != null) {
            sensorManager.registerListener(gyroscopeSensorListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (accelerometerSensor != null) {
            sensorManager.registerListener(accelerometerSensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
        if (magneticFieldSensor != null) {
            sensorManager.registerListener(magneticFieldSensorListener, magneticFieldSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    private void unregisterSensorListener() {
        LogUtil.info(true, TAG, "======Enter unregisterSensorListener");
        if (gyroscopeSensor != null) {
            sensorManager.unregisterListener(gyroscopeSensorListener, gyroscopeSensor);
        }
        if (accelerometerSensor != null) {
            sensorManager.unregisterListener(accelerometerSensorListener, accelerometerSensor);
        }
        if (magneticFieldSensor != null) {
            sensorManager.unregisterListener(magneticFieldSensorListener, magneticFieldSensor);
        }
    }

    /**
     * Starts the native algorithm with fixed placeholder user values (1 for weight, height, age,
     * sex, step length and direction) and all sensor offsets at zero. The returned code is only
     * logged, so a failed init does not stop the screen.
     */
    private void initKidWatchJni() {
        LogUtil.info(true, TAG, "======Enter initKidWatchJni");
        UserInformation userInfo = new UserInformation();
        userInfo.setUserWeight(1.0f);
        userInfo.setUserHeight(1.0f);
        userInfo.setUserAge(1);
        userInfo.setUserSex(1);
        userInfo.setUserCalibrateStepLength(1.0f);
        userInfo.setUserCalibrateDirection(1.0f);

        SensorOffsetInfo sensorInfo = new SensorOffsetInfo();
        sensorInfo.setGyroOffsetA(0);
        sensorInfo.setGyroOffsetB(0);
        sensorInfo.setGyroOffsetC(0);
        sensorInfo.setMagnDeclination(0);
        sensorInfo.setMagnGeoA(0);
        sensorInfo.setMagnGeoB(0);
        sensorInfo.setMagnGeoC(0);
        sensorInfo.setMagnOffsetA(0);
        sensorInfo.setMagnOffsetB(0);
        sensorInfo.setMagnOffsetC(0);

        int initResult = pdrUtil.AlgInit(userInfo, sensorInfo);
        LogUtil.info(true, TAG, "initResult: " + initResult);
    }

    @SuppressLint("ResourceAsColor")
    private void initResources() {
        LogUtil.info(true, TAG, "======Enter initResources");
        // kidApi serves the watch thread's PDR requests; it must be set before that thread makes
        // its first request, which happens later in initView.
        kidApi = BindUserServiceProvider.getService(getApplicationContext());
        cvCompass = (CompassView) findViewById(R.id.antiloss_cv_compass_pointer);
        btnCall = (Button) findViewById(R.id.antiloss_btn_radar_call);
        btnCall.setOnClickListener(this);
        btnClose = (Button) findViewById(R.id.antiloss_btn_radar_close);
        btnClose.setOnClickListener(this);
        tvTime = (TextView) findViewById(R.id.antiloss_tv_time);
    }

    private void  initServices()
    {
        LogUtil.info(true, TAG, "======Enter initServices");
        sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
        gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magneticFieldSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
    }

    /**
     * Calls the watch's number directly if one is known. If the watch info is missing or the
     * number is empty, it opens the dialer instead so the user can dial by hand.
     */
    private void makeCall(){
        LogUtil.info(true, TAG, "======Enter makeCall");
        LogUtil.info(true, "===========Enter makeCall");
        if(null==KidWatchManager.getWatchInfo() || "".equals(KidWatchManager.getWatchInfo().phoneNumber)){
            LogUtil.error(true, TAG, "=====error to make call to watch,so call up the dial activity");
            Intent intent = new Intent("android.intent.action.CALL_BUTTON");
            startActivity(intent);
        }else{
            LogUtil.info(true, "=====Make Call To :", KidWatchManager.getWatchInfo().phoneNumber);
            Intent callintent = new Intent(Intent.ACTION_CALL);
            callintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callintent.setData(Uri.parse("tel://" + KidWatchManager.getWatchInfo().phoneNumber));
            startActivity(callintent);
        }
    }

    /**
     * The call button calls the watch. The close button does not close straight away but asks for
     * confirmation through the close dialog.
     */
    @Override
    public void onClick(View v) {
        LogUtil.info(true, TAG, "======Enter onClick");
        if (R.id.antiloss_btn_radar_call == v.getId()) {
            makeCall();
        } else if (R.id.antiloss_btn_radar_close == v.getId()) {
            showRadarDialog(DIALOG_CLOSE_RADAR_TYPE, 0, "");
        }
    }

    /**
     * Builds and shows one of the four dialog types and keeps only one open at a time. A dialog of
     * a different type dismisses the open one first. A repeat-loading request with count 1 builds
     * the dialog, and higher counts only rewrite its message. Nothing is shown once the activity
     * is finishing.
     */
    final void showRadarDialog(int type, int count, String strDialogContent) {
        LogUtil.info(true, TAG, "======Enter showRadarDialog type = " + type + " count = " + count +" message = "+strDialogContent);
        if(!isFinishing()) {
            if(type != intCurDialogType) {
                if (radarDialog != null && radarDialog.isShowing()) {
                    radarDialog.dismiss();
                }
            }
            CustomDialogBuilder builder = new CustomDialogBuilder(this);
            intCurDialogType = type;
            // Initial loading dialog shown while the first watch positions are fetched; it has no
            // buttons, so the watch thread or the receiver dismisses it.
            if(DIALOG_LONDING_DATA_TYPE == type){
                builder.setType(DialogType.PROGRESS);
                builder.setMessage(getResources().getString(R.string.IDS_plugin_feature_antiloss_radar_get_pdrdata));
            } else if(DIALOG_REPEAT_LONDING_DATA_TYPE == type) {
                // Count 1 is the first repeat request from the watch thread, which builds a
                // non-cancelable dialog with a confirm button. For example, counts 2 and 3 arrive
                // on later polls and take the else branch below.
                if(1 == count) {
                    builder.setMessage(getResources().getString(R.string.IDS_plugin_feature_antiloss_radar_get_pdrdata_count, count));
                    builder.setType(DialogType.PROGRESS);
                    builder.setCancelable(false);
                    builder.setPositiveButton(R.string.IDS_plugin_menu_contactmanage_sure_str, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            radarDialog.dismiss();
                            LogUtil.info(true, TAG, "=========Close PDR 1");
                            // The close-PDR command goes to the watch before the local shutdown
                            // starts.
                            AntilossUtils.getInstance(AntilossRadarImageActivity.this).closeKidWatchPdr(AntilossRadarImageActivity.this,"Close PDR 1,获取pdr的dialog中点取消");//先发送关闭pdr指令
                            closeAntiloss();
                        }
                    });
                } else {
                    // the repeat dialog is already shown, only its count text changes
                    radarDialog.setMessage(getResources().getString(R.string.IDS_plugin_feature_antiloss_radar_get_pdrdata_count, count));
                    return;
                }
            } else if(DIALOG_CLOSE_RADAR_TYPE == type){
                builder.setTitle(R.string.IDS_common_tips);
                builder.setMessage(R.string.IDS_plugin_feature_antiloss_radar_close);
                builder.setPositiveButton(R.string.IDS_common_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        radarDialog.dismiss();
                        LogUtil.info(true, TAG, "=========Close PDR 2，退出雷达图dialog中点确定");
                        AntilossUtils.getInstance(AntilossRadarImageActivity.this).closeKidWatchPdr(AntilossRadarImageActivity.this,"Close PDR 2，退出雷达图dialog中点确定"); //先发送关闭pdr指令
                        closeAntiloss();
                    }
                });
                builder.setNegativeButton(R.string.IDS_common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
            } else if(DIALOG_TIME_OUT_TYPE == type){
                builder.setTitle(R.string.IDS_common_tips);
                if("".equals(strDialogContent)){
                    builder.setMessage(R.string.IDS_plugin_feature_antiloss_radar_timeout_close);
                    builder.setPositiveButton(R.string.IDS_common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            radarDialog.dismiss();
                            closeAntiloss();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LogUtil.info(TAG, "onCancel ...");
                            closeAntiloss();
                        }
                    });
                }else{
                    builder.setMessage(strDialogContent);
                    builder.setPositiveButton(R.string.IDS_common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            radarDialog.dismiss();
                            // Removes any pending runnableKidSafeBack so it does not also try to
                            // go home and finish after this handler has done so.
                            handler.removeCallbacks(runnableKidSafeBack);
                            AntilossUtils.getInstance(AntilossRadarImageActivity.this).goToHomeActivity(AntilossRadarImageActivity.this);
                            finish();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            LogUtil.info(TAG, "onCancel ...");
                            handler.removeCallbacks(runnableKidSafeBack);
                            AntilossUtils.getInstance(AntilossRadarImageActivity.this).goToHomeActivity(AntilossRadarImageActivity.this);
                            finish();
                        }
                    });
                }
            }
            radarDialog = builder.create();
            // Touching outside does not dismiss, so the user has to pick a button; that keeps the
            // dialog state and the threads in step.
            radarDialog.setCanceledOnTouchOutside(false);
            radarDialog.show();
        }
    }

    /**
     * Shuts the session down. It sends command 9 to the device and tells the service to close
     * anti-loss. If Bluetooth is still connected, the activity finishes only after disconnecting;
     * otherwise it finishes at once.
     */
    final void closeAntiloss(){
        LogUtil.info(true, TAG, "======Enter closeAntiloss");
        curKWBtDevice.sendCommand(9);
        // kidWatchService is only set once the service connection comes up in initKidWatchService.
        kidWatchService.closeCurKidWatchAntiloss(true);
        if(BluetoothGatt.STATE_CONNECTED == curKWBtDevice.getConnectionState()){
            cutBtConnected();
        }else {
            finish();
        }
    }

    /**
     * Shows a blocking progress notice and disconnects. Success and failure both go on to
     * cutKidWatchConnect, so the screen closes whatever the disconnect returns.
     */
    private void cutBtConnected(){
        LogUtil.info(true, TAG, "======Enter cutBtConnected");
        ProgressDialogUtil.show(this, getResources().getString(R.string.IDS_plugin_feature_antiloss_close_notice), false);
        curKWBtDevice.disconnect(2, new DataListener() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.info(true, TAG, "cutBtConnected onSuccess o = " + o.toString());
                cutKidWatchConnect();
            }

            @Override
            public void onFailure(int i, String s) {
                LogUtil.info(true, TAG, "cutBtConnected onFailure i = " + i + " s = " + s);
                cutKidWatchConnect();
            }
        });
    }

    /**
     * Resets the device connection, then keeps the progress notice up for 5 seconds before
     * dismissing it and finishing.
     */
    final void cutKidWatchConnect(){
        curKWBtDevice.resetConnection();
        handler.postDelayed(new Runnable(){

            @Override
            public void run() {
                ProgressDialogUtil.dismiss();
                finish();
            }
        }, 1000*5);
    }
    @Override
    public void onBackPressed() {
        LogUtil.info(true, TAG, "======Enter onBackPressed");
        showRadarDialog(DIALOG_CLOSE_RADAR_TYPE, 0, "");
    }

    /**
     * true starts a new watch polling thread and false stops the current one through its flag. The
     * stop branch expects pdrRestltThread to be set already.
     */
    private void startWatchPdrRestltThread(boolean flag) {
        LogUtil.info(true, TAG, "======Enter startWatchPdrRestltThread flag:" + flag);
        if (flag) {
            pdrRestltThread = new WatchPdrRestltThread();
            pdrRestltThread.start();
        } else {
            pdrRestltThread.cancel();
        }
    }
    /**
     * The stop branch also removes the delayed start, so a destroy within the first second does
     * not start the thread afterwards.
     */
    final void startPhonePdrRestltThread(boolean flag) {
        LogUtil.info(true, TAG, "======Enter startPhonePdrRestltThread flag = " + flag);
        if (flag) {
            phonePdrRestltThread = new PhonePdrRestltThread();
            phonePdrRestltThread.start();
        } else {
            handler.removeCallbacks(startPdrThreadRunnable);
            if (null != phonePdrRestltThread) {
                phonePdrRestltThread.cancel();
            }
        }
    }
    protected Runnable startPdrThreadRunnable = new Runnable() {
        @Override
        public void run() {
            startPhonePdrRestltThread(true);
        }
    };

    /**
     * Samples the phone sensors every 10 ms into rawData. Each 100-sample block goes to the native
     * algorithm on the UI thread, and in between the compass angle is refreshed on every even
     * sample.
     */
    class PhonePdrRestltThread extends Thread{
        @Override
        public void run() {
            boolPhonePdrResultFlag = true;
            super.run();
            while (boolPhonePdrResultFlag) {
                try {
                    Thread.sleep(SENSOR_DELAY);
                    // Slot 0 starts a block, so its time is taken as the block's start time.
                    if(0 == intPhonePdrCount){
                        longPdrStartSystemTime = System.currentTimeMillis();
                        getPDRRawData();
                        intPhonePdrCount++;
                    }else{
                        getPDRRawData();
                        intPhonePdrCount++;
                        // every 100 samples the collected block is handed to the PDR algorithm
                        if(100 == intPhonePdrCount){
                            longPdrTime = System.currentTimeMillis() - longPdrStartSystemTime;
                            intPhonePdrCount = 0;
                            // Block duration in milliseconds divided by 100000, passed as the
                            // algorithm's time argument. For example, 100 samples that took 1250
                            // ms give 0.0125.
                            final float time = (float)longPdrTime / 100000;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    LogUtil.info(true, TAG, "RadarPhonePdrResultTimerTask time = " + time);
                                    // Runs on the UI thread, so the algorithm and the compass view
                                    // are used from one thread along with the attitude reads
                                    // below.
                                    PdrResultInfo curPdrResult = pdrUtil.AlgDataProcess(rawData, time);
                                    if(null != curPdrResult){
                                        curPhonePdrResultInfo = curPdrResult;
                                    }
                                    cvCompass.setKidWatchManagerPdrResult(curPhonePdrResultInfo);
                                    if(null != curPhonePdrResultInfo) {
                                        LogUtil.info(true, TAG, "RadarPhonePdrResultTimerTask curPhonePdrResultInfo = " + curPhonePdrResultInfo.toString());
                                    }
                                }
                            });
                        }else{
                            // Even counts 2, 4 … 98 read the current phone attitude, which moves
                            // the compass needle about every 20 ms between algorithm runs.
                            if(0==(intPhonePdrCount % 2)){
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        float fltPhoneAttitude = pdrUtil.getPhoneAttitude();
                                        cvCompass.setAngle(fltPhoneAttitude);
                                    }
                                });
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
                    boolPhonePdrResultFlag = false;
                }
            }
        }

        public void cancel() {
            boolPhonePdrResultFlag = false;
        }
    }


    /**
     * Copies the latest three-axis readings into slot intPhonePdrCount of each rawData array. For
     * example, slot 5 fills indices 15, 16 and 17, so each array needs room for 100 triples, that
     * is 300 floats.
     */
    public void getPDRRawData(){
        rawData.accRawData[intPhonePdrCount * 3] = accRawData[0];
        rawData.accRawData[intPhonePdrCount * 3 + 1] = accRawData[1];
        rawData.accRawData[intPhonePdrCount * 3 + 2] = accRawData[2];
        rawData.gyroRawData[intPhonePdrCount * 3] = gyroRawData[0];
        rawData.gyroRawData[intPhonePdrCount * 3 + 1] = gyroRawData[1];
        rawData.gyroRawData[intPhonePdrCount * 3 + 2] = gyroRawData[2];
        rawData.magnRawData[intPhonePdrCount * 3] = magnRawData[0];
        rawData.magnRawData[intPhonePdrCount * 3 + 1] = magnRawData[1];
        rawData.magnRawData[intPhonePdrCount * 3 + 2] = magnRawData[2];
    }

    /**
     * Polls the service for the watch's PDR positions every 10 seconds and shows progress until a
     * non-empty list arrives. count is the attempt number shown in the repeat dialog; 4 or more
     * means positions arrived or loading was cut short.
     */
    class WatchPdrRestltThread extends Thread {
        int count = 1;
        @Override
        public void run() {
            LogUtil.info(TAG, "WatchPdrRestltThread run");
            boolWatchPdrResultFlag = true;
            super.run();
            while (boolWatchPdrResultFlag) {
                try {
                    GetPdrRetOEntityModel model = new GetPdrRetOEntityModel();
                    model.deviceCode = KidWatchManager.getDeviceCode();
                    // The response is handled in a listener, so the count check below sees any
                    // change it makes to count either on this pass or on the next one.
                    kidApi.requestPdr(model, new ResponseListener() {
                        @Override
                        public void onResponse(BaseEntityModel response) {
                            GetPdrRetOEntityModel result = (GetPdrRetOEntityModel) response;

                            if (result.retCode == 0) {
                                List<PDR> listPDR = result.pdrList;
                                    if (listPDR != null && listPDR.size() >= 1) {
                                        // Any non-empty list sets count to 4. From then on no
                                        // repeat dialog appears, and an open loading dialog is
                                        // dismissed.
                                        count = 4;
                                        for (int i = 0; i < listPDR.size(); i++) {
                                            // Points with an X or Y of zero are skipped, so only
                                            // positions with both coordinates set are drawn.
                                            if ( (listPDR.get(i).getLocationX() == 0) || (listPDR.get(i).getLocationY()== 0) ) {
                                                continue;
                                            } else {
                                                listKidPdr.add(listPDR.get(i));
                                                LogUtil.info(true, TAG, "listPDR = " + listPDR.toString());
                                            }
                                        }
                                    }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The whole accumulated list is handed over each time, so
                                        // the compass redraws every position kept so far.
                                        cvCompass.setKidWatchPdrResult(listKidPdr);// use listKidPdr to draw: the list contains pdr of kid watch
                                        LogUtil.info(true, TAG, "listKidPdr = " + listKidPdr.toString());
                                    }
                                });

                            }
                        }
                    });
                    // Below 4 the repeat dialog is shown with the current count, and the count
                    // goes up after the call. For example, pass 1 builds the dialog with count 1,
                    // and passes 2 and 3 update its text to 2 and 3.
                    if (4 > count) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showRadarDialog(DIALOG_REPEAT_LONDING_DATA_TYPE, count++, "");
                            }
                        });
                    } else {
                        // The dialog is only dismissed if it is still a loading type, so a close
                        // or timeout dialog opened meanwhile stays open.
                        if( (DIALOG_REPEAT_LONDING_DATA_TYPE ==intCurDialogType
                                || DIALOG_LONDING_DATA_TYPE == intCurDialogType)
                                && null!=radarDialog
                                && radarDialog.isShowing()){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    radarDialog.dismiss();
                                }
                            });
                        }
                    }
                    Thread.sleep(WATCH_PDR_RESULT_TIME);// pdr 同步时间
                } catch (InterruptedException e) {
                    LogUtil.error(true, TAG, "Exception e = "+e.getMessage());
                    boolWatchPdrResultFlag = false;
                }
            }
        }

        public void cancel() {
            LogUtil.info(true, TAG, "======Enter cancel");
            boolWatchPdrResultFlag = false;
        }

        /**
         * Lets the broadcast receiver move count to 4, which stops the repeat-loading dialogs.
         */
        public void setCount(int count){
            LogUtil.info(true, TAG, "======Enter setCount " + count);
            this.count = count;
        }
    }

    /**
     * Undoes what initView set up: both threads are stopped by their flags, the sensors
     * unregistered, the native algorithm ended, the running flag cleared, the receiver removed,
     * the countdown cancelled and the service unbound.
     */
    @Override
    protected void onDestroy() {
        LogUtil.info(true, TAG, "======Enter onDestroy");
        super.onDestroy();
        startWatchPdrRestltThread(false);
        startPhonePdrRestltThread(false);
        unregisterSensorListener();
        pdrUtil.AlgEnding();
        KidWatchManager.setAntilossRunning(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeAntilossRadarImageBroadcast);
        cancelRadarTimeoutTimer();
        unbindService(serviceConnection);
    }

    /**
     * When a loading dialog is open, it is dismissed and the watch thread is stopped from
     * reopening it. Then, for the close action, the range-in timeout dialog is shown, and its
     * buttons return to the home screen.
     */
    public class CloseAntilossRadarImageBroadcast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A finishing activity ignores the broadcast, so no dialog is built on a closing
            // screen.
            if (isFinishing()) {
                return;
            }
            if(radarDialog.isShowing()) {
                radarDialog.dismiss();
                if (DIALOG_LONDING_DATA_TYPE == intCurDialogType || DIALOG_REPEAT_LONDING_DATA_TYPE == intCurDialogType) {
                    if (null != pdrRestltThread) {
                        pdrRestltThread.setCount(4);
                    }
                }
            }
            if("rangein.close.antiloss.radarimage".equals(action)){
                showRadarDialog(DIALOG_TIME_OUT_TYPE, 0, getString(R.string.IDS_plugin_feature_antiloss_radar_rangein_close));
            }
        }
    }



    /**
     * Replaces the task with a new one so a restarted countdown begins at the full five minutes.
     * The task runs immediately and then every second.
     */
    public void startRadarTimeoutTimer(){
        LogUtil.info(true, TAG, "=================Enter startAlarmTimeoutTimer");
        if(null == timerRadarTimeout){
            timerRadarTimeout = new Timer();
        }
        timerTaskRadarTimeout.cancel();
        timerTaskRadarTimeout = new RadarTimeoutTimerTask();
        timerRadarTimeout.schedule(timerTaskRadarTimeout, 0, 1*1000);
    }
    /**
     * Cancelling a Timer stops all its tasks. It is then set to null, so a later
     * startRadarTimeoutTimer creates a new one.
     */
    public void cancelRadarTimeoutTimer(){
        if(null != timerRadarTimeout) {
            timerRadarTimeout.cancel();
            timerRadarTimeout = null;
        }
    }

    /**
     * Counts down from 300 seconds, one tick per run, and shows the rest as minutes and seconds.
     * For example, the first tick shows 4 and 59, and tick 300 reaches 0.
     */
    public class RadarTimeoutTimerTask extends TimerTask {
        private int intTime = 5*60;
        String strTime;
        @Override
        public void run() {
            intTime -= 1;
            // intTime / 60 gives the minutes and intTime % 60 the seconds; for example, 125 gives
            // 2 and 5.
            strTime = (intTime / 60) + "分" + (intTime % 60) + "秒";
            // At zero the timer is cancelled before the UI update, so no further tick runs. The
            // timeout dialog with its default message then closes the session.
            if((intTime == 0)){
                cancelRadarTimeoutTimer();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(strTime);
                        showRadarDialog(DIALOG_TIME_OUT_TYPE, 0, "");
                    }
                });
            }else{
                LogUtil.info(true, TAG, " RadarTimeoutTimerTask strTime = " + strTime);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(strTime);
                    }
                });
            }
        }
    }

    /**
     * Sends the user to the home screen and closes this activity; the range-in dialog's buttons
     * remove it from the handler before doing the same themselves.
     */
    Runnable runnableKidSafeBack= new Runnable() {
        @Override
        public void run() {
            AntilossUtils.getInstance(AntilossRadarImageActivity.this).goToHomeActivity(AntilossRadarImageActivity.this);
            AntilossRadarImageActivity.this.finish();
        }
    };

}
