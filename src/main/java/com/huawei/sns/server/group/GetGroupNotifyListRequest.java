/*
 * Request bean routed by its constructor to /getGrpNotifyList in the IGroup module; maxNum_ is its
 * only own field and stays 0 if unset.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * get group notify list request bean
 * 
 *
 */
public class GetGroupNotifyListRequest extends SNSRequestBean
{
    /**
     * max number
     */
    public int maxNum_;
    
    public static final String APIMETHOD = "/getGrpNotifyList";

    public GetGroupNotifyListRequest()
    {
        method = APIMETHOD; 
        module = "IGroup";
    }
}
