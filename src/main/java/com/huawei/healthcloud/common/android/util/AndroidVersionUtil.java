/*
 * Reports whether the device's EMUI version string names EMUI 3.x or 4.0. It reads the system
 * property ro.build.version.emui by calling android.os.SystemProperties.get through reflection.
 * Any of the four caught reflection failures is logged and the method answers false.
 */
package com.huawei.healthcloud.common.android.util;

import com.huawei.common.util.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 版本判断工具类
 *
 */

public class AndroidVersionUtil {
    private static final String EMOTION_UI_3 = "EmotionUI_3";
    private static final String EMOTION_UI_4 = "EmotionUI_4.0";

    /**
     * 华为Emotion ui版本判断
     * @return true or false
     */
    public static boolean isSupportEmotionUI() {
        boolean result = false;

        try {
            Class<?> clsSysProp = Class.forName("android.os.SystemProperties");//获取系统属性
            Method mtdSysProp = clsSysProp.getDeclaredMethod("get", String.class);//获取SystemProperties的get()方法
            // get is static, so the receiver passed to invoke is ignored; the class object here is
            // only a placeholder.
            String emuiVersion = (String) mtdSysProp.invoke(clsSysProp, "ro.build.version.emui");//通过反射机制获取指定字段 ro.build.version.emui
            LogUtil.debug("AndroidVersionUtil","isNeed2UseHwEmui isNeed2UseHwEmui :",emuiVersion);
            // This is a substring match, so "EmotionUI_3.1" and "EmotionUI_4.0.1" pass, while
            // "EmotionUI_4.1" and "EmotionUI_5.0" do not.
            if ((emuiVersion != null)
                    && ((emuiVersion.indexOf(EMOTION_UI_3) != -1) || (emuiVersion.indexOf(EMOTION_UI_4) != -1))) {
                result = true;//在华为机emotion ui 3.x 或者 emotion ui 4.0的情况下
            }
        } catch (NoSuchMethodException e) {
            LogUtil.error(true, "CustomSeekBar","NoSuchMethodException e = ", e.getMessage());
        } catch (ClassNotFoundException e) {
            LogUtil.error(true, "CustomSeekBar","ClassNotFoundException e = ", e.getMessage());
        } catch (InvocationTargetException e) {
            LogUtil.error(true, "CustomSeekBar","InvocationTargetException e = ", e.getMessage());
        } catch (IllegalAccessException e) {
            LogUtil.error(true, "CustomSeekBar","IllegalAccessException e = ", e.getMessage());
        }
        // Still false when the property is missing or a caught reflection exception skipped the
        // check.
        return result;
    }


}
