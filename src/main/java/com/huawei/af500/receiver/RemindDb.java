package com.huawei.af500.receiver;

/**
 * The phone's call state for the band's incoming-call reminder: a call is taken as ringing until
 * the phone goes back to idle.
 */
final class RemindDb {

    private static final RemindDb INSTANCE = new RemindDb();

    private boolean callActive;

    private long lastIdleTime;

    private RemindDb() {
    }

    static RemindDb getInstance() {
        return INSTANCE;
    }

    synchronized void onCallActive() {
        callActive = true;
    }

    synchronized void onCallIdle() {
        callActive = false;
        lastIdleTime = System.currentTimeMillis();
    }

    synchronized boolean isCallActive() {
        return callActive;
    }

    synchronized long getLastIdleTime() {
        return lastIdleTime;
    }
}
