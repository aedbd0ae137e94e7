/*
 * Response bean whose nested ModifyMbNicknameRsp declares no fields, so it adds nothing beyond
 * JsonBean itself.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class ModifyMemberNicknameResponse extends SNSResponseBean
{
    public ModifyMbNicknameRsp ModifyMbNicknameRsp_;

    public static class ModifyMbNicknameRsp  extends JsonBean
    {

    }
}
