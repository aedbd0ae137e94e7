/*
 * Follows the AF500 introduction's next button into SettingActivity. It checks that each of the
 * four rows starts its own screen, that the reminder screen shows times saved beforehand through
 * SQLiteForm, and that back from settings starts MainActivity. Robolectric records started
 * activities instead of running them, so each next screen is built from the recorded intent.
 */
package com.huawei.af500.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fenda.data.db.BandSettings;
import com.fenda.data.db.SQLiteForm;
import com.huawei.af500.ResourceIds;
import com.huawei.bone.R;
import com.huawei.bone.ui.AF500IntroduceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The AF500's settings, opened from its introduction: each row opens its screen, and the reminder
 * shows the band settings kept on the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void theIntroductionOpensTheSettingsWhoseRowsOpenEachScreen() {
        Application app = RuntimeEnvironment.getApplication();
        BandSettings kept = new BandSettings();
        kept.setRemindStartTime("07:30");
        kept.setRemindEndTime("21:00");
        // Saved before any screen comes up, so the settings built later read 07:30 and 21:00 back
        // from the phone's store.
        new SQLiteForm(app).save(kept);

        AF500IntroduceActivity intro = Robolectric.buildActivity(AF500IntroduceActivity.class,
                new Intent().putExtra("isStartupGuide", true)).setup().get();
        intro.findViewById(R.id.af500_introduce_next).performClick();
        Intent opened = Shadows.shadowOf(intro).getNextStartedActivity();
        // Built from the captured intent, so any extras the introduction put on it reach the
        // settings screen.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, opened).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(settings);
        // Two arrays in step: clicking rows[i] must start screens[i], so the two orders must
        // match.
        int[] rows = {R.id.af500_setting_about, R.id.af500_setting_find_phone, R.id.af500_setting_incoming_remind,
            R.id.af500_setting_camera};
        Class<?>[] screens = {AboutActivity.class, FindPhoneGuideActivity.class, IncomingRemindActivity.class,
            RemoteTakePictureActivity.class};
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // Each read removes the intent it returns, so every click's screen is checked in turn.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        IncomingRemindActivity remind = Robolectric.buildActivity(IncomingRemindActivity.class).setup().get();
        assertEquals("07:30", ((TextView) remind.findViewById(ResourceIds.start_time)).getText().toString());
        assertEquals("21:00", ((TextView) remind.findViewById(ResourceIds.end_time)).getText().toString());

        settings.onBackPressed();
        // Named by string because the test does not import MainActivity.
        assertEquals("com.huawei.bone.ui.MainActivity", shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
