package com.huawei.sns.ui;

import com.huawei.bone.Host;
import com.huawei.sns.server.SNSServerManager;

import java.io.IOException;

import server.LocalServers;

/**
 * The screens' tests' servers: the replacement servers (stubs/server) started with a data file
 * whose "sns" section the test gives, and an account signed in on the phone (token "st").
 */
public final class LocalSnsServer {
    public final LocalServers servers;

    public LocalSnsServer(long userId) throws IOException {
        this(userId, "{}");
    }

    public LocalSnsServer(long userId, String sns) throws IOException {
        Host.signInSns(userId);
        // A server that starts has no sessions: the phone's session with an earlier one is over.
        SNSServerManager.getInstance().setSessionValid(false);
        servers = LocalServers.start("{\"sns\":" + sns + "}");
    }

    public void stop() {
        servers.stop();
    }
}
