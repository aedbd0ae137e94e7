package com.huawei.sns.server.im.conn;

import com.huawei.sns.server.listener.LoginListener;

/**
 * Once the SNS server log-in has succeeded, the IM connection is built with the parameters that
 * the log-in was started with.
 */
final class ConnLoginListener implements LoginListener {
    private final ConnManageHandler handler;
    private volatile LoginParam param;

    ConnLoginListener(ConnManageHandler handler) {
        this.handler = handler;
    }

    void setParam(LoginParam param) {
        this.param = param;
    }

    @Override
    public void onLoginSucc() {
        LoginParam current = param;
        if (current != null) {
            handler.buildAuthedConnection(current);
        }
    }

    @Override
    public void onLoginError(int errorType, int retCode) {
        handler.dispatchStatus(ConnEvent.TYPE_LOGIN_FAILED, false, null);
    }
}
