/*
 * Reads one group from the module's group table through AppContext's content resolver, by
 * group_id, and maps the row's seven columns onto a new Group by position.
 */
package com.huawei.sns.logic.group.manager;

import android.database.Cursor;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.DBConstants;
import com.huawei.sns.system.context.AppContext;

/**
 * The groups the module keeps in its database.
 */
public final class GroupManager {
    private static final GroupManager INSTANCE = new GroupManager();

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return INSTANCE;
    }

    /** The kept group with this id, or null. */
    public Group getGroup(long groupId) {
        // The order of this projection must match the column indexes read below.
        Cursor cursor = AppContext.getInstance().getContext().getContentResolver().query(DBConstants.GROUP_URI,
                new String[] {"group_id", "group_name", "group_type", "image_url", "group_owner", "member_count", "create_time"},
                "group_id = ?", new String[] {String.valueOf(groupId)}, null);
        if (cursor == null) {
            return null;
        }
        try {
            // No matching row gives null; if several match, only the first is read.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Group group = new Group();
            group.groupId = cursor.getLong(0);
            group.groupName = cursor.getString(1);
            group.groupType = cursor.getInt(2);
            group.groupIcon = cursor.getString(3);
            group.groupOwner = cursor.getString(4);
            group.memberCount = cursor.getInt(5);
            group.createTime = cursor.getLong(6);
            return group;
        } finally {
            cursor.close();
        }
    }
}
