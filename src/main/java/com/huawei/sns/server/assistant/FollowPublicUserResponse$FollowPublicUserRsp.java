package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * follow public user response content
 *
 */
public class FollowPublicUserResponse$FollowPublicUserRsp extends JsonBean {

    /**
     * public account id
     */
    public long publicUID_;
}
