/*
 * Returns the user ids picked in a contact selection, together with the error code, reason and
 * transaction id from BaseResp. It crosses a Parcel as errorCode, errorReason, transaction and the
 * id list, in that order.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * contact selection response
 * 
 *
 */
public class ContactSelectResp extends BaseResp implements Parcelable
{
    @Override
    public int getType()
    {
        return BaseResp.TYPE_CONTACT_SELECT;
    }
    
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * the selected user id
     */
    public List<Long> userList;
    
    public static final Parcelable.Creator<ContactSelectResp> CREATOR = new Parcelable.Creator<ContactSelectResp>()
    {
        @SuppressWarnings("unchecked")
        public ContactSelectResp createFromParcel(Parcel source)
        {
            // The creator fills a fresh object field by field instead of calling the Parcel
            // constructor. Both read in the same order, so a layout change has to be made in both
            // places and in writeToParcel.
            ContactSelectResp resp = new ContactSelectResp();
            resp.errorCode = source.readInt();
            resp.errorReason = source.readString();
            resp.transaction = source.readString();
            resp.userList = source.readArrayList(Long.class.getClassLoader());
            return resp;
        }

        public ContactSelectResp[] newArray(int size)
        {
            return new ContactSelectResp[size];
        }
    };

    public ContactSelectResp()
    {
    }
    
    ContactSelectResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        userList = source.readArrayList(Long.class.getClassLoader());
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {        
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);
        // writeList stores each Long as a typed value, which readArrayList turns back into Long
        // entries.
        dest.writeList(userList);
    }
}
