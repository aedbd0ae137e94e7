/*
 * Wraps a Sina Weibo sign-in flow behind IAuthorizeCallback. The constructor builds mAuthInfo from
 * the app key, redirect URL and scope, builds mSsoHandler from it, and reports initCallback right
 * away. login() hands mAuthListener to mSsoHandler, and onActivityResult feeds the Activity result
 * back to mSsoHandler. AuthListener turns each outcome into a single loginCallback. release()
 * stops further callbacks.
 */
package com.ixtevex.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.a.a.a;
import com.sina.weibo.sdk.a.a_2;
import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.c;

public class SinaweiboLoginManager {
	private final String TAG = "SinaweiboLoginManager";
	private Activity mContext = null;
	IAuthorizeCallback mAuthorizeCallback = null;

	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY"; // 应用的APP_KEY

	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

	/**
	 * Scope 是 OAuth2.0 授权机制中 authorize 接口的一个参数。
	 */
	public static final String SCOPE = "";

	private a_2 mAuthInfo = null;

	private a mSsoHandler = null;
	private c mAuthListener = null;

	b mAccessToken = null;

	/**
	 * initCallback fires inside this constructor, so the callback must be ready before the manager
	 * is assigned anywhere.
	 */
	public SinaweiboLoginManager(Activity context, IAuthorizeCallback authorizeCallback) {

		mContext = context;
		mAuthorizeCallback = authorizeCallback;

		mAuthInfo = new a_2(mContext, APP_KEY, REDIRECT_URL, SCOPE);
		mSsoHandler = new a(context, mAuthInfo);
        mAuthListener = new AuthListener(this);

        if (null != mSsoHandler){
        	if(null != mAuthorizeCallback){
        		mAuthorizeCallback.initCallback(true);
        	}
        }else{
        	if(null != mAuthorizeCallback){
        		mAuthorizeCallback.initCallback(false);
        	}
        }
	}
	public void login() {
		if(null != mSsoHandler){
			// The outcome arrives later through mAuthListener, not as a return value.
			mSsoHandler.a(mAuthListener);
		}
	}

	public void logout() {
	}

	public void release(){
		// Only the callback is cleared, so later listener events are dropped by their null checks
		// while mSsoHandler stays usable.
		mAuthorizeCallback = null;
	}

	/**
	 * 将 Activity 收到的授权结果转交给 SSO 处理
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		if(null != mSsoHandler){
			mSsoHandler.a(requestCode,resultCode,data);
		}
	}

	/**
	 * Static nested listener that reads and writes the package-visible fields of its manager
	 * directly. Every path ends in at most one loginCallback.
	 */
	static class AuthListener implements c {
		final SinaweiboLoginManager manager;

		AuthListener(SinaweiboLoginManager weibologinmanager) {
			manager = weibologinmanager;
		}

		@Override
		public void onComplete(Bundle values) {
			// mAccessToken is stored even when a() returns false. In that case loginCallback is
			// made with nulls.
			manager.mAccessToken = b.a(values);
			// On success the uid from c() goes into the openId slot and the token from b() goes
			// into accesstoken, with passport fixed to "sina".
			if (manager.mAccessToken.a()) {
				String token = manager.mAccessToken.b();
				String uid = manager.mAccessToken.c();

				if (null != manager.mAuthorizeCallback) {
	            	manager.mAuthorizeCallback.loginCallback(uid, token, "sina");
				}
			} else if (null != manager.mAuthorizeCallback) {
				manager.mAuthorizeCallback.loginCallback(null, null, null);
			}
		}

		/**
		 * Exceptions and cancellation produce the same all-null callback as a failed token, so
		 * receivers cannot tell these outcomes apart.
		 */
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
}
