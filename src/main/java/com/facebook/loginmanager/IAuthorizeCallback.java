package com.facebook.loginmanager;

import java.io.Serializable;

/**
 * FacebookLoginManager only ever passes true to initCallback and logoutCallback.
 */
public interface IAuthorizeCallback extends Serializable{
	/**
	 * 初始化结果
	 * @param iResult 初始化结果
	 */
	void initCallback(boolean  iResult);
	
	/**
	 * 登录结果
	 * @param strUserName 用户名
	 * @param strNickName 昵称
	 * @param strPassword 密码
	 */
	void loginCallback(String strUserName, String strNickName,
			String strPassword);
	
	/**
	 * @param iResult 退出结果
	 * @method logoutCallback
	 */
	void logoutCallback(boolean iResult);
}
