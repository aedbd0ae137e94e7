package com.huawei.sns.ui.widget;

import java.util.List;

/**
 * Outcome of adding spaces around spans: whether the text then measured, and the spans that got
 * a space before (startSpans) or after (endSpans).
 */
final class SpanFixResult {
    final boolean success;
    final List<Object> startSpans;
    final List<Object> endSpans;

    private SpanFixResult(boolean success, List<Object> startSpans, List<Object> endSpans) {
        this.success = success;
        this.startSpans = startSpans;
        this.endSpans = endSpans;
    }

    static SpanFixResult create(List<Object> startSpans, List<Object> endSpans) {
        return new SpanFixResult(true, startSpans, endSpans);
    }

    static SpanFixResult failure() {
        return new SpanFixResult(false, null, null);
    }
}
