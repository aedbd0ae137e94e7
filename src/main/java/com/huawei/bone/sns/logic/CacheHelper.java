package com.huawei.bone.sns.logic;

/**
 * The friends list's cache, kept by FriendXListViewLogic under its JSON key.
 */
class CacheHelper {

    private final FriendXListViewLogic logic;

    CacheHelper(FriendXListViewLogic logic) {
        this.logic = logic;
    }
}
