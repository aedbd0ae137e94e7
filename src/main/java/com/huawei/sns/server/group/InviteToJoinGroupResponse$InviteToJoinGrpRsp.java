package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

public class InviteToJoinGroupResponse$InviteToJoinGrpRsp extends JsonBean
{

    public String inviteTime_;

    /**
     * Defaults to 0 when not set; time and version come as strings.
     */
    public int result_;
    
    public String grpMbVersion_;
}
