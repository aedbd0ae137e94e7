package com.huawei.sns.util.protocol.snsKit;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The server calls' threads: executor for ordinary requests, uploadExecutor (one thread) for the
 * serial ones such as log-in and uploads.
 */
final class ThreadPools {
    static final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());
    static final ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(1, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>());

    static {
        executor.allowCoreThreadTimeOut(true);
        uploadExecutor.allowCoreThreadTimeOut(true);
    }

    private ThreadPools() {
    }
}
