package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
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
    public UnfollowPublicUserRsp UnfollowPublicUserRsp_;

    /**
     * unfollow public user response content
     *
     */
    public static class UnfollowPublicUserRsp extends JsonBean {

        /**
         * public account id
         */
        public long publicUID_;

    }
}
