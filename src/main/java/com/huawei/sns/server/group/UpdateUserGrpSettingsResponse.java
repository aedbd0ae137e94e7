package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateUserGrpSettingsResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for both settings updates; the payload is null until assigned.
     */
    public UpdateUserGrpSettingsResponse$UpdateUserGrpSettingsRsp UpdateUserGrpSettingsRsp_;
}
