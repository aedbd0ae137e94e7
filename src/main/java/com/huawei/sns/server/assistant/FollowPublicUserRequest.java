package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * follow assistant request bean
 * 
 */
public class FollowPublicUserRequest extends SNSRequestBean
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
     * follow public user method name
     */
    public static final String APIMETHOD = "/followPublicUser";

    /**
     * Every instance targets APIMETHOD in the IFriend module; userID_ and publicUID_ stay 0 until
     * the caller sets them.
     */
    public FollowPublicUserRequest()
    {
        method = APIMETHOD;
        module = "IFriend";
    }
}
