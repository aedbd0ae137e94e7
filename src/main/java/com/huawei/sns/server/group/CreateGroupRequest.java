package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

/**
 * create group request
 * 
 *
 */
public class CreateGroupRequest extends SNSRequestBean
{
    /**
     * group name
     */
    public String grpName_;
    
    /**
     * user list
     */
    public List<Long> userList_;
    
    /**
     * group tags
     */
    public String grpTags_;

    /**
     * create group method name
     */
    public static final String APIMETHOD = "/createGroup";

    /**
     * Targets APIMETHOD in IGroup; grpName_, grpTags_ and userList_ stay null until set, and
     * userList_ holds boxed user ids.
     */
    public CreateGroupRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
