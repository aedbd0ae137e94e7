package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * create group response content
 * 
 *
 */
public class CreateGroupResponse$CreateGroupRsp extends JsonBean {
    /**
     * group id
     */
    public long grpID_;

    /**
     * create time
     */
    public String createTime_;

    /**
     * result
     */
    public int result_;
}
