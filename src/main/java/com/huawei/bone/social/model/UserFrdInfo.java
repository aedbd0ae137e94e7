/*
 * Describes one friend as a mutable bean: id, picture address, nickname, state, relationship, user
 * type, flags, stick time and site id. Each field is private and is read and written only through
 * its own getter and setter, with no checks on the values.
 */
package com.huawei.bone.social.model;

public class UserFrdInfo {
    /**
     * Stored as a long and reads 0 until setFrdUID runs.
     */
    private long frdUID;
    /**图片地址**/
    private String imageURL;
    /**用户名字**/
    private String nickName;
    /**用户状态**/
    private int state;
    /**用户关系**/
    private int relationship;
    /**用户类型**/
    private int userType;
    /**
     * Held as a String and null until setSetFlags runs.
     */
    private String setFlags;
    /**日期**/
    private String stickTime;
    /**站点ID**/
    private int siteID;
    
    /**此分组代表用户被删除*/
    public static final int DELETED_USER = 1;
    
    /**此分组代表普通分组*/
    public static final int ORDINATION_USER = 0;
    
    /**
     * None of these three constants is read by any code in this class. -1 lies outside the 0 and 1
     * used by the two constants above.
     */
    public static final int NA_USER = -1;
  
    public void setFrdUID(long frdUID) {
        this.frdUID = frdUID;
    }

    public long getFrdUID() {
        return frdUID;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageURL() {
        return imageURL;
    }


    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setSetFlags(String setFlags) {
        this.setFlags = setFlags;
    }

    public String getSetFlags() {
        return setFlags;
    }
  
    /**
     * Stores the time as a string, so no parsing or format check happens here.
     */
    public void setStickTime(String stickTime) {
        this.stickTime = stickTime;
    }

    public String getStickTime() {
        return stickTime;
    }
  
    public void setSiteID(int siteID) {
        this.siteID = siteID;
    }

    public int getSiteID() {
        return siteID;
    }
}
