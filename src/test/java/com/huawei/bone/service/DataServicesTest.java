/*
 * Robolectric tests for the app's data and update services: the notification service that copies
 * the band's day and shows a sport notification, the cloud sync's self-restart timer, the upload
 * service staying idle when signed out, and the app-update service's package handling. Each test
 * builds a service with a controller. drain empties Robolectric's queues of started services and
 * activities, so later reads see only what the step under test started. The test then advances the
 * main or worker looper so posted work runs. Files and rows are written into the sandbox before
 * the service starts.
 */
package com.huawei.bone.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.bone.R;
import com.huawei.bone.db.DeviceSportDatasDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SportData;
import com.huawei.bone.util.BOneUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DataServicesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each poll removes one queued Intent, so looping until null empties both queues.
     */
    private void drain() {
        while (shadowOf(app).getNextStartedService() != null) { }
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    @Test
    public void theNotificationServiceCopiesTodaysBandDataAndShowsTheSportItHears() {
        // Today's date in yyyyMMdd form with an English locale, the same key the DAO is queried
        // with below.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(new Date());
        String user = BOneUtil.getUserID(app);
        SportData day = new SportData();
        day.userId = user;
        day.date = today;
        day.steps = 4321;
        new DeviceSportDatasDao(app).updateSportData(day);

        // Earlier queued starts are cleared so the first started service read below comes from
        // InvoKNotificationService.
        drain();
        Robolectric.buildService(InvoKNotificationService.class).create().startCommand(0, 1);
        // The row must now exist in the phone-side table, copied from the band-side row written
        // above.
        SportData copied = new MobileSportDatasDao(app).query(user, today);
        assertNotNull(copied);
        assertEquals(4321, copied.steps);
        // The first start request the service makes is expected to be the bind to the health phone
        // service.
        Intent bind = shadowOf(app).getNextStartedService();
        assertEquals("action_bind_health_phone_service", bind.getAction());

        Intent sport = new Intent("android.com.huawei.bone.NOTIFY_SPORT_DATA");
        sport.putExtra("steps", 4321);
        sport.putExtra("cal", 120);
        sport.putExtra("distance", 3000);
        // The broadcast is only delivered when the main looper idles, so idleMainLooper must run
        // before the notification is read.
        app.sendBroadcast(sport);
        ShadowLooper.idleMainLooper();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by R.layout.notibone, which the service uses as its
        // notification id.
        Notification shown = shadowOf(manager).getNotification(R.layout.notibone);
        assertNotNull(shown);
        // Masking with FLAG_NO_CLEAR checks only that bit, so other flags on the notification do
        // not matter.
        assertEquals(Notification.FLAG_NO_CLEAR, shown.flags & Notification.FLAG_NO_CLEAR);
    }

    @Test
    public void aStoppedNotificationServiceNoLongerHearsTheSportDataNorHoldsThePhoneService() {
        // destroy runs right after the first start, so the checks below see only what teardown
        // left registered.
        Robolectric.buildService(InvoKNotificationService.class).create().startCommand(0, 1).destroy();
        // No receiver left for the sport action and no bound connections mean onDestroy
        // unregistered the receiver and unbound the service.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent("android.com.huawei.bone.NOTIFY_SPORT_DATA")));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void theCloudSyncRestartsItselfWithinNinetyMinutes() throws Exception {
        SynCloudService service = Robolectric.buildService(SynCloudService.class).create().get();
        service.onStartCommand(new Intent(app, SynCloudService.class), 0, 1);
        // The worker looper is a private field read by reflection, so its scheduled work can be
        // advanced without real waiting; renaming the field breaks this test.
        Field looper = SynCloudService.class.getDeclaredField("workerLooper");
        looper.setAccessible(true);
        ShadowLooper shadow = shadowOf((Looper) looper.get(service));
        drain();
        assertNull(shadowOf(app).getNextStartedService());
        // After 29 minutes on the worker looper, no restart is queued yet.
        shadow.idleFor(29, TimeUnit.MINUTES);
        assertNull(shadowOf(app).getNextStartedService());
        // Another 61 minutes brings the total to 90, and the restart of SynCloudService must be
        // queued by then.
        shadow.idleFor(61, TimeUnit.MINUTES);
        Intent restart = shadowOf(app).getNextStartedService();
        assertNotNull(restart);
        assertEquals(SynCloudService.class.getName(), restart.getComponent().getClassName());
        // onDestroy is called by hand because the service was never started through the
        // controller.
        service.onDestroy();
    }

    @Test
    public void aSignedOutUserUploadsNothingAndTheUploadServiceStaysIdle() throws Exception {
        ServiceController<UploadDataService> controller =
                Robolectric.buildService(UploadDataService.class, new Intent()).create().startCommand(0, 1);
        // A real sleep gives background work time to run before the looper idles; a signed-out
        // user must leave the service running, not stopped by itself.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
    }

    @Test
    public void anUpdateStartWithNoNewVersionDeletesTheOldPackage() throws Exception {
        // An empty file at the app-store path acts as an older package left on disk.
        File apk = new File(BOneUtil.getStrAppStorePath(app));
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        ServiceController<UpdateAppService> controller = Robolectric.buildService(UpdateAppService.class).create();
        Intent check = new Intent("action_check_new_version");
        // The cancel extra marks the check as finding no new version, and the service must then
        // delete the package file.
        check.putExtra("extra_cancel_check_new_version", true);
        controller.withIntent(check).startCommand(0, 1);
        assertFalse(apk.exists());
        controller.destroy();
    }

    /**
     * Keeps the last state broadcast in send order, so the newest state wins; null when none was
     * sent.
     */
    private Intent lastState() {
        Intent state = null;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("action_check_new_version_state".equals(sent.getAction())) {
                state = sent;
            }
        }
        return state;
    }

    @Test
    public void theFoundVersionIsInstalledOnlyWhenItsPackageMatchesItsMd5() throws Exception {
        File apk = new File(BOneUtil.getStrAppStorePath(app));
        apk.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(apk);
        out.write("apk".getBytes("UTF-8"));
        out.close();
        // The expected MD5 is lowercase hex, two digits per byte; the mask gives an int from 0 to
        // 255, so byte -1 becomes 255 and prints as ff.
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest("apk".getBytes("UTF-8"))) {
            md5.append(String.format("%02x", b & 0xFF));
        }
        ApplicationInfo found = new ApplicationInfo();
        // A digest that does not match the file is tried first, to exercise the refusal path.
        found.MD5 = "0123456789abcdef0123456789abcdef";
        HwSelfUpdateUtility.setApplicationInfo(found);
        ServiceController<UpdateAppService> controller = Robolectric.buildService(UpdateAppService.class).create();
        drain();

        app.sendBroadcast(new Intent("action_install_app_new_version"));
        ShadowLooper.idleMainLooper();
        // The mismatch is expected to report state 40 with result 1 and start no installer
        // activity.
        assertEquals(40, lastState().getIntExtra("state", 0));
        assertEquals(1, lastState().getIntExtra("result", 0));
        assertNull(shadowOf(app).getNextStartedActivity());

        // The digest is changed in place on the object already given to HwSelfUpdateUtility, with
        // no second set call.
        found.MD5 = md5.toString();
        app.sendBroadcast(new Intent("action_install_app_new_version"));
        ShadowLooper.idleMainLooper();
        // A match starts an ACTION_VIEW activity with the Android package MIME type, which
        // launches the installer.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        controller.destroy();
    }
}
