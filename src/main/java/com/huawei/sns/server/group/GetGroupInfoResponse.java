package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * get group info response
 * 
 *
 */
public class GetGroupInfoResponse extends SNSResponseBean
{

    /**
     * group info
     */
    public GetGroupInfoResponse$GetGroupInfoRsp GetGroupInfoRsp_;

}
