/*
 * Requests friend-add notifications from /getFrdNotifyList in the IFriend module, passing maxNum_
 * as the entry limit.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class GetUserNotifyListRequest extends SNSRequestBean {
    public final static String APIMETHOD = "/getFrdNotifyList";

    public GetUserNotifyListRequest(){
        method = APIMETHOD;
        module = "IFriend";
    }
    
    public int maxNum_; 
}
