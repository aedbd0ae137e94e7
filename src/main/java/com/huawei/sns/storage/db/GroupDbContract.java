/*
 * Names the groups table's provider URI, t_group under BASE_URI, as CONTENT_URI.
 */
package com.huawei.sns.storage.db;

import android.net.Uri;

/**
 * The groups table.
 */
public final class GroupDbContract {
    public static final Uri CONTENT_URI = DBConstants.GROUP_URI;

    private GroupDbContract() {
    }
}
