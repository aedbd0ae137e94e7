package com.huawei.sns.logic.common.notify;

import com.huawei.sns.logic.report.event.AnalyticsReporter;

/**
 * Reports a usage event with a number (such as the input limit a paste was cut to).
 */
public final class EventNotifier {
    private EventNotifier() {
    }

    public static void report(int kind, int event, long value) {
        AnalyticsReporter.report(kind, event, Long.valueOf(value));
    }
}
