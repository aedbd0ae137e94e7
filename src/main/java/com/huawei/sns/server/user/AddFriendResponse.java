/*
 * Reply to an add-friend request: AddFriendRsp_ holds an integer result_ and a sendTime_ kept as a
 * string.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class AddFriendResponse extends SNSResponseBean {

	public AddFriendRsp AddFriendRsp_;

	public static class AddFriendRsp extends JsonBean {
		public int result_;
		public String sendTime_;
	}
}
