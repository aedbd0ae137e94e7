/*
 * Notification list reply: each UserAddNotify describes one other user and holds that user's add
 * notes as a list of UserAddNote entries.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

public class GetUserNotifyListResponse extends SNSResponseBean {

	public GetFrdNotifyListRsp GetFrdNotifyListRsp_;
	
	public static class GetFrdNotifyListRsp extends JsonBean{
		
		public List<UserAddNotify> frdAddNotifyList_;
		
		/**
		 * hasMore_ is an int, not a boolean, so callers test it against a number.
		 */
		public int hasMore_;
	}
	
	public static class UserAddNotify extends JsonBean
	{
		public long frdUID_;
		
		public String frdNickName_;
		
		public int notifiedSide_;
		
		public String frdImageURL_;
		
		public String frdImageURLDownload_;
		
		public String frdPhoneDigest_;
		
		/**
		 * Each note carries sendTime_ as a string, an integer type_ and the note text.
		 */
		public List<UserAddNote> frdAddNotes_;
	}
	
	public static class UserAddNote extends JsonBean
	{
		public String sendTime_;
		
		public int type_;
		
		public String note_;
	}
}
