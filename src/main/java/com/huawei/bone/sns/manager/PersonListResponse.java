package com.huawei.bone.sns.manager;

import com.huawei.bone.sns.model.PersonDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of persons as the server lists them.
 */
public class PersonListResponse {

    public int resultCode = -1;

    public List<PersonDataModel> persons = new ArrayList<PersonDataModel>();
}
