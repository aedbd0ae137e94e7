package com.huawei.kidwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.kidwatch.common.entity.KidWatchManager;
import com.huawei.kidwatch.common.lib.utils.PreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class K1PushServiceTest {

    @Test
    public void reportsTheSavedTokenOnceTheServerTakesIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        final String[] asked = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/kidwatch/registerTmid", exchange -> {
            asked[0] = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            byte[] body = "{\"retCode\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty(KidWatchManager.URL_SETTING, "http://127.0.0.1:" + server.getAddress().getPort() + "/kidwatch/");
        try {
            PreferenceUtil.put(app, "push_access_token", "tok-7");
            Robolectric.buildService(K1PushService.class).create().startCommand(0, 1);
            for (int i = 0; i < 250 && !PreferenceUtil.getBoolean(app, "k1pushtokenflag", false); i++) {
                Thread.sleep(20);
            }
        } finally {
            System.clearProperty(KidWatchManager.URL_SETTING);
            server.stop(0);
        }
        assertTrue(PreferenceUtil.getBoolean(app, "k1pushtokenflag", false));
        JSONObject body = new JSONObject(asked[0]);
        assertEquals("tok-7", body.getString("tmid"));
        assertEquals("2", body.getString("pushType"));
    }
}
