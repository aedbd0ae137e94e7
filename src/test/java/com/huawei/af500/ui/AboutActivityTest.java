package com.huawei.af500.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.af500.service.BandStUpdateService;
import com.huawei.af500.service.BandUpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void opensAndHasTheOldUpdateFilesDeleted() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShadowApplication app = Shadows.shadowOf(activity.getApplication());
        java.util.List<Intent> started = new java.util.ArrayList<Intent>();
        for (Intent i = app.getNextStartedService(); i != null; i = app.getNextStartedService()) {
            if (i.getComponent() != null) {
                started.add(i);
            }
        }
        Intent first = started.get(0);
        Intent second = started.get(1);
        assertEquals(BandUpdateService.class.getName(), first.getComponent().getClassName());
        assertEquals("action_baseband_delete_update_dfu_file", first.getAction());
        assertEquals(BandStUpdateService.class.getName(), second.getComponent().getClassName());
        assertEquals("action_software_delete_update_dfu_file", second.getAction());
    }
}
