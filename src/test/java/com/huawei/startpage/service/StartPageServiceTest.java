package com.huawei.startpage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.huawei.startpage.StartPageItem;
import com.huawei.startpage.db.StartPageDbHelper;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartPageServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private StartPageItem item(int id, String endTime) {
        StartPageItem item = new StartPageItem();
        item.id = id;
        item.beginTime = "2000-01-01 00:00:00";
        item.endTime = endTime;
        return item;
    }

    @Test
    public void serviceAsksTheServerAndDropsDeletedAndExpiredPages() throws Exception {
        StartPageDbHelper db = new StartPageDbHelper(context);
        db.insertStartPage(item(7, "2999-01-01 00:00:00"));
        db.insertStartPage(item(8, "2999-01-01 00:00:00"));
        db.insertStartPage(item(9, "2001-01-01 00:00:00"));
        db.close();
        final String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pages", exchange -> {
            asked[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            byte[] body = "{\"deleted\":[7],\"added\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        StartPageService service;
        try {
            Intent intent = new Intent(context, StartPageService.class);
            intent.putExtra("extra_startpage_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/pages");
            service = Robolectric.buildService(StartPageService.class, intent).create().startCommand(0, 1).get();
            for (int i = 0; i < 200 && (asked[0] == null || service.requestInProgress); i++) {
                Thread.sleep(20);
                ShadowLooper.idleMainLooper();
            }
        } finally {
            server.stop(0);
        }
        assertFalse(service.requestInProgress);
        assertEquals(true, asked[0].contains("appType=2"));
        db = new StartPageDbHelper(context);
        List<StartPageItem> items = db.getAllStartPages();
        db.close();
        assertEquals(1, items.size());
        assertEquals(8, items.get(0).id);
    }
}
