package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class InviteToJoinGroupResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for an invitation; the payload is null until assigned.
     */
    public InviteToJoinGroupResponse$InviteToJoinGrpRsp InviteToJoinGrpRsp_;
}
