/*
 * Request bean for "/updateUserGrpSettings" in module "IGroup" that carries grpID_ and setFlags_
 * as a string. UpdateUserGrpStickSettingsRequest uses the same method but sends an int stickFlag_
 * instead.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateUserGrpFlagSettingsRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/updateUserGrpSettings";
    
    public long grpID_;
    
    public String setFlags_;

    /**
     * 构造函数  
     */
    public UpdateUserGrpFlagSettingsRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
