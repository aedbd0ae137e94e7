package com.huawei.bone.sns.logic;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;

/**
 * A page of new friends from the server goes into the list; on failure the list stays as it was.
 */
class NewFriendRequestCallback implements PersonCallback<PersonListResponse> {

    private final NewFriendXListViewLogic logic;

    NewFriendRequestCallback(NewFriendXListViewLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        NewFriendXListViewLogic.markLoaded(logic);
        NewFriendXListViewLogic.notifyNewFriendsChanged(logic);
        logic.onPageLoaded(response.persons);
    }

    @Override
    public void onFailure(int errorCode) {
        logic.onPageLoaded(null);
    }
}
