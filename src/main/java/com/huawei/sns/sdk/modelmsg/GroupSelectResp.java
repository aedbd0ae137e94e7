/*
 * A response naming one group and a list of user ids, moved as a Parcel. writeToParcel writes the
 * three BaseResp fields, then groupId, then userList. The Parcel constructor, called by CREATOR,
 * reads them back in that order.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * The group and members the user selected.
 */
public class GroupSelectResp extends BaseResp implements Parcelable {
    /** the selected group */
    public long groupId;

    /** the selected members, as user ids */
    public List<Long> userList;

    public static final Parcelable.Creator<GroupSelectResp> CREATOR = new Parcelable.Creator<GroupSelectResp>() {
        public GroupSelectResp createFromParcel(Parcel source) {
            return new GroupSelectResp(source);
        }

        public GroupSelectResp[] newArray(int size) {
            return new GroupSelectResp[size];
        }
    };

    public GroupSelectResp() {
    }

    GroupSelectResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // groupId comes before userList in both directions. Swapping them on only one side would
        // misread both fields.
        groupId = source.readLong();
        // A null userList written by writeList reads back as null, not as an empty list.
        userList = source.readArrayList(Long.class.getClassLoader());
    }

    @Override
    public int getType() {
        return BaseResp.TYPE_GROUP_SELECT;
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
        dest.writeLong(groupId);
        dest.writeList(userList);
    }
}
