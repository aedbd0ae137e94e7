/*
 * Request bean routed by its constructor to /dismissGroup in the IGroup module, carrying one group
 * id in grpID_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * dismiss group request bean
 * 
 *
 */
public class DismissGroupRequest extends SNSRequestBean
{
    /**
     * group id
     */
    public long grpID_;
    
    public static final String APIMETHOD = "/dismissGroup";

    public DismissGroupRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
