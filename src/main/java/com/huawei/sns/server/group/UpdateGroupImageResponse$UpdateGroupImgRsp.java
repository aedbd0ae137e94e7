package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.JsonBean;

public class UpdateGroupImageResponse$UpdateGroupImgRsp extends JsonBean
{
    public long grpID_;
    /**
     * Two image URLs plus the group ID they belong to.
     */
    public String imageURLDownload_;
    public String imageURL_;
}
