package com.huawei.bone.db;

import android.content.Context;

/**
 * Table country of bone.db: the one row holding the country or region and the check keys.
 */
public class CountryDb extends TableDb<CountryTable> {

    public CountryDb(Context context) {
        super(context, "country", CountryTable.class);
    }

    public CountryTable query() {
        return queryOne(null);
    }
}
