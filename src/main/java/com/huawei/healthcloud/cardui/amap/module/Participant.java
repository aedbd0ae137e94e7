/*
 * Holds a sport participant's gender code and float weight, along with constants for the gender
 * codes, a default male weight and whole-number weight limits.
 */
package com.huawei.healthcloud.cardui.amap.module;

public class Participant {
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    public static final int WEIGHT_DEFAULT_MALE = 70;
    public static final int WEIGHT_LIMIT_MIN = 40;
    public static final int WEIGHT_LIMIT_MAX = 100;

    private int mGender;
    private float mWeight;

    /**
     * Both values are stored through the setters exactly as given; nothing here checks them
     * against the gender codes or weight limits.
     */
    public Participant(int gender, float weight) {
        setGender(gender);
        setWeight(weight);
    }

    public int getGender() {
        return mGender;
    }

    public void setGender(int gender) {
        mGender = gender;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }
}
