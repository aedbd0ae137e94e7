package com.huawei.achievement.service;

/**
 * What a client bound to AchieveService gets: the service itself (same process).
 */
public class AchieveBinder extends AchieveService.LocalBinder {

    public AchieveBinder(AchieveService service) {
        super(service);
    }
}
