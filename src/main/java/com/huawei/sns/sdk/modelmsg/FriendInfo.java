/*
 * A friend's id, display name, image path and phone digest, passed through a Parcel in that same
 * order by writeToParcel and the Parcel constructor.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * FriendInfo
 * 
 *
 */
public class FriendInfo implements Parcelable
{
    public long userId;
    
    public String displayName;
    
    public String imagePath;
    
    public String phoneDigest;
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // userId goes first as a long; the reads in the constructor must follow this sequence.
        dest.writeLong(userId);
        dest.writeString(displayName);
        dest.writeString(imagePath);
        dest.writeString(phoneDigest);
    }
    
    /**
     * Package-private: outside the package, instances come from CREATOR or from the public empty
     * constructor.
     */
    FriendInfo(Parcel source)
    {
        userId = source.readLong();
        displayName = source.readString();
        imagePath = source.readString();
        phoneDigest = source.readString();
    }
    
    public static final Parcelable.Creator<FriendInfo> CREATOR = new Parcelable.Creator<FriendInfo>()
    {
        public FriendInfo createFromParcel(Parcel source)
        {
            FriendInfo fi = new FriendInfo(source);
            return fi;
        }
        
        public FriendInfo[] newArray(int size)
        {
            return new FriendInfo[size];
        }
    };
    
    public FriendInfo()
    {
    }
}
