/*
 * A Parcelable holder of one count. writeToParcel writes notifyCount, and the package-private
 * Parcel constructor, which CREATOR calls, reads it back.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.ui.common.CardData;

/**
 * The card at the top of the group list that counts the unhandled group notices.
 */
public class GroupNotify extends CardData implements Parcelable {
    public int notifyCount;

    public static final Parcelable.Creator<GroupNotify> CREATOR = new Parcelable.Creator<GroupNotify>() {
        @Override
        public GroupNotify createFromParcel(Parcel source) {
            return new GroupNotify(source);
        }

        @Override
        public GroupNotify[] newArray(int size) {
            return new GroupNotify[size];
        }
    };

    public GroupNotify() {
    }

    /**
     * Reads only notifyCount. The fields inherited from CardData are not written or read here.
     */
    GroupNotify(Parcel in) {
        notifyCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(notifyCount);
    }
}
