package com.huawei.bone.social.ui;

import com.huawei.achievement.data.AchieveData;
import com.huawei.achievement.service.PersonalDataRequest;

/**
 * Newer achievement data from the server goes to the ranking share screen's handler.
 */
class AchieveDataListener implements PersonalDataRequest {

    private final RankShareListActivity activity;

    AchieveDataListener(RankShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPersonalData(AchieveData data) {
        activity.handler.sendMessage(activity.handler.obtainMessage(0, data));
    }
}
