/*
 * Stand-in for the phone's step counter SDK (com.huawei.motion.step.PhoneStepManager): the phone
 * itself is the device, always in reach and linked from the start. While linked it listens to Android's step counter sensor
 * and hands on the steps the sensor counts: today's steps, in the day's 144 slots of ten minutes.
 */

package com.huawei.motion.step;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.huawei.wearable.api.device.data.SportDetailData;
import com.huawei.wearable.api.device.manager.HealthManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PhoneStepManager extends HealthManager implements SensorEventListener {

    private static final int SLOTS = 144;

    private static PhoneStepManager instance;

    private final SensorManager sensorManager;

    /** The sensor's count (steps since the phone started) at the last event; -1 before one. */
    private long lastCount = -1;

    private String day;

    private int[] slots = new int[SLOTS];

    private PhoneStepManager(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized PhoneStepManager getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneStepManager(context.getApplicationContext());
            // The phone is the device: it is linked from the start.
            instance.connect(null);
        }
        return instance;
    }

    @Override
    protected boolean isInReach() {
        return true;
    }

    @Override
    public void connect(android.bluetooth.BluetoothDevice device) {
        super.connect(device);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void disconnect() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.disconnect();
    }

    @Override
    public synchronized void onSensorChanged(SensorEvent event) {
        long count = (long) event.values[0];
        Calendar now = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(now.getTime());
        if (!today.equals(day)) {
            day = today;
            slots = new int[SLOTS];
        }
        if (lastCount >= 0 && count > lastCount) {
            slots[(now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) / 10] += (int) (count - lastCount);
        }
        lastCount = count;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected synchronized int[] readTotals() {
        int steps = 0;
        for (int slot : slots) {
            steps += slot;
        }
        return new int[]{steps, 0, 0};
    }

    @Override
    protected synchronized ArrayList<SportDetailData> readSportDays() {
        ArrayList<SportDetailData> days = new ArrayList<SportDetailData>();
        if (day != null) {
            SportDetailData today = new SportDetailData();
            today.setDate(day);
            today.setSteps(slots.clone());
            today.setSportTypes(new int[SLOTS / 10 + 1]);
            today.setCalories(new int[SLOTS / 10 + 1]);
            today.setStepLengths(new int[SLOTS / 10 + 1]);
            days.add(today);
        }
        return days;
    }

    @Override
    public synchronized void release() {
        super.release();
        synchronized (PhoneStepManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
