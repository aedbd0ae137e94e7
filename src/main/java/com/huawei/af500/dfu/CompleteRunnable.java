package com.huawei.af500.dfu;

/**
 * Shows the upload as done, a moment after the service has said it is complete.
 */
class CompleteRunnable implements Runnable {

    private final DfuActivity activity;

    CompleteRunnable(DfuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onUpdateSuccess();
    }
}
