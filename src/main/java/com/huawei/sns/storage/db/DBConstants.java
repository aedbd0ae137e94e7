/*
 * Every URI is BASE_URI plus one path segment, so changing AUTHORITY moves them all. AUTHORITY has
 * to match the authority the provider is registered under for a ContentResolver to reach it.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * Addresses of SNSContentProvider's tables and views.
 */
public final class DBConstants {
    public static final String AUTHORITY = "com.huawei.bone_android.sns.provider";
    public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

    public static final Uri USER_URI = Uri.withAppendedPath(BASE_URI, "t_user");
    public static final Uri GROUP_URI = Uri.withAppendedPath(BASE_URI, "t_group");
    public static final Uri GROUP_MEMBER_URI = Uri.withAppendedPath(BASE_URI, "t_group_member");
    public static final Uri MESSAGE_URI = Uri.withAppendedPath(BASE_URI, "t_message");
    public static final Uri CONVERSATION_URI = Uri.withAppendedPath(BASE_URI, "t_conversation");
    public static final Uri ASSISTANT_URI = Uri.withAppendedPath(BASE_URI, "t_assistant");
    /**
     * This is the only path here that SNSDBHelper does not create as a table.
     */
    public static final Uri CONVERSATION_DETAIL_URI = Uri.withAppendedPath(BASE_URI, "conversation_detail");

    private DBConstants() {
    }
}
