package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * delete group member response content
 *
 */
public class DeleteGroupMemberResponse$DelGrpMemberRsp extends JsonBean {

    /**
     * group member version
     */
    public String grpMbVersion_;

}
