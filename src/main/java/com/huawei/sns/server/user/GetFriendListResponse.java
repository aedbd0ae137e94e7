/*
 * Friend list reply: GetUserFrdInfoListRsp_ holds a new version string, a total count and a list
 * of UserFriendInfo entries.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

public class GetFriendListResponse extends SNSResponseBean {

	public GetFriendListRsp GetUserFrdInfoListRsp_;

	public static class GetFriendListRsp extends JsonBean {
		public String newVersion_;

		/**
		 * totalNum_ is a separate count from the list, so callers read it rather than the list
		 * size for the total.
		 */
		public int totalNum_;

		public List<UserFriendInfo> userFrdInfoList_;
	}

	public static class UserFriendInfo extends JsonBean {
		public long frdUID_;

		public String nickName_;

		public int siteID_;

		public String imageURL_;

		public String imageURLDownload_;

		public String remarkName_;

		public int relation_;

		public int state_;

		public int userType_;

		public String setFlags_;

		public String stickTime_;

		public String phoneDigest_;
		/**
		 * phoneNumber and contactName lack the trailing underscore that the other fields here
		 * carry.
		 */
		public String phoneNumber;
		public String contactName;
	}
}
