package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

public class UpdateGroupNameResponse$UpdateGroupInfoRsp extends JsonBean
{
    /**
     * Echoes the ID of the group that was renamed.
     */
    public long grpID_;
}
