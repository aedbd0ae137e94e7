/*
 * Reply with another user's profile: GetOtherUserInfoRsp_ wraps an OtherUserInfo, which includes
 * needVerify_ and a nested Region.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class GetOtherUserInfoResponse extends SNSResponseBean {

	public GetOtherUserInfoRsp GetOtherUserInfoRsp_;

	public static class GetOtherUserInfoRsp extends JsonBean {
		public OtherUserInfo otherUserInfo_;
	}

	public static class OtherUserInfo extends JsonBean {

		public long userID_;
		public String nickName_;
		public int needVerify_;
		public String imageURL_;
		public String imageURLDownload_;
		public String phoneDigest_;
		public String signature_;
		public Region region_;
		public int userType_;
		public int siteID_;

		/**
		 * gender_ starts at -1 and keeps that value when the reply has no gender.
		 */
		public int gender_ = -1;
		public String userAccount_;
	}

	/**
	 * This Region has the same fields as GetUserSettingResponse.Region but is a distinct type, so
	 * moving values between the two needs a field-by-field copy.
	 */
	public static class Region extends JsonBean {
		public String nationalCode_;
		public String province_;
		public String city_;
	}
}
