package com.huawei.healthcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The cloud client: each call reaches the service set by the setting as a form naming the method,
 * and its reply's retCode decides the result.
 */
@RunWith(RobolectricTestRunner.class)
public class HwHttpClientTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<>();
    private volatile String reply = "{\"retCode\":0}";
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/rest.php", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = in.read(b)) > 0) {
                body.write(b, 0, n);
            }
            synchronized (requests) {
                requests.add(URLDecoder.decode(body.toString("UTF-8"), "UTF-8"));
            }
            byte[] out = reply.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        System.setProperty("cloud.client.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/rest.php");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("cloud.client.url");
    }

    private static class Result<T> implements ICloudOperationResult<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        String text;
        boolean ok;

        @Override
        public void operationResult(T data, String text, boolean ok) {
            this.data = data;
            this.text = text;
            this.ok = ok;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void setAttributeSendsTheMethodAndItsParameters() throws Exception {
        Result<Boolean> r = new Result<>();
        new HwHttpClient(RuntimeEnvironment.getApplication()).setAttribute("goal", "8000", r);
        r.await();
        assertTrue(r.ok);
        assertEquals(Boolean.TRUE, r.data);
        String sent = requests.get(0);
        assertTrue(sent, sent.contains("nsp_svc=nsp.health.setAttribute"));
        assertTrue(sent, sent.contains("name=goal"));
        assertTrue(sent, sent.contains("value=8000"));
    }

    @Test
    public void bindReportsTheServersCodeOnFailure() throws Exception {
        reply = "{\"retCode\":13202,\"retMsg\":\"bad mac\"}";
        Result<Integer> r = new Result<>();
        new HwHttpClient(RuntimeEnvironment.getApplication()).bindMacAddress("AA:BB", 1, r);
        r.await();
        assertEquals(false, r.ok);
        assertEquals(Integer.valueOf(13202), r.data);
    }

    @Test
    public void unbindOfAnUnboundDeviceCountsAsDone() throws Exception {
        reply = "{\"retCode\":13204}";
        Result<Boolean> r = new Result<>();
        new HwHttpClient(RuntimeEnvironment.getApplication()).unbindMacAddress("AA:BB", r);
        r.await();
        assertTrue(r.ok);
    }

    @Test
    public void serverErrorGivesMinusOneToBind() throws Exception {
        status = 500;
        Result<Integer> r = new Result<>();
        new HwHttpClient(RuntimeEnvironment.getApplication()).bindMacAddress("AA:BB", 1, r);
        r.await();
        assertEquals(false, r.ok);
        assertEquals(Integer.valueOf(-1), r.data);
    }
}
