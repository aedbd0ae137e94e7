package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * get group list request bean
 * 
 *
 */
public class GetGroupListRequest extends SNSRequestBean
{
    /**
     * old version
     */
    public String oldVersion_;
    
    /**
     * new version
     */
    public String newVersion_;
    
    /**
     * from sequence
     */
    public int fromSeq_;
    
    /**
     * max number
     */
    public int maxNum_;
    
    public static final String APIMETHOD = "/getUserGrpList";

    /**
     * Targets APIMETHOD in IGroup; unset fields keep Java defaults, null for both versions and 0
     * for fromSeq_ and maxNum_.
     */
    public GetGroupListRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
