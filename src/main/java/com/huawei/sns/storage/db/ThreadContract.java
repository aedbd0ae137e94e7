package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The conversations (threads) table and its view joined with users and groups.
 */
public final class ThreadContract {
    public static final Uri CONTENT_URI = DBConstants.CONVERSATION_URI;

    public static final Uri QUERY_URI = DBConstants.CONVERSATION_DETAIL_URI;

    private ThreadContract() {
    }
}
