package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * create group response
 * 
 *
 */
public class CreateGroupResponse extends SNSResponseBean
{
    
    /**
     * create group response
     */
    public CreateGroupRsp CreateGroupRsp_;

    /**
     * create group response content
     * 
     *
     */
    public static class CreateGroupRsp extends JsonBean {
        /**
         * group id
         */
        public long grpID_;

        /**
         * create time
         */
        public String createTime_;

        /**
         * result
         */
        public int result_;
    }
}
