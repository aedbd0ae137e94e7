package com.huawei.bone.sns.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.huawei.bone.sns.client.pull.model.PulledMessages;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessagePullServiceTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void pulledMessagesAreBroadcast() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/social/sns/message/pull", exchange -> {
            byte[] body = "{\"resultCode\":0,\"messages\":[\"hi\"]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.huawei.bone.social.preferences", Context.MODE_PRIVATE).edit()
                .putString("social_server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/social/")
                .commit();

        Robolectric.buildService(MessagePullService.class, new Intent()).create().startCommand(0, 1);
        List<Intent> sent = null;
        for (int i = 0; i < 100; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sent = Shadows.shadowOf(app).getBroadcastIntents();
            if (!sent.isEmpty()) {
                break;
            }
            Thread.sleep(50);
        }
        assertEquals(1, sent.size());
        assertEquals("com.huawei.sns.action.NewMessage", sent.get(0).getAction());
        PulledMessages messages = (PulledMessages) sent.get(0).getSerializableExtra("MessageJSONPull");
        assertTrue(messages.messages.contains("hi"));
    }
}
