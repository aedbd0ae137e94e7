/*
 * Request bean routed by its constructor to /findGroup in the IGroup module; grpID_ is its only
 * own field.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * find group request bean
 * 
 *
 */
public class FindGroupRequest extends SNSRequestBean
{

    /**
     * grp id
     */
    public long grpID_;

    public static final String APIMETHOD = "/findGroup";

    public FindGroupRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }

}
