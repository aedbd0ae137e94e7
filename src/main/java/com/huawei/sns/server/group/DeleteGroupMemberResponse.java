package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * delete group member response bean
 *
 */
public class DeleteGroupMemberResponse extends SNSResponseBean
{

    /**
     * delete group member response content
     */
    public DeleteGroupMemberResponse$DelGrpMemberRsp DelGrpMemberRsp_;
}
