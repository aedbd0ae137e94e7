package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * group response bean
 *
 */
public class FindGroupResponse$RspGroup extends JsonBean {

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
     * member number
     */
    public int mbNum_;

    /**
     * group name
     */
    public String grpName_;

    /**
     * group tags
     */
    public String grpTags_;

    /**
     * image url
     */
    public String imageURL_;

    /**
     * imageURL download url
     */
    public String imageURLDownload_;

}
