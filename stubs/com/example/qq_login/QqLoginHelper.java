/*
 * Stand-in for the QQ sign-in library (com.example.qq_login.QqLoginHelper); sign-in is not
 * rebuilt. A login is cancelled; a session handed over by another app holds while its token has
 * seconds left.
 */
package com.example.qq_login;

import android.app.Activity;

public class QqLoginHelper {
    private final QqLoginListener listener;

    private String openId;

    private String accessToken;

    /** When the handed-over token expires (milliseconds since 1970). */
    private long expiresAt;

    public QqLoginHelper(Activity activity, String appId, QqLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps a session handed over by another app (open id, token, seconds left).
     */
    public void setSession(String openId, String accessToken, String expiresIn) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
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
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
