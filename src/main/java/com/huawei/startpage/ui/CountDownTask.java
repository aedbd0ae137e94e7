/*
 * Runs on its own thread. prepare must be called before run starts, because running begins false
 * and the loop would otherwise exit at once. stop, called from another thread, ends it; running is
 * volatile so the loop sees the change.
 */
package com.huawei.startpage.ui;

/**
 * Counts the start page's seconds down on its own thread: a tick each second, then the timeout.
 */
class CountDownTask implements Runnable {
    static final int MSG_TICK = 1;

    static final int MSG_TIMEOUT = 2;

    private final StartPageActivity activity;

    private final int seconds;

    private volatile boolean running;

    CountDownTask(StartPageActivity activity, int seconds) {
        this.activity = activity;
        this.seconds = seconds;
    }

    void prepare() {
        running = true;
    }

    void stop() {
        running = false;
    }

    @Override
    public void run() {
        // With seconds = 3, the loop sleeps and then sends TICK with 2, TICK with 1, and finally
        // TIMEOUT with 0. A value of 0 or less sends nothing.
        for (int left = seconds - 1; left >= 0 && running; left--) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            // Checked again after the sleep, so a stop during that second sends no late message.
            if (running) {
                activity.handler.sendMessage(activity.handler.obtainMessage(
                        left > 0 ? MSG_TICK : MSG_TIMEOUT, left, 0));
            }
        }
    }
}
