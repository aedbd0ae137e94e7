package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * agree to join group response bean
 *
 */
public class AgreeToJoinGroupResponse extends SNSResponseBean
{

    /**
     * agree to join group response content
     */
    public AgreeToJoinGrpRsp AgreeToJoinGrpRsp_;

    /**
     * agree to join group response content
     *
     */
    public static class AgreeToJoinGrpRsp extends JsonBean {

        /**
         * result
         */
        public int result_;

    }
}
