package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * apply join group response bean
 * 
 *
 */
public class ApplyJoinGrpResponse extends SNSResponseBean
{

    /**
     * apply join group response content
     */
    public ApplyForJoinGrpRsp ApplyForJoinGrpRsp_;

    /**
     * apply join group response
     *
     */
    public static class ApplyForJoinGrpRsp extends JsonBean {

        /**
         * result
         */
        public int result_;

        /**
         * group member version
         */
        public String grpMbVersion_;

    }
}
