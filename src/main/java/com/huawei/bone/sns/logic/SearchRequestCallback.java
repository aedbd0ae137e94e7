package com.huawei.bone.sns.logic;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;

/**
 * A page of persons found from the server goes into the list; on failure the list stays as it was.
 */
class SearchRequestCallback implements PersonCallback<PersonListResponse> {

    private final SearchPersonXListViewLogic logic;

    SearchRequestCallback(SearchPersonXListViewLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        logic.onPageLoaded(response.persons);
    }

    @Override
    public void onFailure(int errorCode) {
        logic.onPageLoaded(null);
    }
}
