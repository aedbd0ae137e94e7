package com.huawei.sns.server.group;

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
    public ApplyJoinGrpResponse$ApplyForJoinGrpRsp ApplyForJoinGrpRsp_;
}
