package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

/**
 * get group notify list response
 * 
 *
 */
public class GetGroupNotifyListResponse extends SNSResponseBean
{

    /**
     * get group notify list response content
     */
    public GetGrpNotifyListRsp GetGrpNotifyListRsp_;

    /**
     * get group notify list response content
     * 
     *
     */
    public static class GetGrpNotifyListRsp extends JsonBean {
        /**
         * group notify list
         */
        public List<RspGroupNotify> groupNotifyList_;

        /**
         * has more
         */
        public int hasMore_;

    }

    /**
     * group notify
     * 
     *
     */
    public static class RspGroupNotify extends JsonBean {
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
}
