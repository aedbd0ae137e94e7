package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

/**
 * get group member list response
 * 
 *
 */
public class GetGroupMemberListResponse extends SNSResponseBean
{

    /**
     * group member list
     */
    public GetGrpMemberListRsp GetGrpMemberListRsp_;

    /**
     * get group member list response content
     * 
     *
     */
    public static class GetGrpMemberListRsp extends JsonBean {
        /**
         * group member list
         */
        public List<GroupMember> grpMemberList_;

        /**
         * total number
         */
        public int totalNum_;

        /**
         * new version
         */
        public String newVersion_;

    }

    /**
     * group member info
     * 
     *
     */
    public static class GroupMember extends JsonBean {
        /**
         * function state
         */
        public int state_;

        /**
         * join time
         */
        public String joinTime_;

        /**
         * site id
         */
        public int siteID_;

        /**
         * nickname is group
         */
        public String mbNickName_;

        /**
         * big account id
         */
        public long mbUID_;

        /**
         * user nickname
         */
        public String userNickname_;

        /**
         * user imageurl
         */
        public String imageURL_;

        /**
         * imageurl download url
         */
        public String imageURLDownload_;
    }
}
