/*
 * Reply with one friend's settings: the friend id, setFlags_, a remark name and stickTime_, with
 * the flags and time kept as strings as in the friend list entries.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class GetUserFrdSettingsResponse extends SNSResponseBean {
	
	public GetUserFrdSettingsRsp GetUserFrdSettingsRsp_;
	
	public static class GetUserFrdSettingsRsp extends JsonBean{
		
		public long frdUID_;
		
		public String setFlags_;
		
		public String remarkName_;
		
		public String stickTime_;
	}
}
