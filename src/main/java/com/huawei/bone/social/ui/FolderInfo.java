package com.huawei.bone.social.ui;

/**
 * One picture folder of the device: its name, how many pictures it holds and its newest picture.
 */
public class FolderInfo {

    private final String name;

    private final int count;

    private final String coverPath;

    public FolderInfo(String name, int count, String coverPath) {
        this.name = name;
        this.count = count;
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }
}
