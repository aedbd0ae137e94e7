/*
 * Holds one friends-list row: an int image value, a name, a status string and an int isCelebrity
 * value, all set by the constructor and changeable through setters.
 */
package com.huawei.bone.social.model;

/**
 * This is POJO class for Friends List.
 */
public class FriendItem {

    /**
     * Friend pro picture
     */
    private int FriendImage;
    /**
     * Friends Name
     */
    private String FriendName;
    /**
     * Friends Status
     */
    private String FriendStatus;

    /**
     * Friends isCelebrity
     */
    private int isCelebrity;


    /**
     * Fields start uppercase and parameters lowercase, so assignments such as FriendImage =
     * friendImage reach the fields without this; only isCelebrity shares its parameter's name and
     * needs this.
     */
    public FriendItem(int friendImage, String friendName, String friendStatus, int isCelebrity) {
        FriendImage = friendImage;
        FriendName = friendName;
        FriendStatus = friendStatus;
        this.isCelebrity = isCelebrity;
    }

    public int getIsCelebrity() {
        return isCelebrity;
    }

    public void setIsCelebrity(int isCelebrity) {
        this.isCelebrity = isCelebrity;
    }

    public int getFriendImage() {
        return FriendImage;
    }

    public void setFriendImage(int friendImage) {
        FriendImage = friendImage;
    }

    public String getFriendName() {
        return FriendName;
    }

    public void setFriendName(String friendName) {
        FriendName = friendName;
    }

    public String getFriendStatus() {
        return FriendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        FriendStatus = friendStatus;
    }
}
