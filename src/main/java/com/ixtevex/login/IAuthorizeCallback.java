package com.ixtevex.login;

/**
 * loginCallback gets (null, null, null) on both cancel and error, so the two cases look the same
 * to the implementer.
 */
public interface IAuthorizeCallback {
	/**
	 * 初始化是否结束的回调
	 * @param success true代表初始化了授权服务，false代表初始化没有成功
	 */
	public void initCallback(boolean success);

	/**
	 * 授权结果的回调
	 * @param openId 授权成功所得的openId，否则为null
	 */
	public void loginCallback(String openId, String accesstoken, String passport);

	/**
	 * 注销授权结果的回调
	 * @param success true代表注销成功，false为失败
	 */
	public void logoutCallback(Boolean success);
}
