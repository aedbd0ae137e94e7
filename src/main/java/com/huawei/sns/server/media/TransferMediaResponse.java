/*
 * Result of a media transfer, filled from the reply; mid_ is a long, so identifiers beyond int
 * range are kept.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.SNSResponseBean;

/**
 * @ClassName: TransferMediaResponse
 * @Description: 转发媒体文件返回内容
 */
public class TransferMediaResponse extends SNSResponseBean
{
    public int res_;
    
    public String url_;
    
    public long mid_;
    
    public String thumbFlag_;
}
