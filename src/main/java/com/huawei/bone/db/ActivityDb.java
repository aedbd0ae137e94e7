package com.huawei.bone.db;

import android.content.Context;

/**
 * Table activity of bone.db: the activity records the band reported, kept until the day's
 * data is cleared.
 */
public class ActivityDb extends TableDb<ActivityDb.Row> {

    /** One activity record. */
    public static class Row {
        public int rowId = -1;

        public String userId;

        /** yyyyMMdd. */
        public String date;

        public String data;
    }

    public ActivityDb(Context context) {
        super(context, "activity", Row.class);
    }
}
