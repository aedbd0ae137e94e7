package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

/**
 * delete group member request bean
 * 
 *
 */
public class DeleteGroupMemberRequest extends SNSRequestBean
{
    /**
     * group id
     */
    public long grpID_;
    
    /**
     * delete user list
     */
    public List<Long> userList_;
    
    public static final String APIMETHOD = "/delGrpMember";

    /**
     * Targets APIMETHOD in IGroup; userList_ holds the user ids to delete from grpID_ and is null
     * until set.
     */
    public DeleteGroupMemberRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
