package com.huawei.sns.sdk.modelbase;

import com.huawei.sns.sdk.openapi.ISNSEventHandler;

/**
 * base req
 * 
 *
 */
public abstract class BaseReq 
{   
    /**
     * Request type values returned by getType. Each subclass reports one fixed value.
     */
    public static final int TYPE_COMMON = 0;
    
    /**
     * user request type
     */
    public static final int TYPE_USER           = 1;
    
    /**
     * group request type
     */
    public static final int TYPE_GROUP          = 2;
    
    /**
     * group member request type
     */
    public static final int TYPE_GROUP_MEM      = 3;
    
    /**
     * message request type
     */
    public static final int TYPE_MSG      = 4;
    
    /**
     * showMainUI type
     */
    public static final int TYPE_SHOWUI         = 5;

    /**
     * 创建群
     */
    public static final int TYPE_CREATE_GROUP = 6;
    
    /**
     * 下载用户或群图片
     */
    public static final int TYPE_DOWNLOAD_IMAGE = 7;
    
    /**
     * the request transaction id
     */
    public String transaction;
    
    /**
     * ISNSEventHandler
     */
    public ISNSEventHandler handler;
    
    /**
     * the sdk version
     */
    protected int sdkversion = 1;
    
    /**
     * the request channel
     */
    protected int channel;
    
    /**
     * get the sdk version
     * 
     * @return  sdkversion
     */
    public int getVersion()
    {
        // Defaults to 1. Request subclasses write it into their parcels and restore it on read.
        return sdkversion;
    }
    
    /**
     * the request channel
     * 
     * @return  channel
     */
    public int getChannel()
    {
        return channel;
    }
    
    /**
     * set the request channel
     */
    public void setChannel(int channel)
    {
        // Request subclasses write the channel into their parcels right after the version.
        this.channel = channel;
    }
    
    /**
     * check BaseReq arguments
     * 
     * @return  result
     */
    public abstract boolean checkArgs();
    
    /**
     * get the request type
     * 
     * @return  ret
     */
    public abstract int getType();
    
    /**
     * A whitespace-only string counts as empty, so "  " fails the same as null.
     */
    protected boolean isStrEmpty(String in)
    {
        return (in == null || in.trim().length() == 0);
    }    
}
