/*
 * Robolectric tests of PhoneService, each set up by storing a device type with DeviceUtil before
 * the service is built. The tests bind through onBind, which returns a PhoneServiceStub, and
 * register a PhoneServiceTest.Client whose result field records what the service reports. They
 * cover connecting when Bluetooth comes on, a sync that connects a paired B2 through BandStandIn
 * and follows its disconnect, a sync that stores the band's days and ends with result 0, and the
 * anti-loss alert after a disconnect.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.widget.Switch;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.remote.PhoneServiceStub;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.bone.ui.setting.AntiLostRemind;
import com.huawei.bone.ui.setting.AntiLostRemindDialog;
import com.huawei.common.util.DeviceUtil;
import com.huawei.health.device.service.BandStandIn;
import com.huawei.wearable.api.device.data.SportDetailData;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/** The phone service and a B0 band: its stored address, its link state and the anti-loss alert. */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bluetoothComingOnConnectsTheB0AtTheAddressKeptForIt() {
        DeviceUtil.setDeviceType(app, 4);
        // The start intent carries the band address, and startCommand runs onStartCommand with
        // flags 0 and start id 1.
        ServiceController<PhoneService> controller = Robolectric.buildService(PhoneService.class,
                new Intent().putExtra("CONNECT_BT_DEVICE_ADDRESS", "AA:BB:CC:DD:EE:01")).create().startCommand(0, 1);
        PhoneServiceTest.Client client = new PhoneServiceTest.Client();
        ((PhoneServiceStub) controller.get().onBind(new Intent())).registerConnectionStateListener(client);

        // A STATE_ON broadcast tells the service that Bluetooth has come on, and idling the looper
        // below delivers it.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        // 200: the connect to that band has begun (-101 would be "no band address").
        assertEquals(200, client.result);
        // Destroying the service ends its work before the next test.
        controller.destroy();
    }

    /** The phone service of a B2 that is paired with the phone, its headset link up. */
    private ServiceController<PhoneService> pairedB2() {
        DeviceUtil.setDeviceType(app, 1);
        // the B2 is paired with the phone and its headset link is up
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice b2 = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(b2);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setBondedDevices(Collections.singleton(b2));
        // The service is only created, not started; the sync call later drives the connection.
        return Robolectric.buildService(PhoneService.class).create();
    }

    @Test
    public void aSyncConnectsTheB2InReachThroughItsSdk() throws Exception {
        // The band is connected before the service is built, so it is in reach when syncData runs.
        BandStandIn band = BandStandIn.connect();
        ServiceController<PhoneService> controller = pairedB2();
        PhoneServiceStub binder = (PhoneServiceStub) controller.get().onBind(new Intent());

        binder.syncData("");
        ShadowLooper.idleMainLooper();
        // After the looper runs, the state reads 2. The band's disconnect then changes it to 3
        // without further idling.
        assertEquals(2, binder.getConnectionState());
        band.disconnect();
        assertEquals(3, binder.getConnectionState());
        controller.destroy();
    }

    @Test
    public void aSyncOfTheLinkedB2StoresTheDaysTheBandHoldsAndEnds() throws Exception {
        BandStandIn band = BandStandIn.connect();
        SportDetailData day = new SportDetailData();
        day.setDate("20260103");
        day.setSteps(new int[] {300, 400});
        // The band holds one day of 300 + 400 = 700 steps, the value read back from the table
        // below.
        band.days().add(day);
        ServiceController<PhoneService> controller = pairedB2();
        PhoneServiceStub binder = (PhoneServiceStub) controller.get().onBind(new Intent());
        PhoneServiceTest.Client client = new PhoneServiceTest.Client();
        binder.registerConnectionStateListener(client);

        binder.syncData("");
        Intent[] save = new Intent[1];
        // The lambda both waits for and keeps the intent of the service the band's data broadcast
        // started.
        Host.waitUntil(() -> (save[0] = shadowOf(app).getNextStartedService()) != null);
        // Android starts the service the band's data broadcast asks for.
        Robolectric.buildService(ReceiveAndSaveDataService.class, save[0]).create().startCommand(0, 1);
        // Result 0 from the client marks the end of the sync.
        Host.waitUntil(() -> client.result == 0);
        assertEquals(0, DeviceUtil.getSyncDataStatus(app));
        // Steps are looked up for the current user and the band's day, and they match the day's
        // sum.
        assertEquals(700, new DeviceSportDatasDao(app).query(BOneDBUtil.getUserIDFromDB(app), "20260103").steps);
        band.disconnect();
        controller.destroy();
    }

    @Test
    public void withAntiLossOnTheLostBandRaisesTheAlert() throws Exception {
        // The anti-loss switch is clicked once so the test runs with the alert turned on.
        AntiLostRemind settings = Robolectric.buildActivity(AntiLostRemind.class).setup().get();
        ((Switch) settings.findViewById(R.id.anti_lost_remind_switch)).performClick();
        BluetoothAdapter.getDefaultAdapter().enable();
        DeviceUtil.setDeviceType(app, 4);
        ServiceController<PhoneService> controller = Robolectric.buildService(PhoneService.class).create();
        PhoneService service = controller.get();

        // The callback is called directly with status 2 and then 3, and the device manager's
        // connect state follows each call.
        service.connectStatusCallback.onConnectStatusChanged(4, null, 2, 0);
        assertEquals(2, DeviceManager.getInstance(app).getConnectState());
        service.connectStatusCallback.onConnectStatusChanged(4, null, 3, 0);
        assertEquals(3, DeviceManager.getInstance(app).getConnectState());
        // The alert is started after a delay, which three seconds of looper time covers.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(AntiLostRemindDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
