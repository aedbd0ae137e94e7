package com.huawei.sns.sdk.modelbase;

/**
 * base resp
 * 
 *
 */
public abstract class BaseResp
{
    /**
     * Response type values returned by getType. They are numbered separately from the BaseReq
     * types: image download is 7 as a request but 9 as a response.
     */
    public static final int TYPE_COMMON             = 0;
    
    /**
     * type of user detail
     */
    public static final int TYPE_USER_DETAIL        = 1;
    
    /**
     * type of unread message
     */
    public static final int TYPE_UNREAD_MSG         = 2;
    
    /**
     * type of friend selection result
     */
    public static final int TYPE_FRIEND_SELECT      = 3;
    
    /**
     * type of contact selection result
     */
    public static final int TYPE_CONTACT_SELECT     = 4;
    
    /**
     * type of friend list result
     */
    public static final int TYPE_FRIEND_LIST        = 5;
    
    /**
     * type of group list result
     */
    public static final int TYPE_GROUP_LIST         = 6;
    
    /**
     * type of group selection result
     */
    public static final int TYPE_GROUP_SELECT       = 7;
    
    /**
     * type of group member list result
     */
    public static final int TYPE_GROUPMEM_LIST      = 8;
    
    /**
     * type of image download result
     */
    public static final int TYPE_DOWNLOAD_IMAGE     = 9;
    
    /**
     * the resp transaction id
     */
    public String transaction;
    
    /**
     * the resp error code
     */
    public int errorCode;
    
    /**
     * the resp error reason
     */
    public String errorReason;    
    
    /**
     * get the resp type
     * 
     * @return  ret
     */
    public abstract int getType();    
}
