/*
 * Describes a media download request: getRequestUrl returns exactly the address given to the
 * constructor and appends no method path, unlike the upload and transfer requests.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

/**
 * @ClassName: DownloadMediaRequest
 * @Description: 下载媒体文件接口
 */
public class DownloadMediaRequest extends RequestBean
{
    
    private String downloadUrl;
    
    public DownloadMediaRequest(String url)
    {
        downloadUrl = url;
    }
    
    @Override
    public String getRequestUrl()
    {
        return new StringBuffer().append(downloadUrl).toString();
    }
    
    public String groupID_;
    
    public String ip_;
    
    public String mcode_;
    
    public String op_;
    
}
