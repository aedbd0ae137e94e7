/*
 * Declares the reply to an add-friend answer: a nested bean with an integer result_ and a
 * sendTime_ string, plus constants naming the integer codes 0 through 5, from SUCC to
 * ALREAD_FRIEND.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class ReplyAddFriendResponse
    extends SNSResponseBean
{
    public static final int ALREAD_FRIEND = 5;

    public static final int INVITATION_EXPIRED = 1;

    public static final int OVER_FRIEND_MAX_NUM = 3;

    public static final int REPLY_OVER_LIMIT_TIMES = 2;

    public static final int SUCC = 0;

    public static final int THE_OTHER_OVER_FRIEND_MAX_NUM = 4;

    /**
     * Stays null until assigned; it is the only field this class adds to SNSResponseBean.
     */
    public ReplyAddFrdRsp ReplyAddFrdRsp_;

    public static class ReplyAddFrdRsp
        extends JsonBean
    {
        public int result_;

        public String sendTime_;
    }

}
