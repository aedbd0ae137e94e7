package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

/**
 * group info
 * 
 *
 */
public class GetGroupInfoResponse$GroupInfo extends JsonBean {
    /**
     * grp id
     */
    public long grpID_;

    /**
     * grp manager uid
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
     * grpTags
     */
    public String grpTags_;

    /**
     * image url
     */
    public String imageURL_;

    /**
     * qr code
     */
    public String qrCode_;

    /**
     * qr expire time
     */
    public String qrExpireTime_;

    /**
     * group member version
     */
    public String grpMbVersion_;

    /**
     * site id
     */
    public int siteID_;

    /**
     * image download url
     */
    public String imageURLDownload_;

}
