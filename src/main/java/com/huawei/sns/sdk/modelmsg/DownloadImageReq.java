/*
 * Asks for the image of a user or a group, chosen by imageType and id. The Parcel carries the
 * shared header and then the image type and id; the handler is not part of it.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * 下载用户或群头像
 * 
 *
 */
public class DownloadImageReq extends BaseReq implements Parcelable
{
    
    private final static String TAG = "DownloadImageReq";
    
    public static final int USER_IMAGE = 0;
    
    public static final int GROUP_IMAGE = 1;
    
    /**
     * 图片类型 0-头像 1-群icon
     */
    public int imageType;
    
    /**
     * 下载用的Id (用户ID/群ID)
     */
    public long id;
    
    @Override
    public boolean checkArgs()
    {
        // All five conditions must hold: a non-blank transaction, an imageType of 0 or 1, a
        // positive id and a handler. For example, id 0 logs and returns false, and so does
        // imageType 1 with a null handler.
        if (isStrEmpty(transaction) || (imageType < USER_IMAGE) || (imageType > GROUP_IMAGE) || (id <= 0) || (handler == null))
        {
            Log.d(TAG, "DownloadImageReq.checkArgs() invalid.");
            return false;
        }
        return true;
    }
    
    @Override
    public int getType()
    {
        return TYPE_DOWNLOAD_IMAGE;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int argument)
    {
        dest.writeInt(sdkversion);
        dest.writeInt(channel);
        dest.writeString(transaction);
        dest.writeInt(imageType);
        dest.writeLong(id);
    }
    
    public static final Creator<DownloadImageReq> CREATOR = new Creator<DownloadImageReq>()
    {
        @Override
        public DownloadImageReq createFromParcel(Parcel source)
        {
            return new DownloadImageReq(source);
        }
        
        @Override
        public DownloadImageReq[] newArray(int size)
        {
            return new DownloadImageReq[size];
        }
        
    };
    
    /**
     * The handler is not read here, so a request rebuilt from a Parcel has a null handler and does
     * not pass checkArgs.
     */
    DownloadImageReq(Parcel source)
    {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        imageType = source.readInt();
        id = source.readLong();
    }
    
    public DownloadImageReq()
    {
    }
    
}
