package com.huawei.sns.vermanager;

import com.huawei.sns.util.protocol.http.utils.HTTPUtil;

/**
 * The servers one build of the module talks to, and the HTTP client it uses for them.
 */
public interface ServerConfig {
    HTTPUtil createHttpUtil();

    String getSnsClientUrl();

    String getMtsUrl();

    String getServerAddress();

    String getRouteUrl();

    boolean isDebugMode();

    String getMpsUrl();
}
