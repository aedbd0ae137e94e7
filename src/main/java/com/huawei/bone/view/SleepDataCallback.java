package com.huawei.bone.view;

import com.huawei.bone.db.SleepData;
import com.huawei.bone.provider.SleepDataResult;
import com.huawei.bone.ui.details.SleepDataLoader;

/**
 * Hands the sleep loader's detail of the main view's night back to the main view.
 */
class SleepDataCallback implements SleepDataLoader.Callback {

    private final BandMainView mainView;

    SleepDataCallback(BandMainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onSleepDataLoaded(SleepData sleepData, SleepDataResult result) {
        mainView.setSleepLatency(sleepData, result == null ? 0 : result.sleepLatency);
    }
}
