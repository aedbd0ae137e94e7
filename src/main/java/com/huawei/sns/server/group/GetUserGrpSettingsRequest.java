/*
 * Request bean routed by its constructor to /getUserGrpSettings in the IGroup module, carrying the
 * group id in grpID_, which stays 0 if unset.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * get user group settings request bean
 *
 */
public class GetUserGrpSettingsRequest extends SNSRequestBean
{
    
    /**
     * group id
     */
    public long grpID_;
    
    public static final String APIMETHOD = "/getUserGrpSettings";

    public GetUserGrpSettingsRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
