/*
 * Response bean whose nested UpdateUserGrpSettingsRsp holds stickTime_ and a boxed Long grpID_.
 * Unlike the primitive ids elsewhere, this grpID_ can be null.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateUserGrpSettingsResponse extends SNSResponseBean
{
    public UpdateUserGrpSettingsRsp UpdateUserGrpSettingsRsp_;

    public static class UpdateUserGrpSettingsRsp extends JsonBean
    {
        public String stickTime_;
    
        public Long grpID_;
    }
}
