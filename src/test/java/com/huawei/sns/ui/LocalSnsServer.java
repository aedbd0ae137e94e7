package com.huawei.sns.ui;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.system.context.AppContext;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AccountInfo account = new AccountInfo();
        account.userId = userId;
        account.serviceToken = "st";
        AccountManager.getInstance().saveAccount(account);
        // A server that starts has no sessions: the phone's session with an earlier one is over.
        SNSServerManager.getInstance().setSessionValid(false);
        servers = LocalServers.start("{\"sns\":" + sns + "}");
    }

    public void stop() {
        servers.stop();
        AccountManager.getInstance().clearAccount();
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
