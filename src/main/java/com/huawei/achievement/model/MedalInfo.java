/*
 * Groups what is needed to draw one medal: an image resource id, a name and a description, all
 * fixed at construction since the fields are final and have no setters.
 */
package com.huawei.achievement.model;

/**
 * How a medal is shown: its picture, name and description.
 */
public class MedalInfo {

    private final int imageResId;

    private final String name;

    private final String desc;

    public MedalInfo(int imageResId, String name, String desc) {
        this.imageResId = imageResId;
        this.name = name;
        this.desc = desc;
    }

    public int getImageResId() {
        return imageResId;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
