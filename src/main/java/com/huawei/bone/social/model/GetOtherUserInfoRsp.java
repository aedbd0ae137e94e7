/*
 * Holds another user's profile as one response entity: ids, verify flag, image URLs, nickname,
 * gender, a Region object, signature, phone digest, site id and user type, with getters, setters
 * and a toString for logging. Image URLs, nickname and signature start as "", but phoneDigest and
 * region have no initializer and stay null until set. Every numeric field defaults to 0, so,
 * unlike in FindUserInfo, an unset siteID or userType reads 0, not -1.
 */
package com.huawei.bone.social.model;

/**
 * Json entity for GetOtherUserInfo.
 */

public class GetOtherUserInfoRsp {

    /**
     * User's id
     */
    private long userID;

    /**
     * A long here, while GetUserSNSInfoRsp keeps its account as a String.
     */
    private long userAccount;


    /**
     * whether need verifying or not
     */
    private int needVerify;

    /**
     * profile pic url
     */
    private String imageURL = "";

    /**
     * download url
     */
    private String imageURLDownload = "";

    /**
     * nick name
     */
    private String nickName = "";
    /**
     * gender
     */
    private int gender;

    /**
     * information of region
     */
    private Region region;
    /**
     * Signature
     */
    private String signature = "";

    /**
     * phoneDigest
     */
    private String phoneDigest;

    /**
     * site id
     */
    private int siteID;

    private int userType;


    /**
     * Prints phoneDigest inside quotes even when it is null, giving 'null'; region appears through
     * its toString, or as null.
     */
    @Override
    public String toString() {
        return "GetOtherUserInfoRsp{" +
                "userID=" + userID +
                ", userAccount=" + userAccount +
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

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(long userAccount) {
        this.userAccount = userAccount;
    }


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
     * Returns the stored Region itself, null until setRegion is called; changes made through it
     * show in this entity.
     */
    public Region getRegion() {
        return region;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Returns null unless setPhoneDigest was called, because the field has no initializer.
     */
    public String getPhoneDigest() {
        return phoneDigest;
    }

    public void setPhoneDigest(String phoneDigest) {
        this.phoneDigest = phoneDigest;
    }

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
}
