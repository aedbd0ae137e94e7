package com.huawei.bone.db;

import android.content.Context;

import java.util.ArrayList;

/**
 * Table gemini_contact of bone.db: the contacts shown on the band, in their order.
 */
public class GeminiContactDb extends TableDb<GeminiContactEntry> {

    public GeminiContactDb(Context context) {
        super(context, "gemini_contact", GeminiContactEntry.class, "id");
    }

    @Override
    public ArrayList<GeminiContactEntry> queryAll() {
        return queryList(null, "orderIndex, id");
    }
}
