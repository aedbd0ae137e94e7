package com.huawei.sns.logic.report.event;

import android.os.Handler;

import com.huawei.sns.util.log.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The module's usage events (a kind, an event and a value, such as the IM connection's state
 * changes). No analytics service is reached from this build: events are logged. Screens register a
 * handler for a kind while they are open.
 */
public final class AnalyticsReporter {
    private static final Map<Integer, Handler> HANDLERS = new ConcurrentHashMap<Integer, Handler>();

    private AnalyticsReporter() {
    }

    public static void report(int kind, int event, Long value) {
        LogUtil.debug("AnalyticsReporter", "event " + kind + ":" + event + " value " + value, false);
    }

    public static void report(int kind, int event) {
        report(kind, event, null);
    }

    public static void reportWithValue(int kind, int event, String value) {
        report(kind, event, null);
        LogUtil.debug("AnalyticsReporter", "value " + value, false);
    }

    public static void register(int kind, Handler handler) {
        if (handler != null) {
            HANDLERS.put(kind, handler);
        }
    }

    public static void unregister(int kind, Handler handler) {
        if (handler != null && HANDLERS.get(kind) == handler) {
            HANDLERS.remove(kind);
        }
    }
}
