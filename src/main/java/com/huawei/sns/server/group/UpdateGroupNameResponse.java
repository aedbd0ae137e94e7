/*
 * Response bean whose nested UpdateGroupInfoRsp carries only grpID_, matching the
 * "/updateGroupInfo" method that UpdateGroupNameRequest uses.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * 更新群组名称
 */
public class UpdateGroupNameResponse extends SNSResponseBean
{
    public UpdateGroupInfoRsp UpdateGroupInfoRsp_;

    public static class UpdateGroupInfoRsp extends JsonBean
    {
        public long grpID_;
    }
}
