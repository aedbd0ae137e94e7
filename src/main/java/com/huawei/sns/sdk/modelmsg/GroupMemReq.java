/*
 * A request carrying one group id as a Parcel. The inherited sdkversion, channel and transaction
 * go first, then groupId. The Parcel constructor reads them back in the same order; getType
 * returns TYPE_GROUP_MEM.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * Request for the members of one group.
 */
public class GroupMemReq extends BaseReq implements Parcelable {
    /** the group whose members are asked for */
    public long groupId;

    public static final Creator<GroupMemReq> CREATOR = new Creator<GroupMemReq>() {
        @Override
        public GroupMemReq createFromParcel(Parcel source) {
            return new GroupMemReq(source);
        }

        @Override
        public GroupMemReq[] newArray(int size) {
            return new GroupMemReq[size];
        }
    };

    public GroupMemReq() {
    }

    GroupMemReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        groupId = source.readLong();
    }

    @Override
    public boolean checkArgs() {
        // Passes only when isStrEmpty(transaction) is false and groupId is above 0. For example,
        // groupId 0 fails even when a transaction is set.
        return !isStrEmpty(transaction) && groupId > 0;
    }

    @Override
    public int getType() {
        return TYPE_GROUP_MEM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sdkversion);
        dest.writeInt(channel);
        dest.writeString(transaction);
        dest.writeLong(groupId);
    }
}
