package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * delete group notify list response bean
 *
 */
public class DeleteGroupNotifyListResponse extends SNSResponseBean
{

    /**
     * delete group notify list response content
     */
    public DeleteGroupNotifyListResponse$DelGrpNotifyListRsp DelGrpNotifyListRsp_;
}
