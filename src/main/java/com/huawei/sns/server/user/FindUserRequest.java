/*
 * Looks up a user at /findUser in the ISNS module by phone number or email, chosen by findType_.
 * The constructor sets acctType_ to 0.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class FindUserRequest extends SNSRequestBean {

	public final static String APIMETHOD = "/findUser";

	public static final int FIND_TYPE_PHONE = 0;

	public static final int FIND_TYPE_EMAIL = 1;

	public int findType_; // FIND_TYPE_PHONE, FIND_TYPE_EMAIL

	public String findContent_; // 号码/邮箱

	public int acctType_;

	public FindUserRequest() {
		method = APIMETHOD;
		module = "ISNS";
		acctType_ = 0;
	}
}
