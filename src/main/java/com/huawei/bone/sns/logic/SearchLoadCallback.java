package com.huawei.bone.sns.logic;

/**
 * Once the session knows where the user is, asks the server for the page of persons found.
 */
class SearchLoadCallback implements SnsSessionManager.SessionListener {

    private final SearchPersonXListViewLogic logic;

    SearchLoadCallback(SearchPersonXListViewLogic logic, SnsSessionManager manager) {
        this.logic = logic;
    }

    @Override
    public void onSessionLoaded(double latitude, double longitude) {
        SearchPersonXListViewLogic.requestSearchedPersons(logic, latitude, longitude);
    }
}
