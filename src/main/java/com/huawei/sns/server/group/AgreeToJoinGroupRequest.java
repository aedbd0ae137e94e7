/*
 * Request bean whose constructor routes it to /agreeToJoinGrp in the IGroup module; callers set
 * only grpID_ before sending it.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * agree to join group request bean
 * 
 *
 */
public class AgreeToJoinGroupRequest extends SNSRequestBean
{
    /**
     * group id
     */
    public long grpID_;
    
    public static final String APIMETHOD = "/agreeToJoinGrp";

    public AgreeToJoinGroupRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }
}
