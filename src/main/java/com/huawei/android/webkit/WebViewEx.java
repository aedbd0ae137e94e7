/*
 * Helpers for a WebView, one static and two instance methods, each throwing NoExtAPIException
 * before it reads its arguments, so text selection and password handling always end in that
 * exception.
 */
package com.huawei.android.webkit;

import android.webkit.WebView;

import com.huawei.android.util.NoExtAPIException;

public class WebViewEx {
    public static void selectText(WebView webview) {
        throw new NoExtAPIException("method not supported.");
    }

    public void clearUsernamePassword(WebView webview) {
        throw new NoExtAPIException("method not supported.");
    }

    public void savePassword(WebView webview, boolean enable) {
        throw new NoExtAPIException("method not supported.");
    }
}
