/*
 * A response listing group ids, moved between processes as a Parcel. writeToParcel writes the
 * three inherited BaseResp fields and then the list. The Parcel constructor, called by CREATOR,
 * reads them back in that order, so both sides must change together.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * The user's groups.
 */
public class GroupListResp extends BaseResp implements Parcelable {
    /** ids of the user's groups */
    public List<Long> groupList;

    public static final Parcelable.Creator<GroupListResp> CREATOR = new Parcelable.Creator<GroupListResp>() {
        public GroupListResp createFromParcel(Parcel source) {
            return new GroupListResp(source);
        }

        public GroupListResp[] newArray(int size) {
            return new GroupListResp[size];
        }
    };

    public GroupListResp() {
    }

    GroupListResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // readArrayList rebuilds an ArrayList of the boxed values. A list written as null by
        // writeList reads back as null.
        groupList = source.readArrayList(Long.class.getClassLoader());
    }

    @Override
    public int getType() {
        return BaseResp.TYPE_GROUP_LIST;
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
        dest.writeList(groupList);
    }
}
