/*
 * Tests the plain DFU screen. On setup it starts the DFU service with bt.hex in the app's files
 * directory. Progress broadcasts sent through the local broadcast manager then update the progress
 * text. A percent is shown through the progress format string, while the value -6 must lead to the
 * success note after a short delay. The second test recreates the screen and checks that the last
 * DFU start uses the same file path.
 */
package com.huawei.af500.dfu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.TextView;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DfuActivityTest {

    @Test
    public void startsTheUploadAndShowsItsProgress() {
        DfuActivity activity = Robolectric.buildActivity(DfuActivity.class).setup().get();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        while (service.getComponent() == null) {
            service = Shadows.shadowOf(activity).getNextStartedService();
        }
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        // The expected path joins the files directory with /bt.hex by string concatenation.
        assertEquals(activity.getFilesDir() + "/bt.hex",
                service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));

        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity);
        // Local broadcasts reach only receivers registered with this manager in the same process,
        // which is where the screen listens.
        manager.sendBroadcast(new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")
                .putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 42));
        // Local broadcasts are handed out on the main looper, so it is drained before the text is
        // read.
        ShadowLooper.idleMainLooper();
        TextView progress = (TextView) activity.findViewById(ResourceIds.dfu_progress_text);
        // The progress string takes 42 as its format argument.
        assertEquals(activity.getString(StringIds.progress, 42), progress.getText().toString());

        manager.sendBroadcast(new Intent("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS")
                .putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", -6));
        // The looper is advanced 300 ms so that delayed work posted after the -6 broadcast has run
        // before the check.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(activity.getString(StringIds.ste_update_success_note), progress.getText().toString());
    }

    @Test
    public void aRecreatedScreenStartsTheUploadOfTheSavedFileAgain() {
        ActivityController<DfuActivity> controller = Robolectric.buildActivity(DfuActivity.class).setup();
        // recreate destroys the screen and builds a new one from saved state, so a second service
        // start is expected.
        controller.recreate();
        Intent service = Shadows.shadowOf(controller.get()).getNextStartedService();
        Intent last = null;
        // The loop drains every started service and keeps the last DFU one, so the check applies
        // to the start made by the recreated screen.
        for (; service != null; service = Shadows.shadowOf(controller.get()).getNextStartedService()) {
            if (service.getComponent() != null && DfuService.class.getName().equals(service.getComponent().getClassName())) {
                last = service;
            }
        }
        assertEquals(controller.get().getFilesDir() + "/bt.hex",
                last.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));
    }
}
