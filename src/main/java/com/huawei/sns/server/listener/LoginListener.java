package com.huawei.sns.server.listener;

/**
 * Told how a log-in to the SNS server ended.
 */
public interface LoginListener {
    void onLoginSucc();

    void onLoginError(int errorType, int retCode);
}
