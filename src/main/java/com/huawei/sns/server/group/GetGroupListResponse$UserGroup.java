package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * user group bean
 * 
 *
 */
public class GetGroupListResponse$UserGroup extends JsonBean {
    /**
     * group id
     */
    public long grpID_;

    /**
     * group manager uid
     */
    public long grpManagerUID_;

    /**
     * create time
     */
    public String createTime_;

    /**
     * group name
     */
    public String grpName_;

    /**
     * group tags
     */
    public String grpTags_;

    /**
     * set flags
     */
    public String setFlags_;

    /**
     * image url
     */
    public String imageURL_;

    /**
     * site id
     */
    public int siteID_;

    /**
     * user state in group
     */
    public int state_;

    /**
     * group member version
     */
    public String grpMbVersion_;

    /**
     * stick time
     */
    public String stickTime_;

    /**
     * image download url
     */
    public String imageURLDownload_;
}
