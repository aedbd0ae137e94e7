/*
 * Plain mutable holder: each setter stores its argument as given and the matching getter returns
 * it, with no range or unit check, so a negative or zero value reaches whatever reads it
 * unchanged.
 */
package com.huawei.kidwatch.common.jni;

/**
 * Holder passed into PDRUtil.AlgInit and AlgUserInfoChange: the user's body and step calibration.
 * Each value is 0 until it is set.
 */
public class UserInformation {

    private float userWeight;

    private float userHeight;

    private int userAge;

    /**
     * An int code whose values this class neither defines nor checks; any int is accepted.
     */
    private int userSex;

    /**
     * The calibration values are set apart from the body values; a caller can change one group
     * without touching the other.
     */
    private float userCalibrateStepLength;

    private float userCalibrateDirection;

    public float getUserWeight() {
        return userWeight;
    }

    public void setUserWeight(float userWeight) {
        this.userWeight = userWeight;
    }

    public float getUserHeight() {
        return userHeight;
    }

    public void setUserHeight(float userHeight) {
        this.userHeight = userHeight;
    }

    public int getUserAge() {
        return userAge;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public float getUserCalibrateStepLength() {
        return userCalibrateStepLength;
    }

    public void setUserCalibrateStepLength(float userCalibrateStepLength) {
        this.userCalibrateStepLength = userCalibrateStepLength;
    }

    public float getUserCalibrateDirection() {
        return userCalibrateDirection;
    }

    public void setUserCalibrateDirection(float userCalibrateDirection) {
        this.userCalibrateDirection = userCalibrateDirection;
    }
}
