package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * group member response bean
 *
 */
public class FindGroupResponse$RspGroupMember extends JsonBean {
    /**
     * big account id
     */
    public long mbUID_;

    /**
     * join time
     */
    public String joinTime_;

    /**
     * function state
     */
    public int state_;

    /**
     * site id
     */
    public int siteID_;

    /**
     * nickname is member
     */
    public String mbNickName_;

    /**
     * imageurl
     */
    public String imageURL_;

    /**
     * user nick name
     */
    public String userNickname_;

    /**
     * imageurl download url
     */
    public String imageURLDownload_;
}
