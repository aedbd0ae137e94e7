/*
 * Collects the sport types the band reports, on a successful list result, into
 * PhoneService.motionInfos and logs them. A failed result or a result that is not a list leaves
 * the previous value unchanged.
 */
package com.huawei.bone.service;

import com.huawei.datadevicedata.datatypes.MotionCapacity;

import java.util.ArrayList;

import com.huawei.common.util.LogUtil;
import com.huawei.sdk.api.ResultCallback;

/**
 * Keeps the sport types the band records (a list of MotionCapacity) and logs them.
 */
class SportTypesCallback implements ResultCallback {

    private final PhoneService service;

    SportTypesCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onResult(int errorCode, Object data) {
        if (errorCode == SUCCESS && data instanceof ArrayList) {
            ArrayList<MotionCapacity> infos = new ArrayList<MotionCapacity>();
            // Items that are not MotionCapacity are skipped, and an empty answer stores an empty
            // list.
            for (Object item : (ArrayList<?>) data) {
                if (item instanceof MotionCapacity) {
                    infos.add((MotionCapacity) item);
                }
            }
            // The new list replaces the old one instead of being merged into it, so the band's
            // latest answer is what remains.
            service.motionInfos = infos;
            service.logMotionInfo();
        }
    }
}
