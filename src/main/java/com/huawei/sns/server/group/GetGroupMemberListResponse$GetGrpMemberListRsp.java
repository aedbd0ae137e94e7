package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

import java.util.List;

/**
 * get group member list response content
 * 
 *
 */
public class GetGroupMemberListResponse$GetGrpMemberListRsp extends JsonBean {
    /**
     * group member list
     */
    public List<GetGroupMemberListResponse$GroupMember> grpMemberList_;

    /**
     * total number
     */
    public int totalNum_;

    /**
     * new version
     */
    public String newVersion_;

}
