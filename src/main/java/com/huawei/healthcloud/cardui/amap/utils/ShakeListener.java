/*
 * Detects a shake from the accelerometer and reports it through OnShakeListener. register
 * subscribes to the default accelerometer, and onSensorChanged compares each sample with the
 * previous one. A large enough change posts onShake on the Handler 300 ms later; unregister stops
 * the events. The last sample and its time are kept in fields between callbacks.
 */
package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.huawei.common.util.LogUtil;

public class ShakeListener implements SensorEventListener {
    private static final int SPEED_SHRESHOLD = 4000;
    private static final String TAG = "ShakeListener";
    private static final int UPTATE_INTERVAL_TIME = 70;
    private Context mContext;
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    OnShakeListener onShakeListener;
    private Handler shakeHandler;
    private Sensor sensor;
    private SensorManager sensorManager;

    /**
     * The Handler binds to the constructing thread's Looper, so construct this on a thread that
     * has one; onShake runs on that thread.
     */
    public ShakeListener(Context context) {
        this.mContext = context;
        this.shakeHandler = new Handler();
    }

    public void register() {
        this.sensorManager = (SensorManager) this.mContext.getSystemService("sensor");
        if (this.sensorManager != null) {
            // Type 1 is the accelerometer and rate 1 is SENSOR_DELAY_GAME. Nothing is registered
            // when the manager or the sensor is unavailable.
            this.sensor = this.sensorManager.getDefaultSensor(1);
            if (this.sensor != null) {
                this.sensorManager.registerListener(this, this.sensor, 1);
            }
        }
    }

    public void unregister() {
        if (this.sensorManager != null) {
            this.sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - this.lastUpdateTime;
        // Samples closer together than 70 ms are dropped. Speed is the length of the change in
        // acceleration divided by the interval, times 10000: a change of 30 over 70 ms gives about
        // 4286, which reaches the 4000 threshold.
        if (timeInterval >= 70) {
            this.lastUpdateTime = currentUpdateTime;
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            float diffX = x - this.lastX;
            float diffY = y - this.lastY;
            float diffZ = z - this.lastZ;
            this.lastX = x;
            this.lastY = y;
            this.lastZ = z;
            double speed = (Math.sqrt((double) (((diffX * diffX) + (diffY * diffY)) + (diffZ * diffZ))) / ((double) timeInterval)) * 10000.0d;
            if (speed >= 4000.0d) {
                LogUtil.log(TAG, new String[]{"speed =" + speed});
                this.shakeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // setOnShakeListener must have been called by this point, because the
                        // field is read without a null check.
                        ShakeListener.this.onShakeListener.onShake();
                    }
                }, 300);
            }
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
