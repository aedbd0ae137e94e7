package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * group notify
 * 
 *
 */
public class GetGroupNotifyListResponse$RspGroupNotify extends JsonBean {
    /**
     * big account id
     */
    public long initiatorUID_;

    /**
     * initiator account
     */
    public String initiatorAccount_;

    /**
     * group id
     */
    public long grpID_;

    /**
     * notify action
     */
    public int action_;

    /**
     * operate time
     */
    public String operTime_;

    /**
     * group name
     */
    public String grpName_;

    /**
     * user nickname
     */
    public String userNickName_;

    /**
     * user image url
     */
    public String userImageURL_;

    /**
     * group image url
     */
    public String grpImageURL_;

    /**
     * user image url download url
     */
    public String userImageURLDownload_;

    /**
     * group image url download url
     */
    public String grpImageURLDownload_;
}
