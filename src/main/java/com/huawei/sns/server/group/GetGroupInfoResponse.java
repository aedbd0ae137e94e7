package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * get group info response
 * 
 *
 */
public class GetGroupInfoResponse extends SNSResponseBean
{

    /**
     * group info
     */
    public GetGroupInfoRsp GetGroupInfoRsp_;

    /**
     * get group info response content
     * 
     *
     */
    public static class GetGroupInfoRsp extends JsonBean {
        /**
         * group info
         */

        public GroupInfo groupInfo_;

    }

    /**
     * group info
     * 
     *
     */
    public static class GroupInfo extends JsonBean {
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
}
