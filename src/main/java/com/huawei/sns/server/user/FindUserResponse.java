/*
 * Reply to a user search: FindUserRsp_ wraps a FindUserInfo, and covertToUser copies that into the
 * app's User model. The region uses GetUserSettingResponse.Region rather than a local type.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.setting.GetUserSettingResponse;
import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class FindUserResponse extends SNSResponseBean {

	public FindUserRsp FindUserRsp_;

	public static class FindUserInfo extends JsonBean {

		public long userID_;

		public String nickName_;

		public String imageURL_;

		public String imageURLDownload_;

		public int needVerify_;

		public String phoneDigest_;

		public GetUserSettingResponse.Region region_;

		public String signature_;

		public int gender_;

		public int siteID_;

		public int userType_;

		public String setFlags_;

		public String stickTime_;

		/**
		 * Builds a new User on each call and copies fields one to one. imageURL_ goes to
		 * avatarUrl, while siteID_, setFlags_ and stickTime_ carry over unchanged.
		 */
		public User covertToUser() {

			User user = new User();
			user.userId = userID_;
			user.needVerify = needVerify_;
			user.avatarUrl = imageURL_;
			user.imageUrlDownload = imageURLDownload_;
			user.nickname = nickName_;
			user.gender = gender_;
			// Without a region, nationalCode, province and city keep their User defaults instead
			// of throwing.
			if (region_ != null) {
				user.nationalCode = region_.nationalCode_;
				user.province = region_.province_;
				user.city = region_.city_;
			}
			user.signature = signature_;
			user.phoneDigest = phoneDigest_;
			user.siteId = siteID_;
			user.setFlags = setFlags_;
			user.stickTime = stickTime_;
			user.userType = userType_;

			return user;
		}
	}

	public static class FindUserRsp extends JsonBean {

		public FindUserInfo findUserInfo_;
	}
}
