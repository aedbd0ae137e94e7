/*
 * A request that carries a group kind as a Parcel. sdkversion, channel and transaction are written
 * first, then groupType. The Parcel constructor reads them back in that same order; getType
 * returns TYPE_GROUP.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * Request about the user's groups: list or select one.
 */
public class GroupReq extends BaseReq implements Parcelable {
    /** which groups: 0 all, else one group kind */
    public int groupType;

    public static final Creator<GroupReq> CREATOR = new Creator<GroupReq>() {
        @Override
        public GroupReq createFromParcel(Parcel source) {
            return new GroupReq(source);
        }

        @Override
        public GroupReq[] newArray(int size) {
            return new GroupReq[size];
        }
    };

    public GroupReq() {
    }

    GroupReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        groupType = source.readInt();
    }

    @Override
    public boolean checkArgs() {
        // Only the transaction is checked. groupType is not range-checked, so any int passes.
        return !isStrEmpty(transaction);
    }

    @Override
    public int getType() {
        return TYPE_GROUP;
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
        dest.writeInt(groupType);
    }
}
