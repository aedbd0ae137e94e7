/*
 * Stand-in for the QQ sign-in library's listener (com.example.qq_login); sign-in is not rebuilt.
 * The answers a sign-in gives: signed in (open id, token, seconds left), failed, or cancelled.
 */
package com.example.qq_login;

public interface QqLoginListener {
    void onLoginSuccess(String openId, String accessToken, String expiresIn);

    void onLoginFailed(int errorCode);

    void onLoginCancel();
}
