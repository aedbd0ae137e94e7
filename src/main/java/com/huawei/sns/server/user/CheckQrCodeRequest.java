/*
 * Sends qrCode_ to /chkQrCode in the ISNS module to check a QR code value.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class CheckQrCodeRequest extends SNSRequestBean {

	public static final String APIMETHOD = "/chkQrCode";

	public CheckQrCodeRequest() {
		super();
		method = APIMETHOD;
		module = "ISNS";
	}

	public String qrCode_;
}
