/*
 * Checks how the guide activity routes the user. It finishes during creation and only starts the
 * next screen. By default it starts home. With the go-home extra set to false, the saved
 * phone-number preference chooses between phone entry and relation setup. The kids' startup screen
 * also closes as soon as it is created.
 */
package com.huawei.kidwatch.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class KoneGuideActivityTest {

    /**
     * Creates the guide with the given intent and asserts that it is finishing after onCreate.
     * Callers read the next started intent from the returned shadow.
     */
    private ShadowActivity open(Intent intent) {
        ActivityController<KoneGuideActivity> controller = Robolectric.buildActivity(KoneGuideActivity.class, intent).create();
        KoneGuideActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        return Shadows.shadowOf(activity);
    }

    @Test
    public void goesHomeByDefault() {
        Intent next = open(new Intent()).getNextStartedActivity();
        assertEquals("com.huawei.kidwatch.HomeActivity", next.getComponent().getClassName());
        // Masking with CLEAR_TASK checks only that this one bit is absent; other flags may still
        // be set.
        assertEquals(0, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void withoutPhoneNumberAsksForItThenRelations() {
        // With the go-home extra off, the route depends on the stored phone-number preference,
        // which is absent at first.
        Intent intent = new Intent().putExtra("extra_bone_to_kone_gohome", false);
        assertEquals("com.huawei.kidwatch.setting.activity.SetPhoneNumActivity",
                open(intent).getNextStartedActivity().getComponent().getClassName());
        // Preferences persist within a test, so after this is stored the same intent leads to
        // relation setup, and the order of these steps matters.
        PreferenceUtil.put(org.robolectric.RuntimeEnvironment.getApplication(),
                "sharedpreferences_exist_phone_number", Boolean.TRUE);
        assertEquals("com.huawei.kidwatch.setting.activity.RelationSettingActivity",
                open(intent).getNextStartedActivity().getComponent().getClassName());
        // Neither route sets the push-token flag.
        assertFalse(PreferenceUtil.getBoolean(org.robolectric.RuntimeEnvironment.getApplication(), "k1pushtokenflag"));
    }

    @Test
    public void theKidsStartupScreenClosesAsSoonAsItIsCreated() {
        assertTrue(Robolectric.buildActivity(StartupActivity.class).create().get().isFinishing());
    }
}
