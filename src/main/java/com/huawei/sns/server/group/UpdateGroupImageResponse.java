/*
 * Response bean whose UpdateGroupImgRsp_ nests a JsonBean holding grpID_ and two image URL
 * strings, imageURL_ and imageURLDownload_.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;
import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class UpdateGroupImageResponse extends SNSResponseBean
{
    public UpdateGroupImgRsp UpdateGroupImgRsp_;

    public static class UpdateGroupImgRsp extends JsonBean
    {
        public long grpID_;
        public String imageURLDownload_;
        public String imageURL_;
    }
}
