package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * group member info
 * 
 *
 */
public class GetGroupMemberListResponse$GroupMember extends JsonBean {
    /**
     * function state
     */
    public int state_;

    /**
     * join time
     */
    public String joinTime_;

    /**
     * site id
     */
    public int siteID_;

    /**
     * nickname is group
     */
    public String mbNickName_;

    /**
     * big account id
     */
    public long mbUID_;

    /**
     * user nickname
     */
    public String userNickname_;

    /**
     * user imageurl
     */
    public String imageURL_;

    /**
     * imageurl download url
     */
    public String imageURLDownload_;
}
