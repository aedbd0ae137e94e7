package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * unfollow public user request bean
 *
 */
public class UnfollowPublicUserRequest extends SNSRequestBean
{

    /**
     * user id
     */
    public long userID_;
    
    /**
     * public account id
     */
    public long publicUID_;
    
    /**
     * 取消关注公众账号
     */
    public static final String APIMETHOD = "/unfollowPublicUser";

    /**
     * Every instance targets APIMETHOD in the IFriend module; both ids stay 0 until the caller
     * sets them.
     */
    public UnfollowPublicUserRequest()
    {
        method = APIMETHOD;
        module = "IFriend";
    }
}
