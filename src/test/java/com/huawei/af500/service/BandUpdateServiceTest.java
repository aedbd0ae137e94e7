/*
 * Checks two update services by starting them with action intents. A manual new-version check with
 * a band version extra must broadcast its state through the local broadcast manager, and the first
 * state sent must be 100. The delete action of the second service must remove both the stored
 * firmware file and the unzipped image.
 */
package com.huawei.af500.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.af500.util.FileUtil;
import com.huawei.common.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BandUpdateServiceTest {

    @Test
    public void aManualCheckTellsTheScreenItHasStarted() {
        final List<Integer> states = new ArrayList<Integer>();
        // The receiver is registered before the service starts so the first broadcast is caught.
        // getIntExtra falls back to 0 when the state extra is absent.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("state", 0));
            }
        }, new IntentFilter("action_baseband_check_new_version_state"));
        Intent check = new Intent(RuntimeEnvironment.getApplication(), BandUpdateService.class)
                .setAction("action_baseband_check_new_version").putExtra("extra_band_version", "V1.0.0");
        Robolectric.buildService(BandUpdateService.class, check).create().startCommand(0, 1);
        // The list is read right after startCommand, so the state must have been delivered by
        // then.
        assertEquals(Integer.valueOf(100), states.get(0));
    }

    @Test
    public void theSoftwareServiceDeletesTheStoredAndUnzippedFirmware() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File stored = new File(DeviceUtil.getFirmwareStorePath(app));
        // The parent directories are created so createNewFile can succeed; the unzipped file's
        // directory must already exist.
        stored.getParentFile().mkdirs();
        stored.createNewFile();
        File unzipped = new File(FileUtil.getUnzipFilePath(app, "st.s19"));
        unzipped.createNewFile();
        // Both files exist before the service runs, so their absence afterwards shows that the
        // delete action removed them.
        Intent delete = new Intent(app, BandStUpdateService.class).setAction("action_software_delete_update_dfu_file");
        Robolectric.buildService(BandStUpdateService.class, delete).create().startCommand(0, 1);
        assertFalse(stored.exists());
        assertFalse(unzipped.exists());
    }
}
