/*
 * Pairs an int image value with a name for one recommendation entry. The only constructor needs
 * both, and the public fields can also be written directly.
 */
package com.huawei.bone.social.model;

public class RecomendationItem {
    public int recImage;
    public String recName;

    public int getRecImage() {
        return recImage;
    }

    public void setRecImage(int recImage) {
        this.recImage = recImage;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;

    }

    public RecomendationItem(int recImage, String recName) {
        this.recImage = recImage;
        this.recName = recName;
    }
}
