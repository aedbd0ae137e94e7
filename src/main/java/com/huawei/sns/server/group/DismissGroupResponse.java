package com.huawei.sns.server.group;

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
    public DismissGroupResponse$DismissGroupRsp DismissGroupRsp_;
}
