package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * agree to join group response content
 *
 */
public class AgreeToJoinGroupResponse$AgreeToJoinGrpRsp extends JsonBean {

    /**
     * result
     */
    public int result_;

}
