package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

import java.util.List;

/**
 * get user group list response content
 * 
 *
 */
public class GetGroupListResponse$GetUserGrpListRsp extends JsonBean {
    /**
     * user group list
     */
    public List<GetGroupListResponse$UserGroup> userGroupList_;

    /**
     * new version
     */
    public String newVersion_;

    /**
     * total number
     */
    public int totalNum_;

}
