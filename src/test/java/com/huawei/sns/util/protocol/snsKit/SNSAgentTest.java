package com.huawei.sns.util.protocol.snsKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.user.FindUserRequest;
import com.huawei.sns.server.user.FindUserResponse;
import com.huawei.sns.system.context.AppContext;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server calls go to the SNS client API on this machine (the sns.server.host setting, localhost by
 * default), where a small HTTP server answers for the SNS server.
 */
@RunWith(RobolectricTestRunner.class)
public class SNSAgentTest {
    private HttpServer server;
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private final List<String> findAnswers = Collections.synchronizedList(new ArrayList<String>());
    private volatile String lastBody;

    @Before
    public void setUp() throws IOException {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("localhost", 17000), 0);
        server.createContext("/SNS/client/ISNS/findUser", ex -> {
            lastBody = read(ex);
            calls.add("findUser:" + ex.getRequestHeaders().getFirst("Cookie"));
            answer(ex, findAnswers.isEmpty() ? "{}" : findAnswers.remove(0), null);
        });
        server.createContext("/SNS/client/ISNS/loginSNS", ex -> {
            read(ex);
            calls.add("loginSNS");
            answer(ex, "{\"resultCode\":0,\"LoginSNSRsp\":{\"sessionValidTime\":3600,\"digestKey\":\"dk\"}}", "sid=abc");
        });
        server.start();
    }

    @After
    public void tearDown() {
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

    private static void answer(HttpExchange ex, String body, String cookie) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (cookie != null) {
            ex.getResponseHeaders().add("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream os = ex.getResponseBody();
        os.write(bytes);
        os.close();
    }

    @Test
    public void findUserIsSentAsJsonAndItsAnswerParsed() throws Exception {
        findAnswers.add("{\"resultCode\":0,\"FindUserRsp\":{\"findUserInfo\":{\"userID\":42,\"nickName\":\"Ann\",\"needVerify\":1}}}");
        FindUserRequest request = new FindUserRequest();
        request.findContent_ = "13800000000";

        ResponseBean response = SNSAgent.sendSync(request);

        JSONObject sent = new JSONObject(lastBody);
        assertEquals("13800000000", sent.getString("findContent"));
        assertEquals("0", sent.getString("findType"));
        assertEquals(0, response.responseCode);
        assertEquals(0, response.resultCode_);
        FindUserResponse found = (FindUserResponse) response;
        assertNotNull(found.FindUserRsp_.findUserInfo_);
        assertEquals(42L, found.FindUserRsp_.findUserInfo_.covertToUser().userId);
        assertEquals("Ann", found.FindUserRsp_.findUserInfo_.covertToUser().nickname);
        assertEquals(1, found.FindUserRsp_.findUserInfo_.covertToUser().needVerify);
    }

    @Test
    public void expiredSessionLogsInAgainAndRetriesWithTheNewCookie() {
        AccountInfo account = new AccountInfo();
        account.userId = 7L;
        account.serviceToken = "st";
        account.deviceId = "dev";
        AccountManager.getInstance().saveAccount(account);
        findAnswers.add("{\"resultCode\":1002}");
        findAnswers.add("{\"resultCode\":0}");
        FindUserRequest request = new FindUserRequest();
        request.findContent_ = "a@b.c";

        ResponseBean response = SNSAgent.sendSync(request);

        assertEquals(0, response.resultCode_);
        assertEquals(3, calls.size());
        assertEquals("loginSNS", calls.get(1));
        assertEquals("findUser:sid=abc;", calls.get(2));
        assertTrue(SNSServerManager.getInstance().isSessionValid());
        assertEquals("dk", SNSServerManager.getInstance().getDigestKey());
    }

    @Test
    public void aServerThatIsDownGivesTheConnectErrorCode() {
        server.stop(0);
        ResponseBean response = SNSAgent.sendSync(new FindUserRequest());
        assertEquals(86006, response.responseCode);
    }
}
