package com.huawei.sns.server.setting;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class GetUserSettingRequest extends SNSRequestBean {

	public static final String APIMETHOD = "/getUserSNSInfo";

	/**
	 * This request sends no fields of its own; only method and module are set.
	 */
	public GetUserSettingRequest() {
		super();
		method = APIMETHOD;
		module = "IFriend";
	}
}
