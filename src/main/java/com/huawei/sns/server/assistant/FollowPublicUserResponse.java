package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

/**
 * follow public user response bean
 *
 */
public class FollowPublicUserResponse extends ResponseBean
{
    /**
     * follow public user response content
     */
    public FollowPublicUserResponse$FollowPublicUserRsp FollowPublicUserRsp_;
}
