/*
 * Request bean for "/modifyMbNickname" in module "IGroup". The constructor sets the inherited
 * method and module fields, and the caller supplies grpID_ and mbNickName_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class ModifyMemberNicknameRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/modifyMbNickname";
    
    public String mbNickName_;

    public long grpID_;

    /**
     * 构造函数  
     */
    public ModifyMemberNicknameRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
