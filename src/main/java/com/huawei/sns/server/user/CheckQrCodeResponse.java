/*
 * Reply to a QR code check; ChkQrCodeRsp_ carries userID_ and grpID_, both long and 0 unless the
 * reply sets them.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class CheckQrCodeResponse extends SNSResponseBean {
	public ChkQrCodeRsp ChkQrCodeRsp_;

	public static class ChkQrCodeRsp extends JsonBean {
		public long userID_;

		public long grpID_;
	}
}
