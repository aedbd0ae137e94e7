package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * Reply wrapper for the user group settings query; the payload is null until assigned.
 */
public class GetUserGrpSettingsResponse extends SNSResponseBean
{
    public GetUserGrpSettingsResponse$GetUserGrpSettingsRsp GetUserGrpSettingsRsp_;
}
