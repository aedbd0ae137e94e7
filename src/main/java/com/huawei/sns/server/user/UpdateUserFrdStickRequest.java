/*
 * Request for the IFriend module's /updateUserFrdSettings method, carrying the friend id frdUID_
 * and an integer stickFlag_; the constructor presets method and module.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateUserFrdStickRequest
    extends SNSRequestBean
{
    public static final String APIMETHOD = "/updateUserFrdSettings";

    public long frdUID_;

    public int stickFlag_;

    public UpdateUserFrdStickRequest()
    {
        this.method = "/updateUserFrdSettings";
        this.module = "IFriend";
    }
}
