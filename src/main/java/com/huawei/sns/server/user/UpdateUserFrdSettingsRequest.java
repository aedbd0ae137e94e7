/*
 * Request for the IFriend module's /updateUserFrdSettings method, carrying the friend id frdUID_
 * and remarkName_; the constructor presets method and module.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateUserFrdSettingsRequest
    extends SNSRequestBean
{
    public static final String APIMETHOD = "/updateUserFrdSettings";

    public long frdUID_;

    public String remarkName_;

    public UpdateUserFrdSettingsRequest()
    {
        this.method = "/updateUserFrdSettings";
        this.module = "IFriend";
    }
}
