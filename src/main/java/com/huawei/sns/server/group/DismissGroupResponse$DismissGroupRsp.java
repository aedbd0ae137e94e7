package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * dismiss group response content
 * 
 *
 */
public class DismissGroupResponse$DismissGroupRsp extends JsonBean {

    /**
     * group id
     */
    public long grpID_;

}
