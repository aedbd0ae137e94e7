/*
 * Checks how a finished track's distance becomes distance medals. The first test calls
 * OnceMovementReceiver directly. The second checks that the upload's answer releases the bound
 * AchieveService. The third runs end to end from the app's start against local servers. Each test
 * runs the main looper before asserting, so work that the receiver or service posted has finished.
 */
package com.huawei.achievement.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveMessage;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.service.AchieveDataListener;
import com.huawei.achievement.service.AchieveService;
import com.huawei.achievement.util.AchieveUtils;
import com.huawei.bone.Host;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.bone.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class OnceMovementReceiverTest {

    @Test
    public void aLongTrackEarnsTheDistanceMedalsItReached() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and given saved data first, resource type 5 with medal B7, so the
        // award is added to medals already held.
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        AchieveInfo info = new AchieveInfo();
        info.setResourceType(5);
        info.setMedals("B7");
        service.saveData(info);
        Intent track = new Intent("com.huawei.healthcloud.action.sendSportTrackDistance")
                .putExtra("sport_track_distace", 12f);
        // onReceive is called directly, without a broadcast, with a track distance of 12.
        new OnceMovementReceiver().onReceive(app, track);
        ShadowLooper.idleMainLooper();
        AchieveInfo kept = (AchieveInfo) service.requestData(5, new HashMap<String, String>());
        // From a distance of 12, A10 and A5 are expected after the existing B7 in that order. Only
        // A10 is expected to wait in the uploadMedal preference.
        assertEquals("B7,A10,A5", kept.getMedals());
        assertEquals("A10", AchieveUtils.getPreference(app, "uploadMedal"));
    }

    @Test
    public void theUploadsAnswerLetsTheAchievementServiceGo() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(AchieveService.class).create();
        new OnceMovementReceiver().onReceive(app, new Intent("com.huawei.healthcloud.action.sendSportTrackDistance")
                .putExtra("sport_track_distace", 12f));
        ShadowLooper.idleMainLooper();
        AchieveResponse answer = new AchieveResponse(AchieveDataListener.CODE_OK);
        answer.setResourceType(7);
        answer.setResultCode("0");
        // Stands in for the server's answer to the upload, with resource type 7 and result code
        // "0". It is sent through the same observer path the service listens on.
        AchieveManager.getInstance(app).notifyObservers(AchieveDataListener.CODE_OK, answer);
        ShadowLooper.idleMainLooper();
        // Passes only when no service connection is left bound, that is, once the answer has led
        // to unbinding.
        assertTrue(Shadows.shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void afterARunTheMedalIsUploadedToTheAchievementsServerWhichAnnouncesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Local servers start with empty data "{}". The finally stops them even when an assertion
        // fails.
        LocalServers servers = CloudSyncTest.start("{}");
        try {
            // the app's start starts the service
            Robolectric.buildActivity(MainActivity.class).setup();
            Intent started = Shadows.shadowOf(app).getNextStartedService();
            // MainActivity may start other services too, so entries are skipped until the one
            // aimed at AchieveService. The service is then built with that same intent.
            while (started.getComponent() == null || !AchieveService.class.getName().equals(started.getComponent().getClassName())) {
                started = Shadows.shadowOf(app).getNextStartedService();
            }
            AchieveService service = Robolectric.buildService(AchieveService.class, started).create().startCommand(0, 1).get();
            // Drains the activities started so far, so the next one found later is the medal
            // notice.
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            }
            // a run's end, as the sport screen tells it
            app.sendBroadcast(new Intent("com.huawei.healthcloud.action.sendSportTrackDistance")
                    .putExtra("sport_track_distace", 12f), "com.huawei.wearable.permission.internal");
            Intent[] notice = new Intent[1];
            // The one-element array lets the lambda keep the activity it found while waiting for
            // background work.
            Host.waitUntil(() -> (notice[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
            AchieveMessage medal = (AchieveMessage) notice[0].getSerializableExtra("message");
            assertEquals("A10", medal.getMedalType() + medal.getMedalLevel());
            // An emptied uploadMedal preference shows that the upload has completed.
            Host.waitUntil(() -> AchieveUtils.getPreference(app, "uploadMedal").isEmpty());
            // Starting from no saved medals, this path stores A5 before A10. That is the reverse
            // of the order the direct receiver call appended.
            assertEquals("A5,A10", ((AchieveInfo) service.requestData(5, new HashMap<String, String>())).getMedals());
        } finally {
            servers.stop();
        }
    }
}
