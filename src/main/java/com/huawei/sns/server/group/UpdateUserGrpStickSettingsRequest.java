/*
 * Request bean for "/updateUserGrpSettings" in module "IGroup" that carries grpID_ and an int
 * stickFlag_. It shares that method with UpdateUserGrpFlagSettingsRequest, which sends setFlags_
 * instead.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateUserGrpStickSettingsRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/updateUserGrpSettings";
    
    public long grpID_;
    
    public int stickFlag_;

    /**
     * 构造函数  
     */
    public UpdateUserGrpStickSettingsRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
