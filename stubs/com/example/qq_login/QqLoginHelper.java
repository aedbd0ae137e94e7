/*
 * Stand-in for the QQ sign-in library (com.example.qq_login.QqLoginHelper); sign-in is not
 * rebuilt. It answers as a user who has not signed in: no session, and a login is cancelled.
 */
package com.example.qq_login;

import android.app.Activity;

public class QqLoginHelper {
    private final QqLoginListener listener;

    private String openId;

    private String accessToken;

    public QqLoginHelper(Activity activity, String appId, QqLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a session handed over by another app (open id, token, seconds left); it is not checked
     * here, so it gives no sign-in.
     */
    public void setSession(String openId, String accessToken, String expiresIn) {
        this.openId = openId;
        this.accessToken = accessToken;
    }

    /**
     * No QQ app or server here: the sign-in is cancelled.
     */
    public void login() {
        if (listener != null) {
            listener.onLoginCancel();
        }
    }

    public void logout() {
        openId = null;
        accessToken = null;
    }

    public boolean isSessionValid() {
        return false;
    }
}
