package com.huawei.achievement.model;

/**
 * The kaka points that a conversion has added.
 */
public class KakaConvertInfo extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
