package com.huawei.bone.sns.logic;

/**
 * Kept by NewFriendXListViewLogic beside its list of new friends.
 */
class NewFriendHelper {

    private final NewFriendXListViewLogic logic;

    NewFriendHelper(NewFriendXListViewLogic logic) {
        this.logic = logic;
    }
}
