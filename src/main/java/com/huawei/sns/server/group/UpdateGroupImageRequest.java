/*
 * Request bean for "/updateGroupImg" in module "IGroup" that also describes one attached file. The
 * constructor fixes fileCnt_ at 1 and sets the inherited fileKey to "BigImage", which leaves only
 * grpID_ for the caller to fill.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snsKit.bean.SNSRequestBean;

public class UpdateGroupImageRequest extends SNSRequestBean
{
    /**
     * 方法名 
     */
    public static final String APIMETHOD = "/updateGroupImg";
    
    private static final int FILE_COUNT = 1;
    
    private static final String FILE_KEY = "BigImage";
    
    public long grpID_;
    
    public int fileCnt_;

    /**
     * 构造函数  
     */
    public UpdateGroupImageRequest()
    {
        super();
        method = APIMETHOD;
        module = "IGroup";
        fileCnt_ = FILE_COUNT;
        fileKey = FILE_KEY;
    }
}
