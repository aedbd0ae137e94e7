package com.huawei.sns.server;

import com.huawei.sns.vermanager.VersionManager;

/**
 * Where the server calls go: baseUrl for the SNS client API, syncUrl for the message sync
 * service. Both come from the server configuration that VersionManager holds.
 */
public final class ServerUrls {
    public static String baseUrl = VersionManager.getInstance().getServerConfig().getSnsClientUrl();
    public static String syncUrl = VersionManager.getInstance().getServerConfig().getMtsUrl();

    private ServerUrls() {
    }
}
