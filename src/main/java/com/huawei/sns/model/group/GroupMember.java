package com.huawei.sns.model.group;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.android.sns.R;
import com.huawei.sns.server.group.GetGroupMemberListResponse;

/**
 * A member of a group as the screens show it: the server's member record (uid, nicknames,
 * avatar addresses, join time), and, for a member picked as a user, the user's id, nickname and
 * province. A member travels between screens as a Parcelable.
 */
public class GroupMember extends GetGroupMemberListResponse.GroupMember implements Parcelable {
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        @Override
        public GroupMember createFromParcel(Parcel in) {
            GroupMember member = new GroupMember();
            member.mbUID_ = in.readLong();
            member.mbNickName_ = in.readString();
            member.userNickname_ = in.readString();
            member.imageURL_ = in.readString();
            member.userId = in.readLong();
            member.nickname = in.readString();
            member.province = in.readString();
            return member;
        }

        @Override
        public GroupMember[] newArray(int size) {
            return new GroupMember[size];
        }
    };

    public long userId;

    public String nickname;

    public String province;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mbUID_);
        dest.writeString(mbNickName_);
        dest.writeString(userNickname_);
        dest.writeString(imageURL_);
        dest.writeLong(userId);
        dest.writeString(nickname);
        dest.writeString(province);
    }

    /** The nickname in the group, else the user's nickname, else the "no nickname" text. */
    public String getDisplayName(Context context) {
        if (mbNickName_ != null && mbNickName_.length() > 0) {
            return mbNickName_;
        }
        if (userNickname_ != null && userNickname_.length() > 0) {
            return userNickname_;
        }
        return context.getString(R.string.sns_no_nickname);
    }
}
