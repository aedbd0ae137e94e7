package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * apply join group request bean
 * 
 *
 */
public class ApplyJoinGrpRequest extends SNSRequestBean
{
    /**
     * group id
     */
    public long grpID_;
    
    /**
     * add type
     */
    public int addType_;
    
    public static final String APIMETHOD = "/applyForJoinGrp";

    /**
     * Targets APIMETHOD in IGroup; grpID_ and addType_ default to 0 when not set.
     */
    public ApplyJoinGrpRequest()
    {
        method = APIMETHOD;
        module = "IGroup";
    }
}
