package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class QuitGroupResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for leaving a group; the payload is null until assigned.
     */
    public QuitGroupResponse$QuitGroupRsp QuitGroupRsp_;
}
