/*
 * Request to /delFrdNotifyList in the IFriend module that removes several friend-add notifications
 * in one call.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

import java.util.List;

public class DeleteUserNotifyListRequest extends SNSRequestBean {
	public static final String APIMETHOD = "/delFrdNotifyList";

	public DeleteUserNotifyListRequest() {
		method = APIMETHOD;
		module = "IFriend";
	}

	public List<DelFrdAddNotify> delFrdAddNotifyList_;
	
	/**
	 * Each entry names one notification by the other user's id and notifiedSide_, the same pair of
	 * fields that UserAddNotify carries.
	 */
	public static class DelFrdAddNotify extends JsonBean
	{
		public long frdUID_;
		
		public int notifiedSide_;
	}
}
