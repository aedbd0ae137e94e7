package com.huawei.sns.logic.account;

import android.app.Activity;

import com.huawei.sns.server.im.login.LoginManager;
import com.huawei.sns.util.DeviceUtil;

/**
 * The home screen's login: with no network it first checks the status and reports through
 * AccountStatusListener; otherwise it logs in to the IM server with the stored account, or opens
 * the sign-in screen when there is none.
 */
public class AccountLogin {
    private final Activity activity;
    private AccountStatusListener statusListener;
    private AccountStateListener stateListener;
    private AccountLoadListener loadListener;

    public AccountLogin(Activity activity) {
        this.activity = activity;
    }

    public boolean needsStatusCheck() {
        return DeviceUtil.isOffline();
    }

    public void setStatusListener(AccountStatusListener listener) {
        statusListener = listener;
    }

    public void setStateListener(AccountStateListener listener) {
        stateListener = listener;
    }

    public void setLoadListener(AccountLoadListener listener) {
        loadListener = listener;
    }

    public void checkStatus() {
        if (statusListener == null) {
            return;
        }
        if (DeviceUtil.isOffline()) {
            statusListener.onMatchNotConnected();
        } else {
            statusListener.onMatchSuccess();
        }
    }

    public boolean isLoggedIn() {
        return AccountManager.getInstance().isLoggedIn();
    }

    public void login() {
        if (AccountManager.getInstance().isAvailable()) {
            LoginManager.getInstance(activity).login();
        } else {
            AccountManager.getInstance().checkLogin(activity);
        }
    }

    public void reload() {
        login();
    }
}
