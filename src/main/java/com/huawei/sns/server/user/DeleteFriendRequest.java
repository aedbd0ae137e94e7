/*
 * Request to /delFriend in the IFriend module that names the friend to remove by frdUID_.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class DeleteFriendRequest extends SNSRequestBean {
	public static final String APIMETHOD = "/delFriend";

	public DeleteFriendRequest() {
		method = APIMETHOD;
		module = "IFriend";
	}

	public long frdUID_;
}
