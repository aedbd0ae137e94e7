package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * delete group notify bean
 *
 */
public class DeleteGroupNotifyListRequest$DelGroupNotify extends JsonBean {
    /**
     * group id
     */
    public long grpID_;

    /**
     * big account id
     */
    public long initiatorUID_;

    /**
     * notify action
     */
    public int action_;
}
