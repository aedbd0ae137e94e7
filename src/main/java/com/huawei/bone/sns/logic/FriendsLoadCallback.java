package com.huawei.bone.sns.logic;

/**
 * Once the session knows where the user is, asks the server for the page of friends.
 */
class FriendsLoadCallback implements SnsSessionManager.SessionListener {

    private final FriendXListViewLogic logic;

    FriendsLoadCallback(FriendXListViewLogic logic, SnsSessionManager manager) {
        this.logic = logic;
    }

    @Override
    public void onSessionLoaded(double latitude, double longitude) {
        FriendXListViewLogic.requestFriends(logic, latitude, longitude);
    }
}
