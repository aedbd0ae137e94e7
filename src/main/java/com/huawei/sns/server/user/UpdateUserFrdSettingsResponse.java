/*
 * Response bean whose nested UpdateUserFrdSettingsRsp_ carries the friend id frdUID_ and a
 * stickTime_ string; the field stays null until assigned.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateUserFrdSettingsResponse
    extends SNSResponseBean
{
    public UpdateUserFrdSettingsRsp UpdateUserFrdSettingsRsp_;

    public static class UpdateUserFrdSettingsRsp
        extends JsonBean
    {
        public long frdUID_;

        public String stickTime_;
    }
}
