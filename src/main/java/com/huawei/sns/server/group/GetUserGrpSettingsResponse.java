/*
 * Response bean whose GetUserGrpSettingsRsp_ holds a nested JsonBean with stickTime_ and
 * setFlags_, both kept as strings rather than numbers.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class GetUserGrpSettingsResponse extends SNSResponseBean
{
    public GetUserGrpSettingsRsp GetUserGrpSettingsRsp_;

    public static class GetUserGrpSettingsRsp extends JsonBean
    {
        public String stickTime_;
    
        public String setFlags_;
    }
}
