/*
 * Request bean for "/inviteToJoinGrp" in module "IGroup". The constructor sets those inherited
 * method and module fields, and the caller fills grpID_ and userList_, a list of Long values.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

public class InviteToJoinGroupRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/inviteToJoinGrp";
    
    public long grpID_;
    public List<Long> userList_;

    /**
     * 构造函数  
     */
    public InviteToJoinGroupRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
