/*
 * Computes the next page from the records already kept, and does nothing until the service is
 * bound and a list is loaded.
 */
package com.huawei.achievement.ui;

import java.util.HashMap;

/**
 * Asks the server for the next page of kaka records (ten a page).
 */
class LoadMoreRunnable implements Runnable {

    private final AchieveKaKaActivity activity;

    LoadMoreRunnable(AchieveKaKaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.service == null || activity.achieveList == null || activity.achieveList.getList() == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The page is the count kept divided by ten, plus one: 25 records give page 3, and so do
        // 20.
        map.put("page", String.valueOf(activity.achieveList.getList().size() / 10 + 1));
        map.put("pageSize", "10");
        activity.service.pullData(1, map);
    }
}
