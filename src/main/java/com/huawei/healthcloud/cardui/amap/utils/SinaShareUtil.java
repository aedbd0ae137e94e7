/*
 * Exposes the Sina app key constant through a static getter.
 */
package com.huawei.healthcloud.cardui.amap.utils;

public class SinaShareUtil {
    public static final String APP_KEY = "YOUR_SINA_APP_KEY";

    public static String getSinaAppKey() {
        return APP_KEY;
    }
}
