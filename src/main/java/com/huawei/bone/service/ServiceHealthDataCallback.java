/*
 * Takes the data a health device's sync reads. The totals and extra values are stored on
 * PhoneService, and the sport and sleep details are passed to save3rdData.
 */
package com.huawei.bone.service;

import com.huawei.wearable.api.device.data.SleepDetailData;
import com.huawei.wearable.api.device.data.SportDetailData;
import com.huawei.wearable.api.device.manager.HealthDataCallback;

import java.util.ArrayList;

/**
 * The data a health device's sync reads: the totals are kept, the details saved.
 */
class ServiceHealthDataCallback implements HealthDataCallback {

    private final PhoneService service;

    ServiceHealthDataCallback(PhoneService service) {
        this.service = service;
    }

    @Override
    public void onTotalData(int[] total, int[] extra) {
        // Both arrays are stored as given, null included.
        service.extraData = extra;
        service.sportTotalData = total;
        if (total != null) {
            // Copies only as many entries as both arrays hold. With three slots in totalSportData,
            // a five-value total fills three slots, and a two-value total leaves the third slot
            // unchanged.
            for (int i = 0; i < total.length && i < service.totalSportData.length; i++) {
                service.totalSportData[i] = total[i];
            }
        }
    }

    @Override
    public void onDetailData(ArrayList<SportDetailData> sport, ArrayList<SleepDetailData> sleep) {
        service.save3rdData(sport, sleep);
    }
}
