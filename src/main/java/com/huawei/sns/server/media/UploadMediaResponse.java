/*
 * Upload result; unlike the download and transfer responses, it extends ResponseBean rather than
 * SNSResponseBean.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.ResponseBean;

public class UploadMediaResponse extends ResponseBean
{
    public long mid_;
    
    public int res_;
    
    public String url_;
    
    public String thumbFlag_;
}
