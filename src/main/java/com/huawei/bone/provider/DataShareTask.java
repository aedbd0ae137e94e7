package com.huawei.bone.provider;

import android.content.Context;

/**
 * A share of the user's sport and sleep records to the health app, started by
 * Share2HealthService.
 */
public class DataShareTask {

    private final Context mContext;

    public DataShareTask(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
