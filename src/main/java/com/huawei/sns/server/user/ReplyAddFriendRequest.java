/*
 * Answers a friend request at /replyAddFrd in the IFriend module. reply_ takes REPLY_AGREE (1) or
 * REPLY_REVERIFY (2); its default of 0 matches neither, so it must be set, and ansNote_ carries
 * the reply text.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class ReplyAddFriendRequest extends SNSRequestBean {
	
    public final static String APIMETHOD = "/replyAddFrd";

    public final static int REPLY_AGREE = 1;
    public final static int REPLY_REVERIFY = 2;
    
    public ReplyAddFriendRequest(){
        method = APIMETHOD;
        module = "IFriend";
    }
    
    public long frdUID_;
    
    public int reply_; // REPLY_AGREE, REPLY_REVERIFY
    
    public String ansNote_;
}
