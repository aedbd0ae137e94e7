/*
 * Robolectric tests that send broadcasts into the app's own package and check what its receivers
 * then do. An unlock broadcast should start the phone service. Bluetooth turning on should move an
 * open pairing guide on to its no-device step. An invalid-token broadcast with no user signed in
 * should start no activity. An account-removal broadcast signs the user out under a Chinese locale
 * but not under a US one. Before sending, each test empties the shadow application's queues of
 * started and stopped services and started activities, then idles the main looper, so the
 * assertions see only what the broadcast caused.
 */
package com.huawei.bone.broadcast.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserConfigDao;
import com.huawei.bone.service.PhoneService;
import com.huawei.bone.ui.setting.BLiteGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The band app's receivers as Android delivers their broadcasts: ScreenBroadcastReceiver,
 * BleReceiver, TokenBroadcastReceiver and LoginStatusReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneReceiversTest {
    /**
     * Robolectric's application; its shadow records every service start and stop and every
     * activity start that the receivers make.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Forgets what the app's own start started, so a test sees only what its broadcast does. */
    private void drain() {
        // Each loop pops entries until its queue is empty, so the bodies stay empty. Without this,
        // a service the app started while it was being created would be read as the broadcast's
        // doing.
        while (shadowOf(app).getNextStartedService() != null) { }
        while (shadowOf(app).getNextStoppedService() != null) { }
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    private void send(String action) {
        drain();
        Intent intent = new Intent(action);
        // Limiting the intent to this package means only the app's own receivers get it.
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
        // sendBroadcast only queues delivery on the main looper, so idling it runs the receivers
        // before the test reads the shadow's queues.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unlockingTheScreenStartsThePhoneServiceToReconnect() {
        send("android.intent.action.USER_PRESENT");
        // Because send drained the queue first, the first service found here is the one the unlock
        // broadcast started.
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals(PhoneService.class.getName(), started.getComponent().getClassName());
    }

    private static String shownStep(Activity guide) {
        // Returns the simple class name of the fragment in the guide's content container, which
        // the tests use as the guide's current step; a missing fragment would throw here.
        return guide.getFragmentManager().findFragmentById(R.id.fragment_content).getClass().getSimpleName();
    }

    /** BleReceiver hands Bluetooth's turning on to the open pairing guide, whose scan then runs out. */
    @Test
    public void bluetoothTurnedOnStartsTheOpenPairingGuidesScan() {
        // Bluetooth starts off, so the no-device step can only be reached through the turn-on
        // broadcast sent below.
        BluetoothAdapter.getDefaultAdapter().disable();
        Intent guide = new Intent(app, BLiteGuideActivity.class);
        guide.putExtra("DeviceType", 6);
        // setup takes the guide through create, start and resume, so its first fragment is in
        // place before the looper is idled.
        ActivityController<BLiteGuideActivity> controller = Robolectric.buildActivity(BLiteGuideActivity.class, guide).setup();
        Activity activity = controller.get();
        // Forty seconds of main-looper time runs out any timer started while the guide was set up.
        // The check that follows shows the guide does not reach the no-device step while Bluetooth
        // is off.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        String before = shownStep(activity);
        assertFalse("ScanNoDeviceFragment".equals(before));

        // The adapter is switched on before the broadcast so that its state agrees with the
        // STATE_ON extra.
        BluetoothAdapter.getDefaultAdapter().enable();
        Intent on = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        on.setPackage(app.getPackageName());
        on.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON);
        app.sendBroadcast(on);
        // A second forty seconds lets the scan started by the broadcast run to its end, after
        // which the guide shows ScanNoDeviceFragment.
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
        assertEquals("ScanNoDeviceFragment", shownStep(activity));
        // Taking the guide through pause, stop and destroy ends the activity before the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void anInvalidTokenOfASignedOutUserShowsNoExpiryDialog() {
        Intent intent = new Intent("com_huawei_healthcloud_hw_data_request_action_token_invalidation");
        // send is not used here because this intent needs an extra, so the queues are drained by
        // hand just before sending.
        intent.setPackage(app.getPackageName());
        intent.putExtra("EXCEPTION_CODE", 401);
        drain();
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        // No user is signed in during this test, so the 401 invalidation must start no activity,
        // the expiry dialog included.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * The locale qualifier is the only difference from the next test, and it decides whether
     * account removal signs the user out.
     */
    @Config(qualifiers = "zh-rCN")
    @Test
    public void removingTheHuaweiAccountLogsItsUserOutAndStopsTheServices() {
        Host.signIn("u1", "token-u1");
        // The test checks that it starts from a logged-in state, so the assertion after the
        // broadcast shows a real change.
        assertTrue(BOneDBUtil.getLoginState(app));
        send("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // The user's config row is queried again through a new DAO, so the logout must have
        // reached the database.
        assertFalse(new UserConfigDao(app).queryUserConfig("u1").loggedIn);
        Intent stopped = shadowOf(app).getNextStoppedService();
        // Logging out also stops a service, which the shadow records as a stopped-service intent.
        assertNotNull(stopped);
    }

    @Config(qualifiers = "en-rUS")
    @Test
    public void removingTheAccountOutsideChinaKeepsTheUserSignedIn() {
        Host.signIn("u1", "token-u1");
        assertTrue(BOneDBUtil.getLoginState(app));
        send("com.huawei.hwid.ACTION_REMOVE_ACCOUNT");
        // Under the US locale the same broadcast leaves the row logged in and stops no service.
        assertTrue(new UserConfigDao(app).queryUserConfig("u1").loggedIn);
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
