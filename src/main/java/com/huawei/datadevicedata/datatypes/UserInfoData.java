package com.huawei.datadevicedata.datatypes;

/**
 * 用户信息实体类: the user's body data as it is sent to the band.
 */
public class UserInfoData {
    private int age;
    /**
     * cm
     */
    private int height;
    /**
     * kg
     */
    private int weight;
    /**
     * 1 male, 2 female
     */
    private int gender;
    /**
     * cm
     */
    private int walkStepLength;
    /**
     * cm
     */
    private int runStepLength;
    /**
     * yyyyMMdd as one integer
     */
    private int birthday;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getWalkStepLength() {
        return walkStepLength;
    }

    public void setWalkStepLength(int walkStepLength) {
        this.walkStepLength = walkStepLength;
    }

    public int getRunStepLength() {
        return runStepLength;
    }

    public void setRunStepLength(int runStepLength) {
        this.runStepLength = runStepLength;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    /**
     * Takes a date written with its digits in year, month, day order ("1990-08-01"); text with no
     * such eight digits leaves the birthday as it was.
     */
    public void setBirthday(String date) {
        String digits = date == null ? "" : date.replaceAll("[^0-9]", "");
        if (digits.length() == 8) {
            this.birthday = Integer.parseInt(digits);
        }
    }
}
