package com.huawei.sns.ui.chat;

import android.database.Cursor;
import android.net.Uri;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.util.StringUtil;

/**
 * Works out a group chat's title off the main thread: the group's name, or for a group without
 * one the names of its first members, followed by the member count when it is known. The title
 * is then shown on the main thread.
 */
class GroupAvatarTask implements Runnable {
    private static final Uri MEMBER_DETAIL_URI = Uri.withAppendedPath(DBConstants.BASE_URI, "group_member_detail");
    private static final int NAMED_MEMBERS = 3;

    private final GroupChatActivity activity;
    private final Group group;

    GroupAvatarTask(GroupChatActivity activity, Group group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void run() {
        String name = group.groupName;
        if (StringUtil.isEmpty(name)) {
            name = memberNames();
        }
        final String title = group.memberCount > 0 ? name + "(" + group.memberCount + ")" : name;
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                activity.setGroupTitle(title);
            }
        });
    }

    private String memberNames() {
        StringBuilder names = new StringBuilder();
        Cursor cursor = activity.getContentResolver().query(MEMBER_DETAIL_URI,
                new String[] {"t_group_member.mb_nickname", "t_user.nickname"}, "t_group_member.group_id = ?",
                new String[] {String.valueOf(group.groupId)}, "t_group_member._id");
        if (cursor != null) {
            try {
                while (cursor.moveToNext() && cursor.getPosition() < NAMED_MEMBERS) {
                    String one = StringUtil.isEmpty(cursor.getString(0)) ? cursor.getString(1) : cursor.getString(0);
                    if (!StringUtil.isEmpty(one)) {
                        names.append(names.length() > 0 ? "," : "").append(one);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return names.toString();
    }
}
