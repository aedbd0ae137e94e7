/*
 * Runs HWCloudMgr against LocalServers that CloudSyncTest.start brings up before each test and
 * that are stopped after it. The test binds a device, uploads two tracks and asks for those in a
 * time span, in that order. Each call answers through a callback, so a one-element array holds the
 * answer and Host.waitUntil with CloudSyncTest.TICK waits for it before the next step.
 */
package com.huawei.healthcloud.cardui.cloud.mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.bone.Host;
import com.huawei.bone.service.CloudSyncTest;
import com.huawei.healthcloud.cardui.model.MotionPathDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.LocalServers;

/** The health cloud's path API replacement (stubs/server) through the app's client, HWCloudMgr. */
@RunWith(RobolectricTestRunner.class)
public class HWCloudMgrTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private LocalServers servers;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own servers, started from "{}".
        servers = CloudSyncTest.start("{}");
    }

    @After
    public void tearDown() {
        servers.stop();
    }

    /**
     * Each track lasts one minute, 60000 ms, and covers 1000 m; only the id and start time differ.
     */
    private static MotionPathDetail track(String recordId, long startTime) {
        MotionPathDetail detail = new MotionPathDetail();
        detail.setRecordId(recordId);
        detail.setStartTime(startTime);
        detail.setEndTime(startTime + 60000);
        detail.setTotalDistance(1000);
        return detail;
    }

    @Test
    public void anUploadedTrackComesBackByItsTimeSpan() throws Exception {
        HWCloudMgr cloud = HWCloudMgr.getInstance(app);
        final String[] bound = new String[1];
        // A failed bind stores "failed", which fails the JSON parse below; the assertion message
        // is the raw answer, so a failure shows it.
        cloud.bindDevice(1, "phone-1", (ok, json, success) -> bound[0] = success ? json : "failed");
        Host.waitUntil(CloudSyncTest.TICK, () -> bound[0] != null);
        assertTrue(bound[0], JsonParser.parseString(bound[0]).getAsJsonObject().get("deviceCode").getAsLong() > 0);

        List<MotionPathDetail> tracks = new ArrayList<MotionPathDetail>();
        tracks.add(track("a", 1700000000000L));
        // b starts 900000000 ms after a, far outside the span asked for below.
        tracks.add(track("b", 1700900000000L));
        final Boolean[] added = new Boolean[1];
        cloud.addMotionPath(tracks, (ok, json, success) -> added[0] = success);
        Host.waitUntil(CloudSyncTest.TICK, () -> added[0] != null);
        assertTrue(added[0]);

        final String[] found = new String[1];
        // The span 1699990000000 to 1700100000000 holds all of a, 1700000000000 to 1700060000000,
        // and none of b, so one detail, a, comes back; 2 and 0 are passed as they stand.
        cloud.getMotionPath(1699990000000L, 1700100000000L, 2, 0, (data, json, success) -> found[0] = success ? json : "failed");
        Host.waitUntil(CloudSyncTest.TICK, () -> found[0] != null);
        JsonArray details = JsonParser.parseString(found[0]).getAsJsonObject().getAsJsonArray("detailInfos");
        assertEquals(1, details.size());
        JsonObject detail = details.get(0).getAsJsonObject();
        assertEquals("a", detail.get("recordId").getAsString());
        assertEquals(1000, detail.get("totalDistance").getAsInt());
    }
}
