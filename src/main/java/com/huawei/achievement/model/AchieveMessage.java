package com.huawei.achievement.model;

import java.io.Serializable;

/**
 * A notice to show the user: a new level (type 1, level in medalLevel) or a new medal (its
 * category letter in medalType and its level, such as "A" and 5 for the 5 km medal).
 */
public class AchieveMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private int messageType;

    private String medalType = "";

    private int medalLevel;

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getMedalType() {
        return medalType;
    }

    public void setMedalType(String medalType) {
        this.medalType = medalType;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public int getType() {
        return messageType;
    }

    public String getCategory() {
        return medalType;
    }

    public int getLevel() {
        return medalLevel;
    }

    @Override
    public String toString() {
        return "AchieveMessage{messageType=" + messageType + ", medalType=" + medalType + ", medalLevel=" + medalLevel + "}";
    }
}
