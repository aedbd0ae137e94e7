/*
 * Describes the person exercising by gender code and weight, which Calorie.getCalorie multiplies
 * into its result. Default and limit weights are declared as constants, while the setters store
 * any value as given, so a weight of 0 makes every calorie figure 0.
 */
package com.huawei.singlexercise.amap.module;

public class Participant {
    public static final int GENDER_FEMALE = 2;
    public static final int GENDER_MALE = 1;
    public static final int WEIGHT_DEFAULT_FEMALE = 50;
    public static final int WEIGHT_DEFAULT_MALE = 70;
    public static final int WEIGHT_LIMIT_MAX = 100;
    public static final int WEIGHT_LIMIT_MIN = 40;
    private int mGender;
    private float mWeight;

    public Participant(int gender, float weight) {
        setGender(gender);
        setWeight(weight);
    }

    public int getGender() {
        return this.mGender;
    }

    public float getWeight() {
        return this.mWeight;
    }

    public void setGender(int gender) {
        this.mGender = gender;
    }

    public void setWeight(float weight) {
        this.mWeight = weight;
    }
}
