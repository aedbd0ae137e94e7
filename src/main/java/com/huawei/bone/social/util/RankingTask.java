package com.huawei.bone.social.util;

/**
 * Starts the ranking: the ranking is among the friends, so their list is fetched first, off the receiver's thread.
 */
class RankingTask implements Runnable {

    private final SocialReceiver receiver;

    RankingTask(SocialReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.getFriendList();
    }
}
