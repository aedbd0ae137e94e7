package com.huawei.bone.sns.logic;

import com.google.gson.reflect.TypeToken;
import com.huawei.bone.sns.model.PersonDataModel;

import java.util.List;

/**
 * The type of a list of persons, for Gson.
 */
class FriendListTypeToken extends TypeToken<List<PersonDataModel>> {

    FriendListTypeToken(FriendXListViewLogic logic) {
    }
}
