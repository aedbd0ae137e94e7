/*
 * Upload request for a one-to-one conversation; its request key is the file path followed by uID_.
 */
package com.huawei.sns.server.media;

public class SingleUploadMediaRequest extends UploadMediaRequest
{
    public String uID_;
    
    @Override
    public String getReqeustKey()
    {
        return new StringBuffer().append(getFilePath()).append(uID_).toString();
        
    }
    
}
