/*
 * Names the group members table's provider URI, t_group_member under BASE_URI, as CONTENT_URI.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The group members table.
 */
public final class GroupMemberContract {
    public static final Uri CONTENT_URI = DBConstants.GROUP_MEMBER_URI;

    private GroupMemberContract() {
    }
}
