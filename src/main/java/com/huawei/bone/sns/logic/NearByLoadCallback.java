package com.huawei.bone.sns.logic;

/**
 * Once the session knows where the user is, asks the server for the page of persons nearby.
 */
class NearByLoadCallback implements SnsSessionManager.SessionListener {

    private final NearByPersonXListViewLogic logic;

    NearByLoadCallback(NearByPersonXListViewLogic logic, SnsSessionManager manager) {
        this.logic = logic;
    }

    @Override
    public void onSessionLoaded(double latitude, double longitude) {
        NearByPersonXListViewLogic.requestNearbyPersons(logic, latitude, longitude);
    }
}
