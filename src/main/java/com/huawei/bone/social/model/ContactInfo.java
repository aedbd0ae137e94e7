/*
 * Carries one contact's fields: a phone digest string, a user id, two image URL strings, a
 * nickname and an int verify flag, each with a getter and setter and a toString for logging.
 * Strings start as "" and userID as 0, so an entity whose values were never set reads as empty
 * rather than null.
 */
package com.huawei.bone.social.model;

/**
 * This is Json Entity
 */

public class ContactInfo {

    private static final String TAG = ContactInfo.class.getName();
    /**
     * Phone's Identification Code of the contact
     */
    private String phoneDigest = "";
    /**
     * user Id of contact
     */
    private long userID = 0;
    /**
     * image url of the contact
     */
    private String imageURL = "";
    private String imageURLDownload = "";
    /**
     * Name of the Contact
     */
    private String nickName = "";
    /**
     * Starts at -1 rather than 0, so an entity whose flag was never set reads -1.
     */
    private int needVerify = -1;

    public String getPhoneDigest() {
        return phoneDigest;
    }

    public void setPhoneDigest(String phoneDigest) {
        this.phoneDigest = phoneDigest;
    }

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageURLDownload() {
        return imageURLDownload;
    }

    public void setImageURLDownload(String imageURLDownload) {
        this.imageURLDownload = imageURLDownload;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(int needVerify) {
        this.needVerify = needVerify;
    }

    /**
     * Wraps userID and needVerify in single quotes like the strings, so numbers also appear quoted
     * in the output.
     */
    @Override
    public String toString() {
        return "ContactInfo" +
                "{" +
                "phoneDigest='" + phoneDigest + '\'' +
                ", userID='" + userID + '\'' +
                ", imageURL='" + imageURL + '\'' +
                ", imageURLDownload='" + imageURLDownload + '\'' +
                ", nickName='" + nickName + '\'' +
                ", needVerify='" + needVerify + '\'' +
                '}';
    }
}
