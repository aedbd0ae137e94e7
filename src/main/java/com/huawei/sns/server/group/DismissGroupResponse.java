package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * dismiss group response
 * 
 *
 */
public class DismissGroupResponse extends SNSResponseBean
{

    /**
     * dismiss group response content
     */
    public DismissGroupRsp DismissGroupRsp_;

    /**
     * dismiss group response content
     * 
     *
     */
    public static class DismissGroupRsp extends JsonBean {

        /**
         * group id
         */
        public long grpID_;

    }
}
