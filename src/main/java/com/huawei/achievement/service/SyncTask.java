package com.huawei.achievement.service;

import com.huawei.achievement.model.AchieveResponse;

/**
 * One sync of AchieveService with the server: registered before the pull, it takes the answer,
 * stops listening and, for a personal-data sync (kind 2), hands the fresh data to the request;
 * for the reports' sync (kind 1), hands the reports to the service.
 */
class SyncTask implements AchieveDataListener {

    private final AchieveService service;

    private final int kind;

    private PersonalDataRequest request;

    SyncTask(AchieveService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    void setRequest(PersonalDataRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int code, AchieveResponse response) {
        service.unregisterObserver(this);
        if (service.syncTask == this) {
            service.syncTask = null;
        }
        if (kind == 2 && request != null && code == CODE_OK) {
            request.onPersonalData(service.getPersonalData(null));
        }
        if (kind == 1 && code == CODE_OK && "0".equals(response.getResultCode())) {
            service.takeReports(response);
        }
    }
}
