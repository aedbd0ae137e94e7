package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class ModifyMemberNicknameResponse extends SNSResponseBean
{
    /**
     * Reply wrapper for a nickname change; the payload is null until assigned.
     */
    public ModifyMemberNicknameResponse$ModifyMbNicknameRsp ModifyMbNicknameRsp_;
}
