package com.huawei.achievement.model;

/**
 * The user's achievement record: level, medals won (as a list of medal keys such as "A5,B7"),
 * the kaka points and when it was last synced.
 */
public class AchieveInfo extends AchieveResult {

    private static final long serialVersionUID = 1L;

    private int level = 1;

    private String medals = "";

    private int kaka;

    private long timestamp;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMedals() {
        return medals;
    }

    public void setMedals(String medals) {
        this.medals = medals == null ? "" : medals;
    }

    /** The number of medals won: one for each key in getMedals. */
    public int getMedalCount() {
        int count = 0;
        for (String key : medals.split(",")) {
            if (key.trim().length() > 0) {
                count++;
            }
        }
        return count;
    }

    public int getKaka() {
        return kaka;
    }

    public void setKaka(int kaka) {
        this.kaka = kaka;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
