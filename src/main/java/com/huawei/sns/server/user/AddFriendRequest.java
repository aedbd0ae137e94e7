/*
 * Friend request to /addFriend in the IFriend module; the constructor does not call super()
 * explicitly, yet Java still runs the superclass no-arg constructor first.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class AddFriendRequest extends SNSRequestBean {
	public static final String APIMETHOD = "/addFriend";

	public AddFriendRequest() {
		method = APIMETHOD;
		module = "IFriend";
	}

	public long frdUID_;

	public int addType_;

	public int channel_;

	public String phoneDigest_;

	public String remarkName_;

	public String verifyNote_;

}
