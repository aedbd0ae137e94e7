/*
 * Base request for uploading a media file to the /upload path under the inherited base url,
 * sending the file under the form key file. Subclasses override getReqeustKey to build a key from
 * the file path and the target; the base version returns null.
 */
package com.huawei.sns.server.media;

import com.huawei.sns.util.protocol.snsKit.bean.RequestBean;

public class UploadMediaRequest extends RequestBean
{
    
    public static final String APIMETHOD = "/upload";
    
    public UploadMediaRequest()
    {
        super();
        method = APIMETHOD;
        // FILE_KEY is declared further down, but as a static constant it is set before any
        // constructor runs.
        fileKey = FILE_KEY;
    }
    
    @Override
    public String getRequestUrl()
    {
        return new StringBuffer().append(url).append(method).toString();
    }
    
    private static final String FILE_KEY = "file";
    
    public String mcode_;
    
    public String signature_;
    
    public String ip_;
    
    /**
     * @Title: getReqeustKey
     * @Description: 获取文件上传请求 KEY
     * @return String
     */
    public String getReqeustKey()
    {
        // Callers that use the base class directly get null here and must handle it.
        return null;
    }
    
    public static final String CONTEXT_TYPE_JPEG = "image/jpeg";
    
    public static final String CONTEXT_TYPE_GIF = "image/gif";
    
    public static final String CONTEXT_TYPE_MP4 = "video/mp4";
    
    public static final String CONTEXT_TYPE_AAC = "audio/x-aac";
    
    public static final String CONTEXT_TYPE_AMR = "audio/amr";
    
}
