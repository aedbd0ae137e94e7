/*
 * Passes the band's maintenance-file result to the MaintenanceCallback given at construction, with
 * the error code and data unchanged.
 */
package com.huawei.bone.service;

import com.huawei.datadevicedata.datatypes.MaintenanceCallback;
import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Hands the band's maintenance file on to the caller that asked for it.
 */
class MaintenanceFileCallback implements ResultCallback {

    private final PhoneService service;

    private final MaintenanceCallback callback;

    MaintenanceFileCallback(PhoneService service, MaintenanceCallback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        // A null callback is allowed, and the result is then dropped without an error.
        if (callback != null) {
            callback.onMaintenanceFile(errorCode, data);
        }
    }
}
