package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * 更新群组名称
 */
public class UpdateGroupNameResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for a rename; the payload is null until assigned.
     */
    public UpdateGroupNameResponse$UpdateGroupInfoRsp UpdateGroupInfoRsp_;

}
