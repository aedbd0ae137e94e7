package com.huawei.bone.social.db;

/**
 * A like of one of the user's moments: who liked it and when (seconds).
 */
public class LikeInfo {

    private final long huid;

    private final String name;

    private final long likedOn;

    public LikeInfo(long huid, String name, long likedOn) {
        this.huid = huid;
        this.name = name;
        this.likedOn = likedOn;
    }

    public long getHuid() {
        return huid;
    }

    public String getName() {
        return name;
    }

    public long getLikedOn() {
        return likedOn;
    }
}
