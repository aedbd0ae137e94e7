package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * unfollow public user response bean
 *
 */
public class UnfollowPublicUserResponse extends SNSResponseBean
{

    /**
     * unfollow public user response content
     */
    public UnfollowPublicUserResponse$UnfollowPublicUserRsp UnfollowPublicUserRsp_;
}
