/*
 * Requests per-friend settings from /getUserFrdSettings in the IFriend module for the friend given
 * by frdUID_.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class GetUserFrdSettingsRequest extends SNSRequestBean {

	public static final String APIMETHOD = "/getUserFrdSettings";

    public GetUserFrdSettingsRequest(){
        method = APIMETHOD;
        module = "IFriend";
    }
    
    public long frdUID_;
}
