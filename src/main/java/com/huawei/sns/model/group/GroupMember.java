package com.huawei.sns.model.group;

import android.content.Context;

import com.huawei.android.sns.R;
import com.huawei.sns.server.group.GetGroupMemberListResponse$GroupMember;

/**
 * A member of a group as the screens show it: the server's member record (uid, nicknames,
 * avatar addresses, join time).
 */
public class GroupMember extends GetGroupMemberListResponse$GroupMember {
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
