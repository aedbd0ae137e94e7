/*
 * Request base for the SNS friend server, following the same cookie pattern as the assist beans
 * but with the SNS cookie store. A LoginFriendSeverRequest saves its response cookies, and any
 * other request attaches them only while SNSServerManager reports a login. target has a single
 * possible value.
 */
package com.huawei.sns.util.protocol.snsKit.bean;

import com.huawei.sns.logic.account.AccountManager;
import com.huawei.sns.server.CookieManager;
import com.huawei.sns.server.SNSServerManager;
import com.huawei.sns.server.login.LoginFriendSeverRequest;

import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

public class SNSRequestBean extends RequestBean {
	// 协议的服务入口模块
	public static final String MODULE_ISNS = "ISNS";
	public static final String MODULE_IBATCH = "IBatch";
	public static final String MODULE_IFRIEND = "IFriend";
	public static final String MODULE_GROUP = "IGroup";
	public enum Target {
		SNSServer
	}

	/**
	 * The "_" suffix makes getParam send this as body parameter "userID". It is read once when the
	 * object is built.
	 */
	public Long userID_ = AccountManager.getInstance().getUserId();
	public Target target = Target.SNSServer;
	public boolean isSerial = false;

	@Override
	public void saveCookies(HttpResponse httpResponse) {
		if (this instanceof LoginFriendSeverRequest) {
			HashMap<String, String> cookies = getCookieFromResponse(httpResponse);
			if (cookies != null) {
				CookieManager.getInstance().saveSnsCookies(cookies);
			}
		}
	}
	
	@Override
	public void addCookies(HttpPost req) {
		// The login request itself never sends stored cookies; it only receives new ones in
		// saveCookies.
		if (!(this instanceof LoginFriendSeverRequest)) {
			HashMap<String, String> cookies = CookieManager.getInstance().getSnsCookies();
			if (SNSServerManager.getInstance().isLoggedIn() && cookies != null) {
				addCookieToRequest(req, cookies);
			}
		}
	}
}
