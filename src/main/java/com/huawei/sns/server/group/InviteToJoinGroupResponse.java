/*
 * Response bean whose InviteToJoinGrpRsp_ nests a JsonBean carrying inviteTime_ and grpMbVersion_
 * as strings, plus an int result_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class InviteToJoinGroupResponse extends SNSResponseBean
{
    public InviteToJoinGrpRsp InviteToJoinGrpRsp_;

    public static class InviteToJoinGrpRsp extends JsonBean
    {

        public String inviteTime_;

        public int result_;
    
        public String grpMbVersion_;
    }
}
