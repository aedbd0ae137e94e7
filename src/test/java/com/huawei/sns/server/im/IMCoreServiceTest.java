package com.huawei.sns.server.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.storage.db.DBConstants;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The IM service signs the account in to the SNS server and the IM server (small servers on this
 * machine) and stores the chat message the IM server then delivers.
 */
@RunWith(RobolectricTestRunner.class)
public class IMCoreServiceTest {
    private HttpServer http;
    private ServerSocket xmpp;
    private final CountDownLatch messageSent = new CountDownLatch(1);
    private volatile String authSeen = "";

    @Before
    public void setUp() throws IOException {
        AccountInfo account = new AccountInfo();
        account.userId = 7L;
        account.serviceToken = "token7";
        AccountManager.getInstance().saveAccount(account);
        http = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        http.createContext("/SNS/client/ISNS/loginSNS", ex -> answer(ex, "{\"resultCode\":0,\"LoginSNSRsp\":{\"sessionValidTime\":3600}}"));
        http.start();
        xmpp = new ServerSocket();
        xmpp.bind(new InetSocketAddress("localhost", 5222));
        Thread server = new Thread(this::serveOneClient);
        server.setDaemon(true);
        server.start();
    }

    @After
    public void tearDown() throws IOException {
        http.stop(0);
        xmpp.close();
        AccountManager.getInstance().clearAccount();
    }

    private static void answer(HttpExchange ex, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static String readUntil(InputStream in, String marker) throws IOException {
        StringBuilder sb = new StringBuilder();
        while (sb.indexOf(marker) < 0) {
            int c = in.read();
            if (c < 0) {
                throw new IOException("closed before " + marker);
            }
            sb.append((char) c);
        }
        return sb.toString();
    }

    private void serveOneClient() {
        try (Socket client = xmpp.accept()) {
            InputStream in = client.getInputStream();
            OutputStream out = client.getOutputStream();
            String header = "<stream:stream xmlns='jabber:client' "
                    + "xmlns:stream='http://etherx.jabber.org/streams' from='localhost' id='s1' version='1.0'>";
            readUntil(in, "version=\"1.0\">");
            out.write(header.getBytes(StandardCharsets.UTF_8));
            authSeen = readUntil(in, "</auth>");
            out.write("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>".getBytes(StandardCharsets.UTF_8));
            readUntil(in, "version=\"1.0\">");
            out.write(header.replace("s1", "s2").getBytes(StandardCharsets.UTF_8));
            readUntil(in, "</iq>");
            out.write("<iq type='result' id='bind_1'/>".getBytes(StandardCharsets.UTF_8));
            readUntil(in, "<presence");
            out.write(("<message from='42@localhost/Android' to='7@localhost' type='chat' id='m1'>"
                    + "<body>hello from 42</body></message>").getBytes(StandardCharsets.UTF_8));
            out.flush();
            messageSent.countDown();
            readUntil(in, "</stream:stream>");
        } catch (IOException e) {
            // the test ends the server
        }
    }

    @Test
    public void loginConnectsAndAReceivedMessageIsStored() throws Exception {
        Intent login = new Intent(String.valueOf(4096));
        login.setClass(RuntimeEnvironment.getApplication(), IMCoreService.class);
        ServiceController<IMCoreService> controller = Robolectric.buildService(IMCoreService.class, login).create().startCommand(0, 1);

        assertTrue("the IM server got no sign-in", messageSent.await(60, TimeUnit.SECONDS));
        int threads = 0;
        for (int i = 0; i < 400 && threads == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                    new String[] {"unread_count"}, "user_id = 42", null, null);
            threads = cursor.getCount();
            cursor.close();
        }
        Cursor messages = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.MESSAGE_URI,
                new String[] {"content"}, "user_id = ? AND chat_type = 1", new String[] {"42"}, null);
        assertEquals(1, messages.getCount());
        messages.close();
        String plain = new String(android.util.Base64.decode(authSeen.substring(authSeen.indexOf('>') + 1,
                authSeen.indexOf("</auth>")), android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
        assertEquals("\u00007\u0000token7", plain);
        Cursor thread = RuntimeEnvironment.getApplication().getContentResolver().query(DBConstants.CONVERSATION_URI,
                new String[] {"unread_count", "last_message"}, "user_id = 42", null, null);
        assertTrue(thread.moveToFirst());
        assertEquals(1, thread.getInt(0));
        assertEquals("hello from 42", thread.getString(1));
        thread.close();
        controller.destroy();
    }
}
