package com.huawei.bone.social.model;

/**
 *
 * GetUserSNSInfoRsp entity class
 *
 */
public class GetUserSNSInfoRsp {
    public void setUserID(long userID)
    {
        this.userID = userID;
    }

    public long getUserID()
    {
        return this.userID;
    }

    /**
     * userAccount is a String here, unlike the long in GetOtherUserInfoRsp. All String fields
     * start as null.
     */
    public void setUserAccount(String userAccount)
    {
        this.userAccount = userAccount;
    }

    public String getUserAccount()
    {
        return this.userAccount;
    }

    public void setPrivacySetFlags(String privacySetFlags)
    {
        this.privacySetFlags = privacySetFlags;
    }

    public String getPrivacySetFlags()
    {
        return this.privacySetFlags;
    }

    /**
     * The field and the parameter are both named Code with a capital C, and this.Code keeps them
     * apart.
     */
    public void setCode(String Code)
    {
        this.Code = Code;
    }

    public String getCode()
    {
        return this.Code;
    }

    @Override
    public String toString() {
        return "GetUserSNSInfoRsp{" +
                "userID=" + userID +
                ", userAccount='" + userAccount + '\'' +
                ", privacySetFlags='" + privacySetFlags + '\'' +
                ", Code='" + Code + '\'' +
                '}';
    }

    /**
     * This attribute used to encapsulate the userID
     */
    private long userID;

    /**
     * This attribute used to encapsulate the user account
     */
    private String userAccount;

    /**
     * This attribute use to encapsulate privacy set flags
     */
    private String privacySetFlags;

    /**
     * This attribute use to encapsulate the code
     */
    private String Code;

}
