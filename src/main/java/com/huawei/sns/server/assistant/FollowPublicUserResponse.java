package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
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
    public FollowPublicUserRsp FollowPublicUserRsp_;

    /**
     * follow public user response content
     *
     */
    public static class FollowPublicUserRsp extends JsonBean {

        /**
         * public account id
         */
        public long publicUID_;
    }
}
