/*
 * Log-in runs in two steps on one background thread. First, login() builds a LoginParam from the
 * account and the server configuration and registers it through ConnManager.prepare. Then the
 * worker sends LoginFriendSeverRequest unless SNSServerManager already reports a session, stores
 * the session time and digest key that come back, and calls the listener, whose success opens the
 * IM connection with that LoginParam. updatePushToken queues on the same worker, so it runs after
 * any login already queued, while logout acts at once on the caller's thread.
 */
package com.huawei.sns.server.im.login;

import android.content.Context;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.logic.push.PushTokenManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.im.conn.ConnManager;
import com.huawei.sns.server.im.conn.LoginParam;
import com.huawei.sns.server.listener.LoginListener;
import com.huawei.sns.server.login.LoginFriendSeverReponse;
import com.huawei.sns.server.login.LoginFriendSeverRequest;
import com.huawei.sns.server.push.UpdatePushTokenRequest;
import com.huawei.sns.util.log.LogUtil;
import com.huawei.sns.util.protocol.snsKit.SNSAgent;
import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;
import com.huawei.sns.vermanager.VersionManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Signs the account in to the messaging servers: first the SNS server (/loginSNS, which opens the
 * HTTP session), then the IM connection, on the server address of this build's configuration
 * (its host, port 5222). Log-out closes the IM connection and the session.
 */
public final class LoginManager {
    /**
     * Every IM connection uses this port; loginParam drops any port written in the configured
     * server address.
     */
    static final int IM_PORT = 5222;

    private static LoginManager instance;

    private final Context context;
    /**
     * With a single thread, logins and push-token sends run one at a time in the order queued, and
     * never on the caller's thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private LoginManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    /** Nothing happens without an account that has a service token. */
    public void login() {
        final AccountInfo account = AccountManager.getInstance().getAccountInfo();
        if (account == null || !AccountManager.getInstance().isAvailable()) {
            LogUtil.info("LoginManager", "login skipped: no account", false);
            return;
        }
        // The parameters are built and handed to the listener now, on the caller's thread, before
        // the worker runs; a later login() replaces them in the same shared listener.
        final LoginListener listener = ConnManager.getInstance(context).prepare(loginParam(account));
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // An existing session skips /loginSNS and goes straight to building the IM
                // connection.
                if (!SNSServerManager.getInstance().isLoggedIn()) {
                    ResponseBean response = SNSAgent.sendSync(new LoginFriendSeverRequest(account));
                    // errorType is 1 for a nonzero responseCode and 2 for a nonzero resultCode_,
                    // and retCode carries that code; e.g. responseCode 0 with resultCode_ 7 gives
                    // onLoginError(2, 7).
                    if (response.responseCode != 0 || response.resultCode_ != 0) {
                        listener.onLoginError(response.responseCode != 0 ? 1 : 2,
                                response.responseCode != 0 ? response.responseCode : response.resultCode_);
                        return;
                    }
                    LoginFriendSeverReponse login = (LoginFriendSeverReponse) response;
                    // Without LoginSNSRsp_, the previous session time and digest key stay, yet the
                    // session is still marked valid below.
                    if (login.LoginSNSRsp_ != null) {
                        SNSServerManager.getInstance().setSessionValidTime(login.LoginSNSRsp_.sessionValidTime_);
                        SNSServerManager.getInstance().setDigestKey(login.LoginSNSRsp_.digestKey_);
                    }
                    SNSServerManager.getInstance().setSessionValid(true);
                }
                listener.onLoginSucc();
            }
        });
    }

    public void logout() {
        ConnManager.getInstance(context).quit();
        SNSServerManager.getInstance().setSessionValid(false);
    }

    /** Keeps the new push token for the account and sends it to the SNS server. */
    public void updatePushToken(final String token) {
        Long userId = AccountManager.getInstance().getUserId();
        if (userId == null) {
            return;
        }
        // The token is stored on the caller's thread before the send, and it stays stored whatever
        // the server answers, since the send's response is not checked.
        PushTokenManager.getInstance().bindAccount(userId, token);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                UpdatePushTokenRequest request = new UpdatePushTokenRequest();
                request.setPushToken(token);
                SNSAgent.sendSync(request);
            }
        });
    }

    /**
     * The host is the server address up to its first colon, and it also serves as serviceName;
     * e.g. "chat:8443" gives host "chat", port 5222 and serviceName "chat". An address without a
     * colon is used whole. The retry fields keep LoginParam's defaults.
     */
    static LoginParam loginParam(AccountInfo account) {
        LoginParam param = new LoginParam();
        String address = VersionManager.getInstance().getServerConfig().getServerAddress();
        int colon = address.indexOf(':');
        param.host = colon < 0 ? address : address.substring(0, colon);
        param.port = IM_PORT;
        param.serviceName = param.host;
        param.uid = account.userId;
        param.token = account.serviceToken;
        param.deviceId = account.deviceId;
        param.pushToken = PushTokenManager.getInstance().getPushToken(account.userId);
        return param;
    }
}
