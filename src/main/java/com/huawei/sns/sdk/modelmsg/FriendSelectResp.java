/*
 * Returns the ids of friends picked in a friend selection, with the BaseResp error code, reason
 * and transaction id. The Parcel carries these in that order, with the id list last.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * friend selection response
 * 
 *
 */
public class FriendSelectResp extends BaseResp implements Parcelable
{
    @Override
    public int getType()
    {
        return BaseResp.TYPE_FRIEND_SELECT;
    }
    
    /**
     * the selected friends, a list of userIds
     */
    public List<Long> userList;

    public static final Parcelable.Creator<FriendSelectResp> CREATOR = new Parcelable.Creator<FriendSelectResp>()
    {
        public FriendSelectResp createFromParcel(Parcel source)
        {
            // Delegates to the Parcel constructor, so only that constructor and writeToParcel need
            // to agree on the order.
            FriendSelectResp resp = new FriendSelectResp(source);
            return resp;
        }
        
        public FriendSelectResp[] newArray(int size)
        {
            return new FriendSelectResp[size];
        }
    };    
    
    public FriendSelectResp() {
        
    }
    
    FriendSelectResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // Reads the list written by writeList back as an ArrayList of Long. A selection with no
        // friends comes back as an empty list when an empty list was written.
        userList = source.readArrayList(Long.class.getClassLoader());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {        
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);
        dest.writeList(userList);
    }
}
