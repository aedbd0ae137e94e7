package com.huawei.sns.util;

import java.lang.reflect.Method;

/** The EMUI version of the phone, read from the system property ro.build.version.emui. */
public final class EmuiVersionUtil {
    private EmuiVersionUtil() {
    }

    private static String getEmuiVersion() {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.build.version.emui", "");
        } catch (Exception e) {
            return "";
        }
    }

    /** True on EMUI 4.x (the property reads as "EmotionUI_4..."). */
    public static boolean isEmui4() {
        return getEmuiVersion().startsWith("EmotionUI_4");
    }
}
