/*
 * Request base for the assist server that adds the user id to the URL and handles the assist
 * session cookie. A LoginAssistantServerRequest instance stores the cookies from its response in
 * CookieManager. Every other instance attaches those stored cookies, but only while
 * AssistSessionManager reports a login.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.server.AssistSessionManager;
import com.huawei.sns.server.CookieManager;
import com.huawei.sns.server.login.LoginAssistantServerRequest;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class AssistRequestBean extends RequestBean {
    public static final String MODULE_ASSIST = "/api/client";
    /**
     * Hides RequestBean's "0103" field: getRequestUrl here sends "0100", while the inherited
     * toString still prints the parent's value.
     */
    protected String version = "0100";
    /**
     * Read once when the object is built, so a later account change does not alter this request.
     */
    public Long userID = AccountManager.getInstance().getUserId();
    public boolean isSerial = false;

    @Override
    public void saveCookies(HttpResponse response) {
        if (this instanceof LoginAssistantServerRequest) {
            HashMap<String, String> cookies = getCookieFromResponse(response);
            if (cookies != null) {
                CookieManager.getInstance().saveAssistCookies(cookies);
            }
        }
    }

    @Override
    public void addCookies(HttpPost req) {
        if (!(this instanceof LoginAssistantServerRequest)) {
            HashMap<String, String> cookies = CookieManager.getInstance().getAssistCookies();
            if (AssistSessionManager.getInstance().isLoggedIn() && cookies != null) {
                addCookieToRequest(req, cookies);
            }
        }
    }

    @Override
    public String getRequestUrl() {
        // Example: url U, module M, method N, userID 42 gives "UMN?version=0100&userid=42". A null
        // userID is appended as "null".
        return new StringBuffer().append(url).append(getModule()).append(method).append("?version=")
                .append(version).append("&userid=").append(userID).toString();
    }

}
