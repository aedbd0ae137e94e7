package com.huawei.af500.baseband;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.dfu.DfuService;
import com.huawei.af500.util.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ST_DfuDialogActivityTest {

    @Test
    public void sendsTheFactoryImageFirstThenOpensTheNextStep() {
        ST_DfuDialogActivity activity = Robolectric.buildActivity(ST_DfuDialogActivity.class).setup().get();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        while (service.getComponent() == null) {
            service = Shadows.shadowOf(activity).getNextStartedService();
        }
        assertEquals(DfuService.class.getName(), service.getComponent().getClassName());
        assertEquals("ColorBand", service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME"));
        assertEquals(FileUtil.getFilePath(activity, "bt_factory.hex"),
                service.getStringExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH"));

        activity.onTransferSuccess();
        assertEquals(2, FileUtil.getInt(activity, "com.fenda.hwbracelet.ST_UPGRADE_STATE"));
        activity.findViewById(ResourceIds.btn_dfu_cancel).performClick();
        assertEquals(ST_UpgradeActivity.class.getName(),
                Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
