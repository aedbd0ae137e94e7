/*
 * Reply to a media download, holding only an integer res_.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

public class DownloadMediaResponse extends SNSResponseBean
{
    public int res_;
}
