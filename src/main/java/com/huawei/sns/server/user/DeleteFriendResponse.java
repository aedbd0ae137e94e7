/*
 * Reply to a friend deletion, adding nothing to SNSResponseBean.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class DeleteFriendResponse extends SNSResponseBean {
	public DeleteFriendResponse() {
		super();
	}
}
