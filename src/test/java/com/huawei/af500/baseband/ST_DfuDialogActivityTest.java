/*
 * Tests the band's firmware dialog screen. On setup the screen starts the DFU service with the
 * factory image path and a fixed device name. A reported success stores upgrade state 2, and the
 * cancel button then opens the next upgrade step. The second test runs the DFU service itself with
 * the image deleted and waits until the screen shows the upgrade failure text.
 */
package com.huawei.af500.baseband;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.dfu.DfuService;
import com.huawei.af500.util.FileUtil;
import com.huawei.bone.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ST_DfuDialogActivityTest {

    @Test
    public void sendsTheFactoryImageFirstThenOpensTheNextStep() {
        ST_DfuDialogActivity activity = Robolectric.buildActivity(ST_DfuDialogActivity.class).setup().get();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        // Started-service intents without a component are skipped until the first explicit one.
        // getNextStartedService returns null once the queue is empty, so such an intent must have
        // been queued.
        while (service.getComponent() == null) {
            service = Shadows.shadowOf(activity).getNextStartedService();
        }
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals("ColorBand", service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME"));
        // The file path extra must be FileUtil's path for bt_factory.hex under this activity.
        assertEquals(FileUtil.getFilePath(activity, "bt_factory.hex"),
                service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));

        // onTransferSuccess is called directly, with no DFU run. It must store state 2 under the
        // upgrade-state key that FileUtil reads back.
        activity.onTransferSuccess();
        assertEquals(2, FileUtil.getInt(activity, "com.fenda.hwbracelet.ST_UPGRADE_STATE"));
        activity.findViewById(ResourceIds.btn_dfu_cancel).performClick();
        assertEquals(ST_UpgradeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theDfuServiceReportsAMissingImageToTheScreen() throws InterruptedException {
        ST_DfuDialogActivity activity = Robolectric.buildActivity(ST_DfuDialogActivity.class).setup().get();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        while (service.getComponent() == null) {
            service = Shadows.shadowOf(activity).getNextStartedService();
        }
        // The band stand-in has no address; the library wants one before it opens the image.
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", "00:11:22:33:44:55");
        // The path is read from the screen's own intent before the file is deleted, so the image
        // is missing when the service tries to open it.
        new File(service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH")).delete();
        // The service is built from the intent the screen sent, so whatever the service reports is
        // what the still-running screen receives.
        Robolectric.buildService(DfuService.class, service).create().startCommand(0, 1);

        TextView progress = (TextView) activity.findViewById(ResourceIds.dfu_progress_text);
        String failed = activity.getString(StringIds.st_upgrade_fail);
        // The wait ends once the progress text equals the failure string.
        Host.waitUntil(() -> failed.equals(progress.getText().toString()));
    }
}
