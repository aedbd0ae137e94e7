/*
 * Fetches another user's profile from /getOtherUserInfo in the ISNS module. srcType_ is one of the
 * SRCTYPE constants, 0 to 4, and defaults to SRCTYPE_FRIEND.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class GetOtherUserInfoRequest extends SNSRequestBean {
	public static final String APIMETHOD = "/getOtherUserInfo";

	public static final int SRCTYPE_FRIEND = 0;

	public static final int SRCTYPE_PETITION = 1;

	public static final int SRCTYPE_GROUP_MEMBER = 2;

	public static final int SRCTYPE_INVITE_TO_JOIN_GROUP = 3;

	public static final int SRCTYPE_STRANGER = 4;

	public GetOtherUserInfoRequest() {
		super();
		method = APIMETHOD;
		module = "ISNS";

	}

	public int srcType_ = SRCTYPE_FRIEND;

	/**
	 * dstUserID_ is a boxed Long, so it stays null unless set, whereas the primitive grpID_
	 * defaults to 0.
	 */
	public Long dstUserID_;

	public long grpID_;
}
