package com.huawei.bone.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The widgets' day: its start, and the alarm that tells them at the next midnight.
 */
final class DayChangeUtil {
    static final String ACTION_DAY_CHANGED = "com.huawei.bone.daychangedmsg";

    private DayChangeUtil() {
    }

    /**
     * @return the first millisecond of the day that holds millis
     */
    static long toDayStart(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /**
     * @return whether dayStartMillis is the start of today
     */
    static boolean isSameDay(long dayStartMillis) {
        return toDayStart(System.currentTimeMillis()) == dayStartMillis;
    }

    /**
     * Sets an alarm at the next midnight that broadcasts the day change to the widgets.
     */
    static void scheduleDayChange(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ACTION_DAY_CHANGED);
        intent.setPackage(context.getPackageName());
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        long next = toDayStart(System.currentTimeMillis()) + AlarmManager.INTERVAL_DAY;
        alarmManager.set(AlarmManager.RTC, next, pi);
    }
}
