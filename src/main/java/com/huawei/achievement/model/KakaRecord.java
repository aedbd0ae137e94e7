package com.huawei.achievement.model;

/**
 * One change of the user's kaka points: when, why and by how much.
 */
public class KakaRecord extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private long time;

    private String description;

    private int kaka;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getKaka() {
        return kaka;
    }

    public void setKaka(int kaka) {
        this.kaka = kaka;
    }
}
