/*
 * Carries the fields of a user lookup request: user id, find type, find content and account type.
 */
package com.huawei.bone.social.model;

public class UserSNSInfoReq {
    /**
     * The fields are public and also wrapped by accessors, so both routes read and write the same
     * values. The numbers start at 0 and findContent at null.
     */
    public long userID;
    public int findType;
    public String findContent;
    public int accType;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public int getFindType() {
        return findType;
    }

    public void setFindType(int findType) {
        this.findType = findType;
    }

    public String getFindContent() {
        return findContent;
    }

    public void setFindContent(String findContent) {
        this.findContent = findContent;
    }

    public int getAccType() {
        return accType;
    }

    public void setAccType(int accType) {
        this.accType = accType;
    }
}
