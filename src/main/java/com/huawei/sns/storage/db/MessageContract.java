package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The messages table, and the conversation list built on it.
 */
public final class MessageContract {
    public static final Uri CONTENT_URI = DBConstants.MESSAGE_URI;

    public static final Uri THREAD_LIST_URI = DBConstants.CONVERSATION_DETAIL_URI;

    private MessageContract() {
    }
}
