package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * get group notify list response
 * 
 *
 */
public class GetGroupNotifyListResponse extends SNSResponseBean
{

    /**
     * get group notify list response content
     */
    public GetGroupNotifyListResponse$GetGrpNotifyListRsp GetGrpNotifyListRsp_;
}
