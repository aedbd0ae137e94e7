/*
 * A request carrying one user id as a Parcel. sdkversion, channel and transaction are written
 * first, then userId. The Parcel constructor reads them back in the same order; getType returns
 * TYPE_USER.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseReq;

/**
 * Request about one user: details, add, accept or delete as friend.
 */
public class UserReq extends BaseReq implements Parcelable {
    /** the user the request is about */
    public long userId;

    public static final Creator<UserReq> CREATOR = new Creator<UserReq>() {
        @Override
        public UserReq createFromParcel(Parcel source) {
            return new UserReq(source);
        }

        @Override
        public UserReq[] newArray(int size) {
            return new UserReq[size];
        }
    };

    public UserReq() {
    }

    UserReq(Parcel source) {
        sdkversion = source.readInt();
        channel = source.readInt();
        transaction = source.readString();
        userId = source.readLong();
    }

    @Override
    public boolean checkArgs() {
        // Fails when isStrEmpty(transaction) is true or userId is 0 or below. For example, userId
        // -1 is rejected.
        return !isStrEmpty(transaction) && userId > 0;
    }

    @Override
    public int getType() {
        return TYPE_USER;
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
        dest.writeLong(userId);
    }
}
