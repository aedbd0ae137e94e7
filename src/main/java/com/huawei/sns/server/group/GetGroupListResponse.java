package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

/**
 * get group list response bean
 * 
 *
 */
public class GetGroupListResponse extends SNSResponseBean
{

    /**
     * get group list response
     */
    public GetUserGrpListRsp GetUserGrpListRsp_;

    /**
     * get user group list response content
     * 
     *
     */
    public static class GetUserGrpListRsp extends JsonBean {
        /**
         * user group list
         */
        public List<UserGroup> userGroupList_;

        /**
         * new version
         */
        public String newVersion_;

        /**
         * total number
         */
        public int totalNum_;

    }

    /**
     * user group bean
     * 
     *
     */
    public static class UserGroup extends JsonBean {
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
}
