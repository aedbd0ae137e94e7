/*
 * Names the assistants table's provider URI, t_assistant under BASE_URI, as CONTENT_URI.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The assistants table.
 */
public final class AssistantContract {
    public static final Uri CONTENT_URI = DBConstants.ASSISTANT_URI;

    private AssistantContract() {
    }
}
