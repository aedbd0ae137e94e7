/*
 * Checks what follows a device choice in SelectDeviceActivity: the guide or introduction it opens,
 * a refusal toast, and what the settings home or startup screen then leads to. choose builds the
 * chooser and clicks the row view of every entry with the given device type. Each test then builds
 * the next screen from the intent the shadow captured and walks it by hand. Type 5 is the device
 * the first test pairs and finds named B0, and type 6 leads to the AF500 introduction.
 */
package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;

import com.huawei.bone.Host;
import com.huawei.bone.R;
import com.huawei.bone.adapter.SelectDeviceItem;
import com.huawei.bone.ui.AF500IntroduceActivity;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.ui.StartupActivity;
import com.huawei.bone.ui.login.SignInTest;
import com.huawei.bone.util.BOneUtil;
import com.huawei.kidwatch.guide.activity.KoneGuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChosenDeviceTest {

    private static SelectDeviceActivity choose(int devType) {
        SelectDeviceActivity choice = Robolectric.buildActivity(SelectDeviceActivity.class).setup().get();
        ListView devices = (ListView) choice.findViewById(R.id.list_setup_device);
        // Row views are made with getView and clicked directly rather than through the list, so
        // each row's own click handling runs; every entry with a matching type is clicked, and
        // with no match nothing is started.
        for (int i = 0; i < devices.getAdapter().getCount(); i++) {
            if (((SelectDeviceItem) devices.getAdapter().getItem(i)).getDevType() == devType) {
                devices.getAdapter().getView(i, null, devices).performClick();
            }
        }
        return choice;
    }

    @Test
    public void aB0ChosenAndPairedIsTheDeviceTheSettingsShow() {
        SelectDeviceActivity choice = choose(5);
        // With no device chosen yet, the B0 goes straight to its pairing guide (no replace dialog).
        Intent guide = shadowOf(choice).getNextStartedActivity();
        assertEquals(BLiteGuideActivity.class.getName(), guide.getComponent().getClassName());
        BLiteGuideActivity pairing = Robolectric.buildActivity(BLiteGuideActivity.class, guide).setup().get();
        // Tapping the pair-success button and idling stores the choice, which the name lookup then
        // reads as B0.
        pairing.findViewById(R.id.pair_success_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("B0", BOneUtil.getSelectDeviceTypeName(pairing));

        // The settings home no longer offers the phone step counter: its device row leads to replacing the B0.
        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        ListView rows = (ListView) settings.findViewById(R.id.list_first);
        shadowOf(rows).performItemClick(1);
        assertEquals(ReplaceDeviceActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPhoneWithoutBluetoothLeIsToldItCannotTakeTheB0() {
        // Bluetooth LE is switched off before choosing, so the choice must end in the
        // not-supported toast with no screen started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
            .setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        SelectDeviceActivity choice = choose(5);
        assertEquals(choice.getString(R.string.select_device_not_support_b0), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(choice).getNextStartedActivity());
    }

    @Test
    public void anAf500ChosenThroughItsIntroductionIsTheDeviceTheSettingsOpen() {
        SelectDeviceActivity choice = choose(6);
        // The introduction is built from the chooser's started intent, and its next button
        // completes the choice.
        AF500IntroduceActivity intro = Robolectric.buildActivity(AF500IntroduceActivity.class,
            shadowOf(choice).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.af500_introduce_next).performClick();

        SettingMainActivity settings = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
        // Activities the settings home starts while it is being created are drained, so the next
        // read is the one started by row 0's tap.
        while (shadowOf(settings).getNextStartedActivity() != null) {
        }
        shadowOf((ListView) settings.findViewById(R.id.list_first)).performItemClick(0);
        assertEquals(com.huawei.af500.ui.SettingActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aK1WithItsWatchBoundIsWhereTheStartGoesTillABandIsChosen() throws Exception {
        // The sign-in runs under the zh-rCN configuration this test sets.
        SignInTest.signIn("15550004445");
        // The bound watch's home, as the bind opens it
        Robolectric.buildActivity(KoneGuideActivity.class, new Intent().putExtra("extra_bone_to_kone_gohome", true)).create();
        // While a watch is bound and no band is chosen, startup leads to the watch's guide.
        assertNotNull(Host.next(Robolectric.buildActivity(StartupActivity.class).setup().get(), KoneGuideActivity.class));
        // Choosing the AF500 through its introduction is enough for startup to lead to
        // MainActivity instead.
        Robolectric.buildActivity(AF500IntroduceActivity.class, Host.next(choose(6), AF500IntroduceActivity.class))
            .setup().get().findViewById(R.id.af500_introduce_next).performClick();
        assertNotNull(Host.next(Robolectric.buildActivity(StartupActivity.class).setup().get(), MainActivity.class));
    }
}
