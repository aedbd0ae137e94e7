/*
 * Reply holding the user's own profile settings, nested as GetUserSNSInfoRsp_ holding a
 * UserSNSInfo. Its region_ is a separate Region bean that FindUserResponse also reuses.
 */
package com.huawei.sns.server.setting;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class GetUserSettingResponse extends SNSResponseBean {
	public GetUserSNSInfoResponse GetUserSNSInfoRsp_;

	public static class GetUserSNSInfoResponse extends JsonBean {
		public UserSNSInfo userSNSInfo_;
	}

	public static class UserSNSInfo extends JsonBean {
		public long userID_;
		public String nickName_;
		public String imageURL_;
		public String imageURLDownload_;
		public String signature_;

		/**
		 * gender_ starts at -1 and keeps that value when the reply carries no gender, so it stays
		 * distinct from a gender of 0.
		 */
		public int gender_ = -1;
		public String userAccount_;
		public Region region_;
		public String qrCode_;
		public String phoneDigest_;
		public String privacySetFlags_;
		public int userType_;

	}

	public static class Region extends JsonBean {
		public String nationalCode_;
		public String province_;
		public String city_;

	}
}
