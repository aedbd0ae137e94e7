/*
 * Remembers the ranking type it was made for and drops the answer if the logic's type has changed
 * since. A late reply to an older request therefore never mixes into the current list.
 */
package com.huawei.bone.sns.logic;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.model.PersonDataModel;

/**
 * A page of the ranking goes into the list; the signed-in user's own row becomes myRanking.
 */
class RankingCallback implements PersonCallback<PersonListResponse> {

    private final RankingXListViewLogic logic;

    private final int type;

    RankingCallback(RankingXListViewLogic logic, int type) {
        this.logic = logic;
        this.type = type;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        if (type != logic.getRankingParams().type) {
            return;
        }
        // Compared with each profile id; if several rows match, the last one wins.
        String me = SnsPrefs.getUserId(logic.context);
        for (PersonDataModel person : response.persons) {
            if (person.mProfile != null && me.equals(person.mProfile.id)) {
                logic.myRanking = person;
            }
        }
        logic.onPageLoaded(response.persons);
    }

    @Override
    public void onFailure(int errorCode) {
        // Ends the pull or page load without adding rows.
        logic.onPageLoaded(null);
    }
}
