/*
 * Requests the friend list from /getUserFrdInfoList in the IFriend module, sending old and new
 * version strings, a start position fromSeq_ and a count maxNum_.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class GetFriendListRequest extends SNSRequestBean{
	
	public final static String APIMETHOD = "/getUserFrdInfoList";

	public GetFriendListRequest() {
		method = APIMETHOD;
		module = "IFriend";
	}

	public String oldVersion_;

	public String newVersion_;

	public int fromSeq_;

	public int maxNum_;
}
