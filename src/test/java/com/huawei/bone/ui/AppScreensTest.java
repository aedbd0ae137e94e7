/*
 * Drives four app screens in the Robolectric test environment and checks where each one hands
 * control next. Each test builds its activity through setup(), then triggers it with a click, a
 * callback or a broadcast. It then reads the shadow's queue of started activities, the latest
 * toast or the finishing flag. Work that a screen posts to the main looper runs only after
 * ShadowLooper.idleMainLooper, so those calls sit between each trigger and its assertion.
 */
package com.huawei.bone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.service.utils.DeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Test
    public void af500IntroductionGoesOnToTheAf500Settings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AF500IntroduceActivity.class);
        // The startup-guide flag set here is expected to reach the settings screen unchanged, as
        // checked below.
        intent.putExtra("isStartupGuide", true);
        AF500IntroduceActivity activity = Robolectric.buildActivity(AF500IntroduceActivity.class, intent).setup().get();
        activity.findViewById(R.id.af500_introduce_next).performClick();
        // getNextStartedActivity pops the oldest recorded start, so this is the first screen the
        // click launched; it would be null if the click started nothing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The target is compared by class name string because that class is in another package and
        // is not imported here.
        assertEquals("com.huawei.af500.ui.SettingActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isStartupGuide", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applicationListAsksToInstallAnAppThatIsNotThere() {
        ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.application_listView);
        // Four rows are expected. Position 1, the second row, names an app the test environment's
        // package manager does not know, which should bring up the install prompt as a toast.
        assertEquals(4, list.getAdapter().getCount());
        shadowOf(list).performItemClick(1);
        assertEquals(activity.getString(R.string.settings_app_please_install_this_application),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCountryPickedFromTheListBecomesTheServiceArea() {
        ServiceAreaActivity area = Robolectric.buildActivity(ServiceAreaActivity.class).setup().get();
        area.findViewById(R.id.service_area_change).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(area).getNextStartedActivityForResult();
        assertEquals(ServiceCountryActivity.class.getName(), pick.intent.getComponent().getClassName());

        ServiceCountryActivity countries = Robolectric.buildActivity(ServiceCountryActivity.class, pick.intent).setup().get();
        ListView list = (ListView) countries.findViewById(R.id.service_country_list);
        shadowOf(list).performItemClick(3);
        // Reading index 3 of the screen's own list assumes list positions line up one-to-one with
        // that list, with no header row in front.
        String picked = countries.countries.get(3);
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        assertTrue(countries.isFinishing());

        // The result carries null data, so the country shown afterwards must come from what the
        // country screen stored, not from the result intent.
        shadowOf(area).receiveResult(pick.intent, Activity.RESULT_OK, null);
        assertEquals(picked, ((TextView) area.findViewById(R.id.service_area_country)).getText().toString());

        LocalBroadcastManager.getInstance(area).sendBroadcast(new Intent(ServiceAreaActivity.ACTION_FINISH));
        // Local broadcasts are delivered through the main looper, so the finish only shows after
        // idling it.
        ShadowLooper.idleMainLooper();
        assertTrue(area.isFinishing());
    }

    @Test
    public void upgradeScreenShowsProgressAndClosesWhenTheUpdateEnds() {
        UpgradeProgressActivity activity = Robolectric.buildActivity(UpgradeProgressActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The callback is called directly, as the band link would call it on an update step. The
        // label changes in posted work, hence the idle before reading it, and it should read the
        // progress string formatted with 1.
        activity.dataCallback.onOtaProing();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.band_upgrade_progress, 1), activity.upgradeText.getText().toString());

        // Clearing the firmware-update flag for index 0 ends the update; the screen reacts in
        // posted work and is expected to finish.
        DeviceManager.getInstance(activity).setIsFirmwareOta(0, false);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
