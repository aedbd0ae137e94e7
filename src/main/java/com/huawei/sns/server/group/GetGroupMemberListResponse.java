package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * get group member list response
 * 
 *
 */
public class GetGroupMemberListResponse extends SNSResponseBean
{

    /**
     * group member list
     */
    public GetGroupMemberListResponse$GetGrpMemberListRsp GetGrpMemberListRsp_;
}
