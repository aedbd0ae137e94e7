package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * apply join group response
 *
 */
public class ApplyJoinGrpResponse$ApplyForJoinGrpRsp extends JsonBean {

    /**
     * result
     */
    public int result_;

    /**
     * group member version
     */
    public String grpMbVersion_;

}
