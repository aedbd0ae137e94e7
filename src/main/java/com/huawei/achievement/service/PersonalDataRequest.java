package com.huawei.achievement.service;

import com.huawei.achievement.data.AchieveData;

/**
 * Asks AchieveService for the user's achievements at a glance: the cached ones are returned at
 * once, and this is told again with fresh ones once the server has answered.
 */
public interface PersonalDataRequest {

    void onPersonalData(AchieveData data);
}
