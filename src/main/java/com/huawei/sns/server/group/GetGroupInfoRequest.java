/*
 * Request bean routed by its constructor to /getGroupInfo in the IGroup module, carrying the group
 * id in grpID_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * get group info request bean
 * 
 *
 */
public class GetGroupInfoRequest extends SNSRequestBean
{

    /**
     * grp id
     */
    public long grpID_;

    public static final String APIMETHOD = "/getGroupInfo";

    public GetGroupInfoRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }

}
