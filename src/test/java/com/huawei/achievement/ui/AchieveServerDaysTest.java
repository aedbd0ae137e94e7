/*
 * Runs the upload and the achievements read end to end against local servers. Two band days for
 * one user are written to the sport table. The upload service is then started with the cloud
 * switch on and a connected Wi-Fi network set on the shadowed connectivity manager. The test waits
 * until the service stops itself, then opens the report screen. It waits until the total steps
 * show the sum of both days and checks the day count.
 */
package com.huawei.achievement.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.huawei.achievement.AchieveIds;
import com.huawei.bone.Host;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.service.UploadDataService;
import com.huawei.common.util.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.LocalServers;

/**
 * The achievements come from the sport that the app uploaded: the band's days that went up to the
 * health cloud are what the achievements server counts for the same user.
 */
@RunWith(RobolectricTestRunner.class)
public class AchieveServerDaysTest {

    @Test
    public void theReportCountsTheBandDaysTheAppUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The servers are stopped in the finally block, so a failed wait or assertion does not
        // leave them running for later tests.
        LocalServers servers = CloudSyncTest.start("{}");
        try {
            // The switch and the active network are set before the upload starts, so any checks
            // the service makes on them see the cloud switch on and the network connected.
            DeviceUtil.setCloudSwitch(app, true);
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            for (String date : new String[] {"20260301", "20260302"}) {
                SportData day = new SportData();
                day.userId = "u1";
                day.date = date;
                // Each day has 4321 steps, so the two days add up to 8642; the wait below looks
                // for that sum shown as 8642.00.
                day.steps = 4321;
                day.distance = 3000;
                new DeviceSportDatasDao(app).updateSportData(day);
            }
            final ServiceController<UploadDataService> upload =
                    Robolectric.buildService(UploadDataService.class, new Intent()).create().startCommand(0, 1);
            Host.waitUntil(CloudSyncTest.TICK, () -> shadowOf(upload.get()).isStoppedBySelf());

            AchieveReportActivity report = Robolectric.buildActivity(AchieveReportActivity.class).setup().get();
            final TextView days = (TextView) report.findViewById(AchieveIds.total_sum_days_text);
            final TextView steps = (TextView) report.findViewById(AchieveIds.total_sum_steps_text);
            // The report fills in asynchronously, so the steps text is awaited first. Only after
            // it shows 8642.00 is the day count read and checked for 2.
            Host.waitUntil(CloudSyncTest.TICK, () -> steps.getText().toString().contains("8642.00"));
            assertTrue(days.getText().toString(), days.getText().toString().contains("2"));
        } finally {
            servers.stop();
        }
    }
}
