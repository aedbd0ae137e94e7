/*
 * Request bean for "/quitGroup" in module "IGroup". Apart from the method and module set by the
 * constructor, it carries only grpID_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class QuitGroupRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/quitGroup";
    
    public long grpID_;

    /**
     * 构造函数  
     */
    public QuitGroupRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
    }
}
