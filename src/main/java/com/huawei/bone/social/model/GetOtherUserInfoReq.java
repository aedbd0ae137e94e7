package com.huawei.bone.social.model;

/**
 * <p>Request entity for another user's info</p>
 */

public class GetOtherUserInfoReq {
    /**
     * <p>User Id of the user</p>
     */
    private long userID;

    /**
     * <p>destination userID</p>
     */
    private long dstUserID;

    /**
     * <p>source type</p>
     */
    private int srcType;

    /**
     * <p>groupID</p>
     */
    private long grpID;

    /**
     * <p>Get the User Id of the user</p>
     *
     * @return
     */
    public long getUserID() {
        // All four fields are primitives starting at 0, so an unset userID, dstUserID, srcType or
        // grpID cannot be told apart from a real 0.
        return userID;
    }

    /**
     * <p>Set the User Id of the user</p>
     *
     * @param userID
     */
    public void setUserID(long userID) {
        this.userID = userID;
    }

    /**
     * <p>Get the destination userID</p>
     *
     * @return
     */
    public long getDstUserID() {
        return dstUserID;
    }

    /**
     * <p>Set the destination userID</p>
     *
     * @param dstUserID
     */
    public void setDstUserID(long dstUserID) {
        this.dstUserID = dstUserID;
    }

    /**
     * <p>Get the source type</p>
     *
     * @return
     */
    public int getSrcType() {
        return srcType;
    }

    /**
     * <p>Set the source type</p>
     *
     * @param srcType
     */
    public void setSrcType(int srcType) {
        this.srcType = srcType;
    }

    /**
     * <p>Get the groupID</p>
     *
     * @return
     */
    public long getGrpID() {
        return grpID;
    }

    /**
     * <p>Set the groupID</p>
     *
     * @param grpID
     */
    public void setGrpID(long grpID) {
        this.grpID = grpID;
    }

    @Override
    public String toString() {
        // Every field is numeric, so this never prints null.
        return "GetOtherUserInfoReq{" +
                "userID=" + userID +
                ", dstUserID=" + dstUserID +
                ", srcType=" + srcType +
                ", grpID=" + grpID +
                '}';
    }
}
