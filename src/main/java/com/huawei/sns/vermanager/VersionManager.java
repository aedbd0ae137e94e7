package com.huawei.sns.vermanager;

import com.huawei.sns.util.protocol.http.utils.HTTPUtil;

/**
 * Picks the server configuration of this build. The servers' host is a setting: the system
 * property "sns.server.host" (this machine, "localhost", when unset).
 */
public final class VersionManager {
    public static final String HOST_PROPERTY = "sns.server.host";

    private static VersionManager instance;

    private final ServerConfig serverConfig;
    private HTTPUtil httpUtil;

    private VersionManager() {
        serverConfig = TestVersionManager.getInstance();
    }

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    static String serverHost() {
        return System.getProperty(HOST_PROPERTY, "localhost");
    }

    public ServerConfig getServerConfig() {
        return serverConfig;
    }

    /** A new client for each call: HTTPUtil tracks one request at a time. */
    public HTTPUtil getHttpUtil() {
        httpUtil = serverConfig.createHttpUtil();
        return httpUtil;
    }

    public boolean isRelease() {
        return !serverConfig.isDebugMode();
    }
}
