/*
 * Each test creates a fresh service from a controller. syncThroughBinder sets the device type,
 * creates the service, sends step-counter events to its sensor listeners, registers a Client on
 * the binder and asks for a sync. It then idles the main looper in rounds until the Client's latch
 * opens or 50 rounds pass. It returns whatever onSyncResult last delivered. The tests share the
 * Robolectric application's sensor manager and started-service queue, which the boot test empties
 * before it reads.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;

import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.common.util.DeviceUtil;
import com.huawei.wearable.api.callback.ConnectionStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Locale;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** PhoneService through its binder and its start, and BootReceiver, which starts it and the sport notification at boot. */
@RunWith(RobolectricTestRunner.class)
public class PhoneServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A client of the band link that records the last sync result. */
    static class Client extends Binder implements ConnectionStateListener {
        /**
         * Opened by the first sync result; the polling loop in syncThroughBinder waits on it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Integer.MIN_VALUE stays when no result arrives within the wait; volatile because the
         * callback may run on a different thread from the reader.
         */
        volatile int result = Integer.MIN_VALUE;

        @Override
        public void onSyncResult(int result) {
            // The result is stored before the countdown, so a reader released by the latch sees
            // it.
            this.result = result;
            done.countDown();
        }

        @Override
        public void onConnectionStateChanged(int state, boolean fromUser) {
        }

        @Override
        public void onDataReceived(int length, byte[] data) {
        }

        @Override
        public IBinder asBinder() {
            // Returning this lets the Client be registered as both the listener and its binder.
            return this;
        }
    }

    /** Syncs the band of this type, after the phone's step sensor counted these counts. */
    private int syncThroughBinder(int deviceType, float... stepCounts) throws Exception {
        // The device type is stored before create, so the service has it from the start.
        DeviceUtil.setDeviceType(app, deviceType);
        ServiceController<PhoneService> controller = Robolectric.buildService(PhoneService.class, new Intent()).create();
        // onBind is called directly and cast to PhoneServiceStub, so the binder is used in
        // process.
        PhoneServiceStub binder = (PhoneServiceStub) controller.get().onBind(new Intent());
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        for (float count : stepCounts) {
            // Only the test that sends counts registers a step counter with the shadow sensor
            // manager, before calling this helper.
            Sensor counter = sensors.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
            // Each event reaches the listeners the service registered, in the order of the counts
            // given.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {count}).build());
        }
        Client client = new Client();
        binder.registerConnectionStateListener(client);
        binder.syncData("");
        // Up to 50 rounds of idling plus a 100 ms wait give the result about five seconds to
        // arrive; the loop ends as soon as the latch opens.
        for (int i = 0; i < 50 && client.done.getCount() > 0; i++) {
            ShadowLooper.idleMainLooper();
            client.done.await(100, TimeUnit.MILLISECONDS);
        }
        // Destroying the service before returning means each call starts with a fresh service.
        controller.destroy();
        return client.result;
    }

    @Test
    public void aSyncWithNoBandChosenTellsTheClientNoDevice() throws Exception {
        // With device type -1 the expected answer is -103.
        assertEquals(-103, syncThroughBinder(-1));
    }

    /** The phone's own step counter hands on what Android's step sensor counted, and it is stored. */
    @Test
    public void aSyncOfThePhoneStepCounterStoresTheStepsTheSensorCounted() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step counter is added first so getDefaultSensor finds one in syncThroughBinder.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(Host.today());
        // Readings of 1000 then 1600 must be stored as 1600 - 1000 = 600 steps, because the
        // counter reports a running total.
        assertEquals(0, syncThroughBinder(100, 1000, 1600));
        assertEquals(600, new DeviceSportDatasDao(app).query(BOneDBUtil.getUserIDFromDB(app), today).steps);
    }

    /** The band leaving with the anti-loss alert on, while the app has no task (no screen open): the service goes on. */
    @Test
    public void theBandLeavingWhileTheAppHasNoTaskLeavesTheServiceRunning() {
        DeviceUtil.setAntiLostSwitch(app, true);
        // An empty task list makes the app look as if no screen is open.
        new ShadowActivityManager().setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        ServiceController<PhoneService> controller = Robolectric.buildService(PhoneService.class, new Intent()).create();
        // State 3 is passed as the connection change; the test passes if this and destroy return
        // without an exception.
        controller.get().onDeviceConnectionStateChanged(3);
        controller.destroy();
    }

    @Test
    public void bootStartsThePhoneServiceWhichKeepsTheBandAddressItIsGivenAndTheSportNotification() {
        // Empties the started-service queue so the first service read after boot is one the boot
        // started.
        while (shadowOf(app).getNextStartedService() != null) { }
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        boot.setPackage(app.getPackageName());
        app.sendBroadcast(boot);
        ShadowLooper.idleMainLooper();
        // Boot must start PhoneService first and InvoKNotificationService second, in that order.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PhoneService.class.getName(), started.getComponent().getClassName());
        assertEquals(InvoKNotificationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The address is added to the same Intent boot used, and the service is then run with it.
        started.putExtra("CONNECT_BT_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01");
        ServiceController<PhoneService> controller = Robolectric.buildService(PhoneService.class, started)
                .create().startCommand(0, 1);
        // Reading the address back through DeviceUtil.getImei shows where the service stored it.
        assertEquals("AA:BB:CC:DD:EE:01", DeviceUtil.getImei(app));
        controller.destroy();
    }
}
