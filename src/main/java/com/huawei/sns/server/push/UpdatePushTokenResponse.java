/*
 * Reply to a push token update, wrapping an UpdatePushTokenRsp that carries a device id.
 */
package com.huawei.sns.server.push;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * @ClassName: UpdatePushTokenResponse
 * @Description: 上传第三方推送token接口响应
 */
public class UpdatePushTokenResponse extends SNSResponseBean {
	private UpdatePushTokenRsp UpdatePushTokenRsp_;

	/**
	 * 返回token资料
	 */
	public UpdatePushTokenRsp getUpdatePushTokenRsp() {
		// No setter exists for this field, so it returns null unless the reply populated it.
		return this.UpdatePushTokenRsp_;
	}

	public static class UpdatePushTokenRsp extends JsonBean {
		private String deviceID_;

		public String getDeviceID_() {
			return deviceID_;
		}

		public void setDeviceID_(String deviceID) {
			this.deviceID_ = deviceID;
		}
	}
}
