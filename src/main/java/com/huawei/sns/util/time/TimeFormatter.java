package com.huawei.sns.util.time;

import java.util.Locale;

/**
 * Times of day kept as minutes since midnight, shown as "HH:mm".
 */
public final class TimeFormatter {
    private TimeFormatter() {
    }

    /** "1380" gives "23:00"; text that is no time of day gives "". */
    public static String formatTime(String minutesOfDay) {
        long minutes;
        try {
            minutes = Long.parseLong(minutesOfDay.trim());
        } catch (RuntimeException e) {
            return "";
        }
        if (minutes < 0 || minutes >= 24 * 60) {
            return "";
        }
        return String.format(Locale.ROOT, "%02d:%02d", minutes / 60, minutes % 60);
    }
}
