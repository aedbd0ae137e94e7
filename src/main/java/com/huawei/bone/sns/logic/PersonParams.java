package com.huawei.bone.sns.logic;

/**
 * What a person search asks for: name, gender (0 female, 1 male, 2 any) and hobby ("" for any).
 */
public class PersonParams {

    public String name = "";

    public int gender = 2;

    public String hobby = "";

    PersonParams(NearByPersonXListViewLogic logic) {
    }
}
