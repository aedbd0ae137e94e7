package com.huawei.sns.util.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the screens' work off the main thread, one job after another, and then, when a follow-up
 * is given, runs it on the main thread (also when the work threw).
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        execute(task, null);
    }

    public void execute(final Runnable task, final Runnable followUp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    if (followUp != null) {
                        new Handler(Looper.getMainLooper()).post(followUp);
                    }
                }
            }
        });
    }

    public void executeWithCallback(Runnable task, Runnable followUp) {
        execute(task, followUp);
    }

    public void executeWithCallbacks(Runnable task, Runnable followUp) {
        execute(task, followUp);
    }
}
