package com.ixtevex.login;

import android.os.Bundle;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

class SinaweiboLoginManager$AuthListener implements c {
	final SinaweiboLoginManager manager;

	SinaweiboLoginManager$AuthListener(SinaweiboLoginManager weibologinmanager) {
		manager = weibologinmanager;
	}

	@Override
	public void onComplete(Bundle values) {
		// mAccessToken is stored even when a() returns false. In that case loginCallback is
		// made with nulls.
		manager.mAccessToken = b.a(values);
		if (manager.mAccessToken.a()) {
			String token = manager.mAccessToken.b();
			String uid = manager.mAccessToken.c();

			if (null != manager.mAuthorizeCallback) {
            	// The uid fills the openId slot and the token fills accesstoken. The passport is
            	// always "sina".
            	manager.mAuthorizeCallback.loginCallback(uid, token, "sina");
			}
		} else if (null != manager.mAuthorizeCallback) {
			manager.mAuthorizeCallback.loginCallback(null, null, null);
		}
	}

	@Override
	public void onWeiboException(com.sina.weibo.sdk.c.c exception) {
		if (null != manager.mAuthorizeCallback) {
			manager.mAuthorizeCallback.loginCallback(null, null, null);
		}
	}

	@Override
	public void onCancel() {
		if (null != manager.mAuthorizeCallback) {
			manager.mAuthorizeCallback.loginCallback(null, null, null);
		}
	}
}
