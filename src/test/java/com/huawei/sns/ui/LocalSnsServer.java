package com.huawei.sns.ui;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.system.context.AppContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The SNS server's place for the screens' tests: a small HTTP server on this machine (port 17000,
 * where the test server configuration points) answering the API paths a test routes, with an
 * account signed in.
 */
public final class LocalSnsServer {
    public final List<String> calls = new CopyOnWriteArrayList<String>();

    private final HttpServer server;

    public LocalSnsServer(long userId) throws IOException {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.userId = userId;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
        server = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        server.start();
    }

    /** Answers SNS/client/MODULE/METHOD with the body the function makes of the request's body. */
    public LocalSnsServer route(String moduleAndMethod, Function<String, String> answer) {
        server.createContext("/SNS/client/" + moduleAndMethod, ex -> {
            String body = read(ex);
            calls.add(moduleAndMethod + " " + body);
            byte[] bytes = answer.apply(body).getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            OutputStream os = ex.getResponseBody();
            os.write(bytes);
            os.close();
        });
        return this;
    }

    public void stop() {
        server.stop(0);
        AccountManager.getInstance().clearAccount();
    }

    private static String read(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the main looper until the condition holds (at most about 10 s). */
    public static void settleUntil(BooleanSupplier done) {
        settleUntil(10, done);
    }

    /** Runs the main looper until the condition holds, for at most about that many seconds. */
    public static void settleUntil(int seconds, BooleanSupplier done) {
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
