/*
 * Base for provider tasks: holds the context and app id and turns numeric data-type codes into
 * content-provider paths and URIs through HealthOpenContactTable. Subclasses implement
 * onPostExecute and use getUriByDataType or getUri to reach the provider.
 */
package com.huawei.healthcloud.healthdatastore.task;

import android.content.Context;
import android.net.Uri;

import com.huawei.healthcloud.healthdatastore.constant.HealthOpenContactTable;

public abstract class StoreTask {

    protected Context mContext;
    protected int mAppId;

    public StoreTask(Context context, int appId) {
        this.mContext = context;
        this.mAppId = appId;
    }

    /**
     * Codes 0 and 1 both map to "user"; only 2 and 3 have separate statistics paths, and any other
     * code returns null.
     */
    protected String getPathByType(int type, boolean isStatistics) {
        String path = null;
        switch (type) {
            case 0:
                path = "user";
                break;
            case 1:
                path = "user";
                break;
            case 2: // sport
                if (isStatistics) {
                    path = "sport_statistics";
                } else {
                    path = "sport";
                }
                break;
            case 3: // sleep
                if (isStatistics) {
                    path = "sleep_statistics";
                } else {
                    path = "sleep";
                }
                break;
            case 4:
                path = "weight";
                break;
            case 5:
                path = "height";
                break;
            case 8:
                path = "blood_sugar";
                break;
            case 9:
                path = "blood_pressure";
                break;
            case 7:
                path = "heart_rate";
                break;
            default:
            	break;
        }
        return path;
    }

    protected Uri getUri(String path) {
        return HealthOpenContactTable.getApiURI(path);
    }

    /**
     * Returns null when the code has no path, so callers must check before querying or inserting.
     */
    protected Uri getUriByDataType(int dataType, boolean isStatistics) {
        Uri uri = null;
        String path = getPathByType(dataType, isStatistics);
        if (path != null) {
            uri = HealthOpenContactTable.getApiURI(path);
        }
        return uri;
    }

    /**
     * In the subclasses shown, all provider work and the callback report happen inside this one
     * call.
     */
    public abstract void onPostExecute();
}
