package com.huawei.kidwatch.common.lib.config;

/**
 * Which server the app talks to. The settings (system properties) are "server.test", true to use
 * the test server, and "server.test.url", the test server's address, which points at this machine
 * unless set.
 */
public final class ServerConfig {

    public static final String TEST_SETTING = "server.test";

    public static final String TEST_URL_SETTING = "server.test.url";

    static final String DEFAULT_TEST_URL = "http://localhost:10180";

    private ServerConfig() {
    }

    public static boolean isTestServer() {
        return Boolean.parseBoolean(System.getProperty(TEST_SETTING, "false"));
    }

    /** The test server's address, without a trailing slash. */
    public static String getTestServerUrl() {
        return System.getProperty(TEST_URL_SETTING, DEFAULT_TEST_URL);
    }
}
