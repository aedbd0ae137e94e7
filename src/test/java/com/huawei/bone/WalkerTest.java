package com.huawei.bone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;

import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.ui.setting.SelectDeviceActivity;
import com.huawei.bone.ui.setting.SettingAlarmActivity;
import com.huawei.bone.ui.setting.UserInfoActivity;
import com.huawei.common.util.DeviceUtil;
import com.huawei.healthcloud.bind.DeviceBind;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN", shadows = Walker.ServiceStarts.class)
public class WalkerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aNewUserWalksFromTheSplashToTheProfileAndTriesTheAppLeavingNoFirstRunScreenBehind() throws Exception {
        Walker walker = new Walker(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        // The splash opens the agreement after its delay; its Start opens the start screen, which
        // asks the sign-in screen for a result; using the app without signing in hands that result
        // back, and the start screen goes on to the profile of the first run.
        walker.walk("wait:1.6; click:Start; click:Use without logging in");
        assertEquals(UserInfoActivity.class, walker.current().getClass());
        assertTrue(walker.current().getIntent().getBooleanExtra("isStartupGuide", false));

        // Trying the app without a band leaves the first run behind: backing out of the main
        // screen (twice, as it asks) closes the app.
        walker.walk("type:nickname_et=Kim; click:btn_userinfo_next; click:Try it out; back; back");
        assertThrows(IllegalStateException.class, walker::current);
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void aB2PairedInThePhonesSettingsIsSetUpThroughItsGuideAndItsAlarmsOpenFromItsSettings() throws Exception {
        // The phone's part: the B2 is paired in its Bluetooth settings and its headset link is up.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.enable();
        BluetoothDevice b2 = adapter.getRemoteDevice("AA:BB:CC:DD:EE:02");
        shadowOf(b2).setBondState(BluetoothDevice.BOND_BONDED);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(b2);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        shadowOf(adapter).setBondedDevices(Collections.singleton(b2));
        // Signed in, as the sign-in keeps it: the settings drawer opens.
        LocalServers servers = CloudSyncTest.start("{}");
        try {
            Walker walker = new Walker(new Intent(context, SelectDeviceActivity.class).putExtra("isStartupGuide", true));
            walker.walk("click:Band B2; click:Next; click:Complete; click:OK; drawer:left; click:Band B2; click:Alarm");
            assertEquals(SettingAlarmActivity.class, walker.current().getClass());
            // The band link reads the B2, and the health cloud has its address bound to the account.
            assertEquals(1, DeviceUtil.getDeviceType(context));
            String[] bound = {""};
            Host.waitUntil(() -> {
                if ("".equals(bound[0])) {
                    bound[0] = null;
                    new DeviceBind(context).getMacAddress((ok, info) -> bound[0] = ok ? info.macAddr : "");
                }
                return "AA:BB:CC:DD:EE:02".equals(bound[0]);
            });
        } finally {
            servers.stop();
        }
    }
}
