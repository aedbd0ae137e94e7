/*
 * Request to /updatePushToken in the ISNS module that registers a push token for this device. The
 * constructor fills in the device id from the current account, and callers then set the token
 * through setPushToken.
 */
package com.huawei.sns.server.push;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.model.account.AccountInfo;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

/**
 * @ClassName: UpdatePushTokenRequest
 * @Description: 上传第三方推送token接口请求
 */
public class UpdatePushTokenRequest extends SNSRequestBean {
	public static final String APIMETHOD = "/updatePushToken";

	public UpdatePushTokenRequest() {
		super();
		method = APIMETHOD;
		module = "ISNS";
		AccountInfo account = AccountManager.getInstance().getAccountInfo();
		// When getAccountInfo returns null, deviceID_ stays null until setDeviceID is called.
		if(account != null) {
			setDeviceID(account.deviceId);
		}
	
	}

	private String deviceID_;

	public void setDeviceID(String deviceID) {
		deviceID_ = deviceID;
	}

	public void setPushToken(String token) {
		pushToken_ = token;
	}

	public String getDeviceID() {
		return deviceID_;
	}

	public String getPushToken() {
		return pushToken_;
	}

	private String pushToken_;
}
