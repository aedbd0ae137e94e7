package com.huawei.bone.service;

import android.content.Intent;

import com.huawei.bone.sync.LastSyncUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.wearable.api.callback.DeviceStateListener;

import java.util.Date;

/**
 * The end of a sync with the band: the sync is idle again and its result told; one that ended well
 * is the last sync, and its days go up to the cloud (UploadDataService, with the cloud service on).
 */
class ServiceDeviceStateListener implements DeviceStateListener {

    private final PhoneService service;

    ServiceDeviceStateListener(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onConnectionStateChanged(int state) {
    }

    @Override
    public void onSyncFinished(int result) {
        DeviceUtil.setSyncDataStatus(service.context, 0);
        service.syncDone = true;
        service.broadcastSyncResult(result);
        if (result == 0) {
            LastSyncUtil.setLastSyncTime(service.context, new Date());
            service.sendSportData2Others();
            service.context.startService(new Intent(service.context, UploadDataService.class));
        }
    }
}
