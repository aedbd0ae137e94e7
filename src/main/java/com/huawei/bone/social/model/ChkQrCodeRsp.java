package com.huawei.bone.social.model;

/**
 * This is Json Entity
 */

public class ChkQrCodeRsp {
    /**
     * <p>User Id of the user</p>
     */
    private long userID;

    /**
     * Like userID, this stays 0 until set, so an unset group ID reads as 0.
     */
    private long grpID;

    /**
     * Get the User ID
     * @return
     */
    public long getUserID() {
        return userID;
    }

    /**
     * Set the User ID
     * @param userID
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * Get the Group ID
     * @return
     */
    public long getGrpID() {
        return grpID;
    }

    /**
     * Set the Group ID
     * @param grpID
     */
    public void setGrpID(long grpID) {
        this.grpID = grpID;
    }

    @Override
    public String toString() {
        return "ChkQrCodeRsp{" +
                "userID=" + userID +
                ", grpID=" + grpID +
                '}';
    }
}
