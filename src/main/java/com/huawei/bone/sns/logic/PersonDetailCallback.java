/*
 * Holds a row index into NewFriendXListViewLogic's persons. On a result, it swaps that row and
 * starts SNS_PersonDetailActivity with the person as PERSON_DATA.
 */
package com.huawei.bone.sns.logic;

import android.content.Intent;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.model.PersonDataModel;
import com.huawei.bone.sns.ui.SNS_PersonDetailActivity;

/**
 * The details of the new friend at a row arrived: the row is brought up to date and the person's
 * page opens.
 */
class PersonDetailCallback implements PersonCallback<PersonDataModel> {

    private final NewFriendXListViewLogic logic;

    private final int index;

    PersonDetailCallback(NewFriendXListViewLogic logic, int index) {
        this.logic = logic;
        this.index = index;
    }

    @Override
    public void onSuccess(PersonDataModel person) {
        // A null person, or a list shrunk since the request, stops both the update and the
        // navigation.
        if (person == null || index >= logic.persons.size()) {
            return;
        }
        logic.persons.set(index, person);
        logic.notifyChanged();
        Intent intent = new Intent(logic.context, SNS_PersonDetailActivity.class);
        intent.putExtra("PERSON_DATA", person);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(logic.context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        logic.context.startActivity(intent);
    }

    /**
     * A failure is ignored, and no page opens.
     */
    @Override
    public void onFailure(int errorCode) {
    }
}
