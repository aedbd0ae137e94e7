package com.huawei.bone.sns.logic;

/**
 * Once the session knows where the user is, asks the server for the page of new friends.
 */
class NewFriendLoadCallback implements SnsSessionManager.SessionListener {

    private final NewFriendXListViewLogic logic;

    NewFriendLoadCallback(NewFriendXListViewLogic logic, SnsSessionManager manager) {
        this.logic = logic;
    }

    @Override
    public void onSessionLoaded(double latitude, double longitude) {
        NewFriendXListViewLogic.requestNewFriends(logic, latitude, longitude);
    }
}
