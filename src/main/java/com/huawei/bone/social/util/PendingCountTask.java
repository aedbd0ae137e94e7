package com.huawei.bone.social.util;

/**
 * Asks for the count of pending friend requests, off the receiver's thread.
 */
class PendingCountTask implements Runnable {

    private final SocialReceiver receiver;

    PendingCountTask(SocialReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.getPendingCount();
    }
}
