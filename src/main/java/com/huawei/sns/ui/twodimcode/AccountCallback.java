package com.huawei.sns.ui.twodimcode;

/** Once the module has an account, the code screen checks the account's authorization. */
class AccountCallback implements Runnable {
    private final TwoDimCodeActivity activity;

    AccountCallback(TwoDimCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.startAccountCheck();
        }
    }
}
