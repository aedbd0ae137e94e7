/*
 * Wraps a caller activity and an IAuthorizeCallback and reports results to that callback. login
 * only calls initCallback(true). logout and release both close the active session and clear its
 * token. logout then reports logoutCallback(true), while release drops the callback so later calls
 * notify nobody.
 */
package com.facebook.loginmanager;

import android.app.Activity;
import android.util.Log;

import com.facebook.Session;

public class FacebookLoginManager {
	private Activity mContext;
	private final boolean mDebug = true;
	private final String TAG = "FacebookLoginManager";
	private IAuthorizeCallback mIAuthorizeCallback;
	
	/**
	 * These keys name the result-intent extras that FacebookLoginHideActivity fills in.
	 */
	public final static String STR_TOKEN = "str_token";
	public final static String USER_ID = "user_id";
	public final static String USER_NAME = "user_name";
	

	public FacebookLoginManager(Activity context, IAuthorizeCallback callback) {
		if(mDebug) Log.d(TAG, "FacebookLoginManager() context=" + context + ", callback=" + callback);
		mContext = context;
		mIAuthorizeCallback = callback;
	}
	
	/**
	 * 登录
	 */
	public void login(){
		if(mDebug) Log.d(TAG, "login()  enter.start");
		if (mIAuthorizeCallback != null) {
			mIAuthorizeCallback.initCallback(true);
		}
		if(mDebug) Log.d(TAG, "login()  enter.over");
	}
	
	/**
	 * 退出登录
	 */
	public void logout() {
		if(mDebug) Log.d(TAG, "logout()  leave.start");

		Session session = Session.getActiveSession();
		// There may be no active session, and closing an already closed one is skipped.
		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}
		
		if (mIAuthorizeCallback != null) {
			mIAuthorizeCallback.logoutCallback(true);
		}
		
		if(mDebug) Log.d(TAG, "logout()  leave.over");
	}
	
	/**
	 * 关闭会话并释放回调
	 */
	public void release(){
		if(mDebug) Log.d(TAG, "release()  release.start");
		
		Session session = Session.getActiveSession();

		if (session != null && !session.isClosed()) {
			session.closeAndClearTokenInformation();
		}

		mIAuthorizeCallback = null;
		
		if(mDebug) Log.d(TAG, "release()  release.over");
	}
}
