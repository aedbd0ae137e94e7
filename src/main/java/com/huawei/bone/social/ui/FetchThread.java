package com.huawei.bone.social.ui;

/**
 * Reads the profile shown off the main thread, then has the handler show it.
 */
class FetchThread extends Thread {

    static final int MSG_PROFILE_READY = 1;

    private final MyMomentsMainActivity activity;

    FetchThread(MyMomentsMainActivity activity) {
        super("moments-profile");
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchProfileInfo();
        activity.handler.sendEmptyMessage(MSG_PROFILE_READY);
    }
}
