package com.huawei.messagecenter.util;

import android.content.Context;

/**
 * Where the devices' help pages are. The address is the setting "help.base.url" (a system
 * property), which points at this machine unless set.
 */
public final class HelpUrls {

    public static final String URL_SETTING = "help.base.url";

    static final String DEFAULT_URL = "http://localhost:10180/help/";

    private HelpUrls() {
    }

    public static String getBaseUrl(Context context) {
        return System.getProperty(URL_SETTING, DEFAULT_URL);
    }
}
