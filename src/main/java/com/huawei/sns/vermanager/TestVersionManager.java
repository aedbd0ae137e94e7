/*
 * Supplies one shared, lazily created set of server endpoints, each built from
 * VersionManager.serverHost() with a fixed port and path. Most URLs and the server address are
 * built once, when the instance is created. The MTS URL is built again on every call. Debug mode
 * is always reported off, and createHttpUtil hands out a new HTTPUtil on each call.
 */
package com.huawei.sns.vermanager;

import com.huawei.sns.util.protocol.http.utils.HTTPUtil;

public final class TestVersionManager implements ServerConfig {

    private static TestVersionManager instance;

    /**
     * Field initialisers run once, in the constructor, so these strings keep the host that
     * serverHost() returned when getInstance first built the instance.
     */
    private String routeUrl = "http://" + VersionManager.serverHost() + ":48080/TRSServer/GetRoute";
    private String snsClientUrl = "http://" + VersionManager.serverHost() + ":17000/SNS/client/";
    private String mpsUrl = "http://" + VersionManager.serverHost() + ":18082/mpsapi";

    private String serverAddress = VersionManager.serverHost() + ":17000";

    private TestVersionManager() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each create
     * an instance.
     */
    public static synchronized TestVersionManager getInstance() {
        if (null == instance) {
            instance = new TestVersionManager();
        }
        return instance;
    }

    @Override
    public HTTPUtil createHttpUtil() {
        return new HTTPUtil();
    }

    @Override
    public String getSnsClientUrl() {
        return snsClientUrl;
    }

    @Override
    public String getMtsUrl() {
        // Unlike the cached fields, this reads serverHost() on each call.
        return "http://" + VersionManager.serverHost() + ":18081/mts";
    }

    @Override
    public String getServerAddress() {
        return serverAddress;
    }

    @Override
    public String getRouteUrl() {
        return routeUrl;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getMpsUrl() {
        return mpsUrl;
    }
}
