/*
 * Vibrates the device for the given number of milliseconds using the Vibrator system service
 * obtained from the context.
 */
package com.huawei.healthcloud.cardui.amap.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorHelper {

    public static void vibrate(Context context, long miliseconds) {
        Vibrator vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(miliseconds);
    }
}
