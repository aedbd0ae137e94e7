package com.huawei.sns.server.group;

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
    public CreateGroupResponse$CreateGroupRsp CreateGroupRsp_;
    
}
