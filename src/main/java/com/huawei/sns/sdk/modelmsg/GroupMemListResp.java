/*
 * A response carrying one group's members as a Parcel. writeToParcel writes errorCode, errorReason
 * and transaction, then the member list. The Parcel constructor, called by CREATOR, reads them
 * back in the same order, so the two methods must stay in step.
 */
package com.huawei.sns.sdk.modelmsg;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.sdk.modelbase.BaseResp;

import java.util.List;

/**
 * Members of one group.
 */
public class GroupMemListResp extends BaseResp implements Parcelable {
    /** the group's members */
    public List<FriendInfo> memList;

    public static final Parcelable.Creator<GroupMemListResp> CREATOR = new Parcelable.Creator<GroupMemListResp>() {
        public GroupMemListResp createFromParcel(Parcel source) {
            return new GroupMemListResp(source);
        }

        public GroupMemListResp[] newArray(int size) {
            return new GroupMemListResp[size];
        }
    };

    public GroupMemListResp() {
    }

    GroupMemListResp(Parcel source) {
        errorCode = source.readInt();
        errorReason = source.readString();
        transaction = source.readString();
        // UserDetailResp reads FriendInfo as a Parcelable, and FriendInfo's class loader lets
        // readArrayList rebuild the list's elements. A null memList written by writeList reads
        // back as null.
        memList = source.readArrayList(FriendInfo.class.getClassLoader());
    }

    @Override
    public int getType() {
        return BaseResp.TYPE_GROUPMEM_LIST;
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
        dest.writeList(memList);
    }
}
