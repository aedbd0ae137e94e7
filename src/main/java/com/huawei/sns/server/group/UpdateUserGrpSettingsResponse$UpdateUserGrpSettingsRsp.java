package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

public class UpdateUserGrpSettingsResponse$UpdateUserGrpSettingsRsp extends JsonBean
{
    public String stickTime_;
    
    /**
     * A boxed Long, so it can be null, unlike the primitive IDs elsewhere.
     */
    public Long grpID_;
}
