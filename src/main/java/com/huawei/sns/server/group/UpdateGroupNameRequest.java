/*
 * Request bean for "/updateGroupInfo" in module "IGroup", carrying grpID_ and grpName_. The
 * constructor sets the inherited method and module fields.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateGroupNameRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/updateGroupInfo";
    
    public long grpID_;
    
    public String grpName_;

    /**
     * 构造函数  
     */
    public UpdateGroupNameRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
