package com.huawei.bone.social.util;

/**
 * Fetches the friend list again after it changed, off the receiver's thread.
 */
class FriendListUpdateTask implements Runnable {

    private final SocialReceiver receiver;

    FriendListUpdateTask(SocialReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.getFriendList();
    }
}
