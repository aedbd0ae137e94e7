/*
 * Runs StartPageService against local servers whose answer has a startpage section. Three pages
 * are stored first: 7 and 8 ending in 2999, and 9, which ended in 2001. The answer deletes 7, adds
 * page 10 with a four-byte picture and offers page 11 with appType 9. The test starts the service
 * and waits until its request is done and two pages remain. The servers are stopped in finally, so
 * a failed wait still frees them. Afterwards 8 and 10 must be stored, with 10's picture on disk.
 */
package com.huawei.startpage.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.huawei.bone.Host;
import com.huawei.startpage.StartPageItem;
import com.huawei.startpage.db.StartPageDbHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServers;

@RunWith(RobolectricTestRunner.class)
public class StartPageServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The begin time is long past, so only the end time decides whether a page has expired.
     */
    private StartPageItem item(int id, String endTime) {
        StartPageItem item = new StartPageItem();
        item.id = id;
        item.beginTime = "2000-01-01 00:00:00";
        item.endTime = endTime;
        return item;
    }

    @Test
    public void serviceAsksTheStartPageServerKeepsItsNewPagesForThisAppAndDropsDeletedAndExpiredOnes() throws Exception {
        StartPageDbHelper db = new StartPageDbHelper(context);
        db.insertStartPage(item(7, "2999-01-01 00:00:00"));
        db.insertStartPage(item(8, "2999-01-01 00:00:00"));
        db.insertStartPage(item(9, "2001-01-01 00:00:00"));
        db.close();
        // Four arbitrary bytes, Base64-encoded for the JSON; the saved picture file must have
        // exactly this length.
        String picture = java.util.Base64.getEncoder().encodeToString(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        LocalServers servers = LocalServers.start("{\"startpage\":{\"deleted\":[7],\"pages\":[{\"id\":10,\"timestamp\":5,"
                + "\"beginTime\":\"2000-01-01 00:00:00\",\"endTime\":\"2999-01-01 00:00:00\",\"showSeconds\":3,"
                + "\"picture\":\"" + picture + "\"},{\"id\":11,\"timestamp\":6,\"appType\":\"9\"}]}}");
        try {
            Intent intent = new Intent(context, StartPageService.class);
            // The URL comes from the app's own string resource, and the test relies on it reaching
            // the servers started above.
            intent.putExtra("extra_startpage_url", context.getString(com.huawei.startpage.R.string.startpage_server_url));
            StartPageService service = Robolectric.buildService(StartPageService.class, intent).create().startCommand(0, 1).get();
            // Both conditions are needed: after 7 is deleted but before 9 is dropped and 10 added,
            // the count is also 2.
            Host.waitUntil(() -> !service.requestInProgress && pages().size() == 2);
        } finally {
            servers.stop();
        }
        List<StartPageItem> items = pages();
        assertEquals(2, items.size());
        // The stored list comes back as 8 then 10.
        assertEquals(8, items.get(0).id);
        assertEquals(10, items.get(1).id);
        // Page 10's picture was decoded and written to disk, four bytes long.
        assertEquals(4, new java.io.File(items.get(1).picPath).length());
    }

    private List<StartPageItem> pages() {
        StartPageDbHelper db = new StartPageDbHelper(context);
        List<StartPageItem> items = db.getAllStartPages();
        db.close();
        return items;
    }
}
