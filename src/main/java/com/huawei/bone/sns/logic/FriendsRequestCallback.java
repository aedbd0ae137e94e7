package com.huawei.bone.sns.logic;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;

/**
 * A page of friends from the server goes into the list; on failure the list stays as it was.
 */
class FriendsRequestCallback implements PersonCallback<PersonListResponse> {

    private final FriendXListViewLogic logic;

    FriendsRequestCallback(FriendXListViewLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        FriendXListViewLogic.saveFriends(logic, response);
        logic.onPageLoaded(response.persons);
    }

    @Override
    public void onFailure(int errorCode) {
        logic.onPageLoaded(null);
    }
}
