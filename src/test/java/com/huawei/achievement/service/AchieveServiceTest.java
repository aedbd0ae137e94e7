/*
 * Exercises AchieveService: its binder and the data it keeps per resource type, and observer
 * registration through AchieveManager. It also checks the weekly report handed to the message
 * center after a signed-in start against local servers, and the user profile it builds, including
 * a round trip through a Parcel.
 */
package com.huawei.achievement.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Parcel;

import com.huawei.achievement.manager.AchieveManager;
import com.huawei.achievement.model.AchieveInfo;
import com.huawei.achievement.model.AchieveResponse;
import com.huawei.achievement.puller.AUserProfile;
import com.huawei.bone.Host;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.messagecenter.provider.data.MessageObject;
import com.huawei.messagecenter.service.MessageCenterService;
import com.huawei.messagecenter.ui.IssueStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.HashMap;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class AchieveServiceTest {

    @Test
    public void keepsSavedDataAndTellsObserversInTheirOwnForm() {
        AchieveService service = Robolectric.buildService(AchieveService.class).create().get();
        // The binder is expected to hand back the very service that returned it.
        AchieveService.LocalBinder binder = (AchieveService.LocalBinder) service.onBind(new Intent());
        assertEquals(service, binder.getService());
        // Nothing has been saved for resource type 5 yet, so the request yields null.
        assertNull(service.requestData(5, new HashMap<String, String>()));
        AchieveInfo info = new AchieveInfo();
        info.setResourceType(5);
        info.setMedals("A5,B7");
        service.saveData(info);
        AchieveInfo kept = (AchieveInfo) service.requestData(5, new HashMap<String, String>());
        // The medal string "A5,B7" gives a count of 2, one per comma-separated medal.
        assertEquals(2, kept.getMedalCount());

        final int[] seen = new int[1];
        AchieveDataListener listener = new AchieveDataListener() {
            @Override
            public void onResult(int code, AchieveResponse response) {
                seen[0] = code;
            }
        };
        service.registerObserver(listener);
        // Delivery needs the main looper to run, hence the idle before the check. CODE_OK arrives
        // as the code 200.
        AchieveManager.getInstance(service).notifyObservers(AchieveDataListener.CODE_OK, new AchieveResponse(0));
        ShadowLooper.idleMainLooper();
        assertEquals(200, seen[0]);
        service.unregisterObserver(listener);
        AchieveManager.getInstance(service).notifyObservers(AchieveDataListener.CODE_FAILED, null);
        ShadowLooper.idleMainLooper();
        // The code stays at 200: the failure notice sent after unregistering does not reach the
        // removed listener.
        assertEquals(200, seen[0]);
    }

    @Test
    public void aSignedInStartHandsTheNewWeekReportToTheMessageCenterWhoseTapOpensIt() throws Exception {
        // Both dates are computed from today, so the data keeps the same shape on whatever day the
        // run happens.
        Application app = RuntimeEnvironment.getApplication();
        // a day last week and one in this week: the new report is last week's, the first whole one
        LocalServers servers = CloudSyncTest.start("{\"achievement\": {\"users\": {\"u1\": {\"days\": [{\"date\": \""
                + LocalDate.now().minusDays(7) + "\", \"steps\": 8000, \"distance\": 5.6}, {\"date\": \""
                + LocalDate.now() + "\", \"steps\": 3000, \"distance\": 2.1}]}}}}");
        try {
            // Started with an empty intent and start id 1. Its effect is checked only through the
            // message center.
            Robolectric.buildService(AchieveService.class, new Intent()).create().startCommand(0, 1);
            MessageCenterService center = Robolectric.buildService(MessageCenterService.class).create().get();
            MessageObject[] week = new MessageObject[1];
            // Waits until exactly one message has the ext value weekReportMessage. peek keeps that
            // message for the tap.
            Host.waitUntil(() -> center.getMessageList().stream().filter(m -> "weekReportMessage".equals(m.getMsgExtValue()))
                    .peek(m -> week[0] = m).count() == 1);
            // The tap is simulated by launching IssueStartActivity with the message's detailUri
            // and Id.
            IssueStartActivity tap = Robolectric.buildActivity(IssueStartActivity.class, new Intent(app, IssueStartActivity.class)
                    .putExtra("detailUri", week[0].getDetailUri()).putExtra("Id", week[0].getId())).setup().get();
            Intent report = shadowOf(tap).getNextStartedActivity();
            assertEquals("com.huawei.achievement.ui.report.ReportActivity", report.getComponent().getClassName());
            // A report number of "1" and a report type of "1" are expected for this first whole
            // week.
            assertEquals("1", report.getStringExtra("max_report_no"));
            assertEquals("1", report.getStringExtra("report_stype"));
        } finally {
            servers.stop();
        }
    }

    @Test
    public void theProfileKeepsItsTimeZoneAndVersionThroughAParcel() {
        AUserProfile profile = Robolectric.buildService(AchieveService.class).create().get().getUserProfile();
        Parcel parcel = Parcel.obtain();
        profile.writeToParcel(parcel, 0);
        // Rewinds the parcel so that createFromParcel reads from the start of what was written.
        parcel.setDataPosition(0);
        AUserProfile read = AUserProfile.CREATOR.createFromParcel(parcel);
        // A non-null time zone keeps the equality below from passing as null equals null.
        assertNotNull(profile.getTimeZone());
        assertEquals(profile.getTimeZone(), read.getTimeZone());
        assertEquals(profile.getVersionCode(), read.getVersionCode());
        assertEquals(profile.getSiteId(), read.getSiteId());
    }

    @Test
    public void theProfileCarriesTheAppsVersionName() {
        AUserProfile profile = Robolectric.buildService(AchieveService.class).create().get().getUserProfile();
        // getVersionCode is expected to hold the string "1.0".
        assertEquals("1.0", profile.getVersionCode());
    }
}
