package com.huawei.sns.storage.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Threads for reading the module's database: chat record searches run one after another on
 * searchExecutor.
 */
public final class ExecutorPools {
    public static final Executor searchExecutor = Executors.newSingleThreadExecutor();

    private ExecutorPools() {
    }
}
