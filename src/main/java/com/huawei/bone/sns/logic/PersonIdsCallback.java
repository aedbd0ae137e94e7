/*
 * huids lines up with the persons list by index, so huids[i] names the person expected at row i.
 */
package com.huawei.bone.sns.logic;

import com.huawei.bone.sns.manager.PersonCallback;
import com.huawei.bone.sns.manager.PersonListResponse;
import com.huawei.bone.sns.model.PersonDataModel;

/**
 * The new friends asked for by id came back: each row whose id matches is brought up to date.
 */
class PersonIdsCallback implements PersonCallback<PersonListResponse> {

    private final NewFriendXListViewLogic logic;

    private final String[] huids;

    PersonIdsCallback(NewFriendXListViewLogic logic, String[] huids) {
        this.logic = logic;
        this.huids = huids;
    }

    @Override
    public void onSuccess(PersonListResponse response) {
        for (PersonDataModel person : response.persons) {
            // A person without a profile has no id to match.
            if (person.mProfile == null) {
                continue;
            }
            // Bounded by both lengths, so ids beyond the list's end are skipped; the same id at
            // several indexes updates each of those rows.
            for (int i = 0; i < huids.length && i < logic.persons.size(); i++) {
                if (huids[i] != null && huids[i].equals(person.mProfile.id)) {
                    logic.persons.set(i, person);
                }
            }
        }
        logic.notifyChanged();
    }

    /**
     * A failure leaves the rows as they were.
     */
    @Override
    public void onFailure(int errorCode) {
    }
}
