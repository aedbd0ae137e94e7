package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * delete group member response bean
 *
 */
public class DeleteGroupMemberResponse extends SNSResponseBean
{

    /**
     * delete group member response content
     */
    public DelGrpMemberRsp DelGrpMemberRsp_;

    /**
     * delete group member response content
     *
     */
    public static class DelGrpMemberRsp extends JsonBean {

        /**
         * group member version
         */
        public String grpMbVersion_;

    }
}
