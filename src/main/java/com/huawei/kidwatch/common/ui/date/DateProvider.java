package com.huawei.kidwatch.common.ui.date;

import java.util.Date;

/**
 * The day the kids' watch screens show (today unless another day has been picked).
 */
public final class DateProvider {

    private static Date day;

    private DateProvider() {
    }

    public static synchronized Date getToday() {
        return day == null ? new Date() : day;
    }

    public static synchronized void setToday(Date date) {
        day = date;
    }
}
