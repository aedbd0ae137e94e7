/*
 * Holds one user's identity, display and contact fields plus a nested Region object, with a plain
 * getter and setter for each and a toString for logging. Unset strings read "", userID, needVerify
 * and gender read 0, siteID and userType read -1, and region stays null until setRegion is called.
 */
package com.huawei.bone.social.model;

/**
 * For Json Entity
 */

public class FindUserInfo {

    /**
     * user id
     */
    private long userID;
    /**
     * Is need verification or not
     */
    private int needVerify;

    /**
     * Image url
     */
    private String imageURL = "";

    /**
     * Image Url address for download
     */
    private String imageURLDownload = "";
    /**
     * nick name
     */
    private String nickName = "";
    /**
     * Sex
     */
    private int gender;
    /**
     * region
     */
    private Region region;
    /**
     * Signature
     */
    private String signature = "";
    /**
     * Phone's digest
     */
    private String phoneDigest = "";
    /**
     * site id
     */
    private int siteID = -1;
    /**
     * users type
     */
    private int userType = -1;


    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * Defaults to 0 here, since the field has no initializer.
     */
    public int getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(int needVerify) {
        this.needVerify = needVerify;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returns the stored Region itself, or null when setRegion was never called.
     */
    public Region getRegion() {
        return region;
    }

    /**
     * Stores the given object itself, not a copy, so later changes made to it show through this
     * entity.
     */
    public void setRegion(Region region) {
        this.region = region;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPhoneDigest() {
        return phoneDigest;
    }

    public void setPhoneDigest(String phoneDigest) {
        this.phoneDigest = phoneDigest;
    }

    /**
     * Returns -1 when never set, because the field starts there; getUserType behaves the same way.
     */
    public int getSiteID() {
        return siteID;
    }

    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * Appends region by string concatenation, which uses its toString or prints null when unset.
     */
    @Override
    public String toString() {
        return "FindUserInfo{" +
                "userID=" + userID +
                ", needVerify=" + needVerify +
                ", imageURL='" + imageURL + '\'' +
                ", imageURLDownload='" + imageURLDownload + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender=" + gender +
                ", region=" + region +
                ", signature='" + signature + '\'' +
                ", phoneDigest='" + phoneDigest + '\'' +
                ", siteID=" + siteID +
                ", userType=" + userType +
                '}';
    }
}
