/*
 * Names the users table's provider URI, t_user under BASE_URI, as CONTENT_URI.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The users (friends) table.
 */
public final class FriendContract {
    public static final Uri CONTENT_URI = DBConstants.USER_URI;

    private FriendContract() {
    }
}
