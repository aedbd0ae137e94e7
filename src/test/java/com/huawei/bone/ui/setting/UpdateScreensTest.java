package com.huawei.bone.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.android.selfupdate.appupdate.UpdateBaseTest;
import com.huawei.bone.R;
import com.huawei.bone.util.BOneUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import server.LocalServers;

/** The update screens ask this machine's update server for what the user put in its folder. */
@RunWith(RobolectricTestRunner.class)
public class UpdateScreensTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private LocalServers servers;

    @Before
    public void setUp() {
        // the phone has room for the download
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getFilesDir(), 100000, 50000, 50000);
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    @Test
    public void appUpdateFromAboutFindsTheNewerVersionAndDownloadsIt() throws Exception {
        byte[] apk = "the new package".getBytes(StandardCharsets.UTF_8);
        servers = UpdateBaseTest.serve(folder.getRoot(), "com.huawei.bone", "2.0.1_201", "bone.apk", apk);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.setting_about_update).performClick();
        Intent opened = shadowOf(about).getNextStartedActivity();
        Activity update = Robolectric.buildActivity(AppUpdateActivity.class, opened).setup().get();
        TextView version = (TextView) update.findViewById(R.id.app_now_version);
        UpdateBaseTest.settle(() -> "2.0.1".contentEquals(version.getText()));
        assertEquals("2.0.1", version.getText().toString());
        assertEquals("Faster sync\n", ((TextView) update.findViewById(R.id.update_new_feature_detail)).getText().toString());

        update.findViewById(R.id.app_button).performClick();
        UpdateBaseTest.settle(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertArrayEquals(apk, Files.readAllBytes(new File(BOneUtil.getStrAppStorePath(update)).toPath()));
        assertEquals(update.getString(R.string.ota_update_state_download_done),
                ((TextView) update.findViewById(R.id.download)).getText().toString());
        // the package goes to the system's installer
        assertEquals("application/vnd.android.package-archive", shadowOf(update).getNextStartedActivity().getType());
    }
}
