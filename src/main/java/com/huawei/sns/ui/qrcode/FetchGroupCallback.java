package com.huawei.sns.ui.qrcode;

/** On the main thread after the group lookup, whether or not it failed: closes the waiting dialog. */
class FetchGroupCallback implements Runnable {
    private final CheckQRCodeActivity activity;

    FetchGroupCallback(CheckQRCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.dismissLoading();
    }
}
