package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateGroupImageResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for an image update; the payload is null until assigned.
     */
    public UpdateGroupImageResponse$UpdateGroupImgRsp UpdateGroupImgRsp_;
}
