/*
 * A response carrying one FriendInfo as a Parcel. The three BaseResp fields are written first,
 * then user as a nested Parcelable. The Parcel constructor reads them back in that order, so the
 * two methods must stay in step; getType returns TYPE_USER_DETAIL.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

/**
 * Details of one user.
 */
public class UserDetailResp extends BaseResp implements Parcelable {
    /** the user asked for */
    public FriendInfo user;

    public static final Parcelable.Creator<UserDetailResp> CREATOR = new Parcelable.Creator<UserDetailResp>() {
        public UserDetailResp createFromParcel(Parcel source) {
            return new UserDetailResp(source);
        }

        public UserDetailResp[] newArray(int size) {
            return new UserDetailResp[size];
        }
    };

    public UserDetailResp() {
    }

    UserDetailResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // readParcelable reads the class name that writeParcelable stored and uses FriendInfo's
        // loader to rebuild the object. A null user written here reads back as null.
        user = source.readParcelable(FriendInfo.class.getClassLoader());
    }

    @Override
    public int getType() {
        return BaseResp.TYPE_USER_DETAIL;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(errorReason);
        dest.writeString(transaction);
        dest.writeParcelable(user, flags);
    }
}
