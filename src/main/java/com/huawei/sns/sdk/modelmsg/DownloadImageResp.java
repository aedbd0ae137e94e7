/*
 * Reports the result of an image download: the image type and id it was for, and the full path of
 * the downloaded file, on top of the BaseResp error fields and transaction id. The Parcel layout
 * is errorCode, errorReason, transaction, imageType, id and imagePath.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

/**
 * 下载用户或群图片返回结果
 * 
 *
 */
public class DownloadImageResp extends BaseResp implements Parcelable
{
    @Override
    public int getType()
    {
        return BaseResp.TYPE_DOWNLOAD_IMAGE;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * 图片类型 0-用户头像 1-群icon
     */
    public int imageType;
    
    /**
     * 下载用的Id (用户ID/群ID)
     */
    public long id;
    
    /**
     * 所下载文件的完整路径
     */
    public String imagePath;
    
    public static final Parcelable.Creator<DownloadImageResp> CREATOR = new Parcelable.Creator<DownloadImageResp>()
    {
        public DownloadImageResp createFromParcel(Parcel source)
        {
            // The creator fills a new object directly rather than calling the Parcel constructor,
            // so both reading paths must keep the same order as writeToParcel.
            DownloadImageResp resp = new DownloadImageResp();
            resp.errorCode = source.readInt();
            resp.errorReason = source.readString();
            resp.transaction = source.readString();
            resp.imageType = source.readInt();
            resp.id = source.readLong();
            resp.imagePath = source.readString();
            return resp;
        }
        
        public DownloadImageResp[] newArray(int size)
        {
            return new DownloadImageResp[size];
        }
    };
    
    public DownloadImageResp()
    {
    }
    
    DownloadImageResp(Parcel source)
    {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        imageType = source.readInt();
        id = source.readLong();
        imagePath = source.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);
        dest.writeInt(imageType);
        // id is written as a long, so both readers must use readLong for it, which keeps the later
        // imagePath aligned.
        dest.writeLong(id);
        dest.writeString(imagePath);
    }

}
