package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * get group member list request bean
 * 
 *
 */
public class GetGroupMemberListRequest extends SNSRequestBean
{
    /**
     * group id
     */
    public long grpID_;
    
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
    
    public static final String APIMETHOD = "/getGrpMemberList";

    /**
     * Same version and sequence fields as GetGroupListRequest plus grpID_; unset versions stay
     * null and the numeric fields stay 0.
     */
    public GetGroupMemberListRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
