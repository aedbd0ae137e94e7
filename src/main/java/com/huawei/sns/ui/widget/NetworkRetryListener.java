package com.huawei.sns.ui.widget;

/**
 * Told when the user taps "retry" on the no-network view.
 */
public interface NetworkRetryListener {
    void onRetry();
}
