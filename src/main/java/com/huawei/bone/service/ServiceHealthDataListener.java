package com.huawei.bone.service;

import com.huawei.wearable.api.callback.HealthDataListener;

/**
 * The day's totals as the band counts them: kept and told to the other apps.
 */
class ServiceHealthDataListener implements HealthDataListener {

    private final PhoneService service;

    ServiceHealthDataListener(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onTotalDataChanged(int steps, int calories, int distance) {
        service.totalSportData[0] = steps;
        service.totalSportData[1] = calories;
        service.totalSportData[2] = distance;
        service.sendSportData2Others();
    }
}
