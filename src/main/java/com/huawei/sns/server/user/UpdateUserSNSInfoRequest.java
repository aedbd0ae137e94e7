/*
 * Request for the IFriend module's /updateUserSNSInfo method, carrying only a privacySetFlags_
 * string; the constructor presets method and module.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateUserSNSInfoRequest
    extends SNSRequestBean
{
    public static final String APIMETHOD = "/updateUserSNSInfo";

    public String privacySetFlags_;

    public UpdateUserSNSInfoRequest()
    {
        this.method = "/updateUserSNSInfo";
        this.module = "IFriend";
    }
}
