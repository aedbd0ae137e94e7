/*
 * Reply to the notification deletion; DelFrdNotifyListRsp declares no fields, so only the
 * inherited response data is available.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class DeleteUserNotifyListResponse extends SNSResponseBean {
	public DelFrdNotifyListRsp DelFrdNotifyListRsp_;

	public static class DelFrdNotifyListRsp extends JsonBean {
	}
}
