package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

/**
 * find group response bean
 * 
 *
 */
public class FindGroupResponse extends SNSResponseBean
{
    
    /**
     * find group respone
     */
    public FindGroupRsp FindGroupRsp_;

    /**
     * find group response content
     * 
     *
     */
    public static class FindGroupRsp extends JsonBean {
        /**
         * group
         */
        public RspGroup group_;

        /**
         * first member list
         */
        public List<RspGroupMember> firstMemberList_;

    }

    /**
     * group response bean
     *
     */
    public static class RspGroup extends JsonBean {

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

    /**
     * group member response bean
     *
     */
    public static class RspGroupMember extends JsonBean {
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
}
