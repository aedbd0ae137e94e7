package com.huawei.sns.util.protocol.snsKit.bean;

/**
 * Callers get the request together with its response bean.
 */
public interface ISNSCallBack {
	/**
	 * @param request 发出请求的实体
	 * @param response 返回的数据
	 */
	void prePostResult(RequestBean request, ResponseBean response);

	/**
	 * @param request 发出请求的实体
	 * @param response 返回的数据
	 */
	void notifyResult(RequestBean request, ResponseBean response);

}
