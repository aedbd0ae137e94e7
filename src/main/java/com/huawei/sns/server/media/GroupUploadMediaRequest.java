/*
 * Upload request for a group conversation whose request key is the file path followed by groupID_.
 * If groupID_ is null, StringBuffer appends the text null.
 */
package com.huawei.sns.server.media;

/**
 * @ClassName: GroupUploadMediaRequest
 * @Description: 群会话上传媒体文件请求
 */
public class GroupUploadMediaRequest extends UploadMediaRequest
{
    
    public String groupID_;
    
    @Override
    public String getReqeustKey()
    {
        return new StringBuffer().append(getFilePath()).append(groupID_).toString();
    }
    
}
