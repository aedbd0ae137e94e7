package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * get group list response bean
 * 
 *
 */
public class GetGroupListResponse extends SNSResponseBean
{

    /**
     * get group list response
     */
    public GetGroupListResponse$GetUserGrpListRsp GetUserGrpListRsp_;
    
}
