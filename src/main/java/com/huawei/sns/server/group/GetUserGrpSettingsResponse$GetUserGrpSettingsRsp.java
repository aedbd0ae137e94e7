package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

public class GetUserGrpSettingsResponse$GetUserGrpSettingsRsp extends JsonBean
{
    /**
     * Both settings are strings here, unlike the int stickFlag_ that is sent.
     */
    public String stickTime_;
    
    public String setFlags_;
}
