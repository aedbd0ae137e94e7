package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

import java.util.List;

/**
 * find group response content
 * 
 *
 */
public class FindGroupResponse$FindGroupRsp extends JsonBean {
    /**
     * group
     */
    public FindGroupResponse$RspGroup group_;

    /**
     * first member list
     */
    public List<FindGroupResponse$RspGroupMember> firstMemberList_;

}
