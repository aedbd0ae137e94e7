/*
 * Robolectric tests that drive the band-facing services directly. Each test builds a service with
 * a Robolectric controller, feeds it an Intent or a callback, and checks what it leaves behind: a
 * broadcast, a deleted file, a stopped-by-self flag or a field. lastBroadcast scans the
 * application's recorded broadcasts newest first, so a test sees the latest answer for an action.
 * All tests share the Robolectric application, which records the broadcasts they inspect and holds
 * the files and rows they create.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.huawei.bone.Host;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.common.util.DeviceUtil;
import com.huawei.protocol.social.SocialDataPacker;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BandServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Walks the recorded broadcasts from the end, so the newest Intent with the action wins. For
     * broadcasts A, B(action), C(action) it returns C. It returns null when nothing matches, which
     * the notification test uses to show nothing was sent.
     */
    private Intent lastBroadcast(String action) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = sent.size() - 1; i >= 0; i--) {
            if (action.equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        return null;
    }

    @Test
    public void bandAutoCheckIsSkippedWithinThreeDaysOfTheLastOne() {
        // The service is created but not started, so the auto-check time can be stamped before the
        // first command arrives.
        UpdateBandService service = Robolectric.buildService(UpdateBandService.class).create().get();
        // Stamping the check time just before the request is what puts the request inside the
        // window the test name describes.
        service.updateBandAutoCheckTime();
        Intent check = new Intent("action_band_auto_check_new_version");
        check.putExtra("extra_band_version", "1.0.0");
        check.putExtra("extra_band_imei", "860000000000001");
        // onStartCommand is called on the object itself, so the asserts read the same instance
        // that holds the stamped time and the stopped state.
        service.onStartCommand(check, 0, 1);

        Intent result = lastBroadcast("action_band_auto_check_new_version_result");
        assertNotNull(result);
        // The default of 0 passed to getIntExtra means a missing extra fails the check instead of
        // matching -1.
        assertEquals(-1, result.getIntExtra("result", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void bandUpdateFileIsDeletedOnRequest() throws Exception {
        // Parent folders are created first so that createNewFile does not fail in a fresh sandbox.
        File dfu = new File(DeviceUtil.getDfuFilePath(app));
        dfu.getParentFile().mkdirs();
        // createNewFile returns false when the file already exists, so the exists check keeps a
        // leftover file from failing the setup.
        assertTrue(dfu.createNewFile() || dfu.exists());
        Robolectric.buildService(UpdateBandService.class, new Intent("action_band_delete_update_dfu_file"))
                .create().startCommand(0, 1);
        assertFalse(dfu.exists());
    }

    @Test
    public void bandAskingForTheUserIdWhileSignedOutGetsTheNotSignedInAnswer() {
        // Precondition: the fresh application reports no sign-in, the state the expected error
        // answer belongs to.
        assertFalse(BOneDBUtil.getLoginState(app));
        Intent ask = new Intent("com.huawei.socialshare.userID").setPackage(app.getPackageName());
        // Resolving the action through the package manager checks that the manifest routes this
        // Intent to W1SocialService before the service is run directly.
        assertEquals(W1SocialService.class.getName(), app.getPackageManager().resolveService(ask, 0).serviceInfo.name);
        Robolectric.buildService(W1SocialService.class, ask).create().startCommand(0, 1);
        Intent answer = lastBroadcast("com.huawei.socialshare.client");
        assertNotNull(answer);
        // The expected bytes come from the same packer with the same argument, so the reply is
        // compared byte for byte without the test spelling out the encoding.
        assertArrayEquals(SocialDataPacker.getInstance().packUserIdError(118101L), answer.getByteArrayExtra("data"));
    }

    /** The health app is not on this phone: the share of the days read ends at once, and the service with it. */
    @Test
    public void shareToHealthReadsTheUsersSportDaysAndStopsWhenTheShareEnds() throws Exception {
        // One sport day is written through the phone-side DAO for the database's user id before
        // the service starts, so there is exactly one record to read.
        SportData day = new SportData();
        day.userId = BOneDBUtil.getUserIDFromDB(app);
        day.date = "20261214";
        day.steps = 4321;
        new MobileSportDatasDao(app).updateSportData(day);

        Share2HealthService service = Robolectric.buildService(Share2HealthService.class, new Intent())
                .create().startCommand(0, 1).get();
        assertEquals(1, service.sportRecords.size());
        assertEquals(4321, service.sportRecords.get(0).steps);
        // A set shareTask shows the share was launched; the wait below lets it end and stop the
        // service.
        assertNotNull(service.shareTask);
        // Polls until the shadow reports stopSelf, so the test does not race the share's end.
        Host.waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void removingTheSportNotificationTellsTheApp() {
        // Checks that the manifest makes NotificationSportService the app's notification listener
        // before its callback is driven by hand.
        Intent listener = new Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        assertEquals(NotificationSportService.class.getName(),
                app.getPackageManager().resolveService(listener, 0).serviceInfo.name);
        NotificationSportService service = Robolectric.buildService(NotificationSportService.class).create().get();
        // Notification id 1 from the app's own package is removed first and must send no change
        // broadcast; only the id differs from the case below.
        StatusBarNotification other = new StatusBarNotification(app.getPackageName(), app.getPackageName(), 1, null,
                0, 0, 0, new android.app.Notification(), android.os.Process.myUserHandle(), 0L);
        service.onNotificationRemoved(other);
        assertEquals(null, lastBroadcast("action_change_notification_broadcast"));

        // The same notification with id 10010 is removed next, and this removal must send the
        // change broadcast.
        StatusBarNotification sport = new StatusBarNotification(app.getPackageName(), app.getPackageName(), 10010, null,
                0, 0, 0, new android.app.Notification(), android.os.Process.myUserHandle(), 0L);
        service.onNotificationRemoved(sport);
        assertNotNull(lastBroadcast("action_change_notification_broadcast"));
    }
}
