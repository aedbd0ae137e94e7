package com.huawei.sns.ui.user;

/** On the main thread after the users were loaded, whether or not that failed: closes the waiting dialog. */
class ErrorCallback implements Runnable {
    private final UserSelectorActivity activity;

    ErrorCallback(UserSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
