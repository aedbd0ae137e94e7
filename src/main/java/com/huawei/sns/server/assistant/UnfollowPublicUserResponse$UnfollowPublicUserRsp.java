package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * unfollow public user response content
 *
 */
public class UnfollowPublicUserResponse$UnfollowPublicUserRsp extends JsonBean {

    /**
     * public account id
     */
    public long publicUID_;

}
