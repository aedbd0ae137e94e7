/*
 * A request with no payload beyond the shared header: the SDK version, channel and transaction id.
 * CreateGroupReq and DownloadImageReq write the same header in the same order. The request is
 * valid only when the transaction id is not blank.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * common req
 * 
 *
 */
public class CommonReq extends BaseReq implements Parcelable
{
    @Override
    public boolean checkArgs()
    {
        // isStrEmpty trims first, so a transaction made only of spaces fails just as null or an
        // empty one does.
        return !(isStrEmpty(transaction)); 
    }

    @Override
    public int getType()
    {
        return TYPE_COMMON;        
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
    }
    
    public static final Creator<CommonReq> CREATOR = new Creator<CommonReq>()
    {
        @Override
        public CommonReq createFromParcel(Parcel source)
        {
            return new CommonReq(source);
        }
        
        @Override
        public CommonReq[] newArray(int size)
        {
            return new CommonReq[size];
        }

    };
    
    CommonReq(Parcel source)
    {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
    }
    
    public CommonReq() {
    }    
}
