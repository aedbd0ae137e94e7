package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * find group response bean
 * 
 *
 */
public class FindGroupResponse extends SNSResponseBean
{
    
    /**
     * find group respone
     */
    public FindGroupResponse$FindGroupRsp FindGroupRsp_;
}
