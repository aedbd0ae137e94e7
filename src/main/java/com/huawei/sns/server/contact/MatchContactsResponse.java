package com.huawei.sns.server.contact;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

import java.util.List;

/**
 * match contacts response bean
 *
 */
public class MatchContactsResponse extends SNSResponseBean
{

    /**
     * match contact response content
     */
    public MatchContactsRsp MatchContactsRsp_;

    /**
     * contact info
     *
     */
    public static class ContactInfo extends JsonBean {

        /**
         * user id
         */
        public long userID_;

        /**
         * nick name
         */
        public String nickName_;

        /**
         * contact digest
         */
        public String phoneDigest_;

        /**
         * imageURL
         */
        public String imageURL_;

        /**
         * whether need verify to be friends
         */
        public int needVerify_;

        /**
         * imageURL download url
         */
        public String imageURLDownload_;
        /**
         * 联系人姓名
         */
        public String contactName;
        /**
         * 联系人电话列表
         */
        public String phoneNumber;
        /**
         * 联系人id
         */
        public String rawContactId;
        /**
         * 联系人拼音
         */
        public String contactSortPinYin;

        /**
         * Prints only phoneDigest_, imageURL_ and needVerify_, e.g.
         * [phoneDigest:ab12,imageURL:null,needVerify:1]; ids, names and phone numbers never appear,
         * and null fields print as null.
         */
        @Override
        public String toString() {
            return new StringBuffer().append("[phoneDigest:")
                    .append(this.phoneDigest_).append(",imageURL:")
                    .append(this.imageURL_).append(",needVerify:")
                    .append(this.needVerify_).append("]").toString();
        }

    }

    /**
     * match contact response content
     *
     */
    public static class MatchContactsRsp extends JsonBean {

        /**
         * contact info list
         */
        public List<ContactInfo> contactInfoList_;

    }
}
