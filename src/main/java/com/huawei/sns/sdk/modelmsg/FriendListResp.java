/*
 * Returns a list of FriendInfo entries with the BaseResp error code, reason and transaction id.
 * These are carried through a Parcel in that order, with the list last.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * friend list response
 * 
 *
 */
public class FriendListResp extends BaseResp implements Parcelable
{
    @Override
    public int getType()
    {
        return BaseResp.TYPE_FRIEND_LIST;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * the returned friend list
     */
    public List<FriendInfo> friendList;
    
    public static final Parcelable.Creator<FriendListResp> CREATOR = new Parcelable.Creator<FriendListResp>()
    {
        public FriendListResp createFromParcel(Parcel source)
        {
            // The creator delegates to the Parcel constructor, so the read order lives in one
            // place.
            FriendListResp resp = new FriendListResp(source);
            return resp;
        }

        public FriendListResp[] newArray(int size)
        {
            return new FriendListResp[size];
        }
    };    
    
    public FriendListResp() {    
    }
    
    FriendListResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // The FriendInfo class loader lets readArrayList find FriendInfo.CREATOR and rebuild each
        // entry written by writeList.
        friendList = source.readArrayList(FriendInfo.class.getClassLoader());
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {       
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);
        // writeList writes each FriendInfo as a Parcelable value, which is what the constructor's
        // readArrayList expects.
        dest.writeList(friendList);
    }
}
