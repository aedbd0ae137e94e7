package com.huawei.sns.util.protocol.snsKit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.user.FindUserRequest;
import com.huawei.sns.server.user.FindUserResponse;
import com.huawei.sns.ui.LocalSnsServer;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Server calls go to the SNS server (the replacement server on this machine, where the
 * sns.server.host setting points by default): a call without a session is answered 1002, which
 * signs the account in to the server and sends the call again; a server that is down gives the
 * connect error code.
 */
@RunWith(RobolectricTestRunner.class)
public class SNSAgentTest {
    private LocalSnsServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalSnsServer(7L, "{\"users\":[{\"id\":42,\"nickName\":\"Ann\",\"phone\":\"138-0000-0000\",\"needVerify\":1}]}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aUserIsFoundByPhoneAfterTheSignInTheServerAsksFor() {
        FindUserRequest request = new FindUserRequest();
        request.findContent_ = "13800000000";

        ResponseBean response = SNSAgent.sendSync(request);

        assertEquals(0, response.responseCode);
        assertEquals(0, response.resultCode_);
        User user = ((FindUserResponse) response).FindUserRsp_.findUserInfo_.covertToUser();
        assertEquals(42L, user.userId);
        assertEquals("Ann", user.nickname);
        assertEquals(1, user.needVerify);
        assertTrue(SNSServerManager.getInstance().isSessionValid());
        assertNotNull(SNSServerManager.getInstance().getDigestKey());
    }

    @Test
    public void aServerThatIsDownGivesTheConnectErrorCode() {
        server.servers.stop();
        ResponseBean response = SNSAgent.sendSync(new FindUserRequest());
        assertEquals(86006, response.responseCode);
    }
}
