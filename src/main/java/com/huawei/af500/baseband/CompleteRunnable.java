package com.huawei.af500.baseband;

/**
 * Shows the upload as done, a moment after the service has said it is complete.
 */
class CompleteRunnable implements Runnable {

    private final ST_DfuDialogActivity activity;

    CompleteRunnable(ST_DfuDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onTransferSuccess();
    }
}
