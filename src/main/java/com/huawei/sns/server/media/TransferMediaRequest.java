/*
 * Request to forward media to another group or user; its address is the inherited base url with
 * /transfer appended.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

/**
 * @ClassName: TransferMediaRequest
 * @Description: 转发媒体文件接口
 */
public class TransferMediaRequest extends RequestBean
{
    
    public static final String APIMETHOD = "/transfer";
    
    public TransferMediaRequest()
    {
        super();
        method = APIMETHOD;
    }
    
    @Override
    public String getRequestUrl()
    {
        // The inherited url, not the public url_ field, forms the address; for example, a url
        // ending in /media gives /media/transfer.
        return new StringBuffer().append(url).append(method).toString();
    }
    
    public String fromGroupID_;
    
    public String toGroupID_;
    
    public String toUID_;
    
    public String ip_;
    
    public String mcode_;
    
    public String url_;
    
}
