package com.huawei.af500.dfu;

/**
 * Ends a scan that has not found the band in time, as if it could not be found.
 */
class ScanTimeoutRunnable implements Runnable {

    private final DfuPrepositionActivity activity;

    ScanTimeoutRunnable(DfuPrepositionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.stopScan();
        activity.handler.sendEmptyMessage(DefaultConfig.MSG_NOT_FOUND);
    }
}
