package com.huawei.sns.server;

import java.util.HashMap;

/**
 * The session cookies that the SNS server and the assistant server hand out at log-in; the other
 * requests to each server send them back.
 */
public final class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    private HashMap<String, String> snsCookies;
    private HashMap<String, String> assistCookies;

    private CookieManager() {
    }

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    public synchronized void saveSnsCookies(HashMap<String, String> cookies) {
        snsCookies = new HashMap<String, String>(cookies);
    }

    public synchronized HashMap<String, String> getSnsCookies() {
        return snsCookies == null ? null : new HashMap<String, String>(snsCookies);
    }

    public synchronized void saveAssistCookies(HashMap<String, String> cookies) {
        assistCookies = new HashMap<String, String>(cookies);
    }

    public synchronized HashMap<String, String> getAssistCookies() {
        return assistCookies == null ? null : new HashMap<String, String>(assistCookies);
    }
}
