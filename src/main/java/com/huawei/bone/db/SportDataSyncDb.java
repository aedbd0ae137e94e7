package com.huawei.bone.db;

import android.content.Context;

/**
 * Table sport_data_sync of bone.db: the client's sport totals waiting to be synced.
 */
public class SportDataSyncDb extends SportDataLoader {

    public SportDataSyncDb(Context context) {
        super(context, "sport_data_sync");
    }
}
