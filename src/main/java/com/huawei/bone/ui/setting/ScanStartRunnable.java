package com.huawei.bone.ui.setting;

/**
 * Starts the pairing guide's scan: the guide shows it is scanning, the devices found come through
 * its DeviceDataListener, and the scan counts as having found nothing after
 * UiHandler.SCAN_TIMEOUT_MS.
 */
class ScanStartRunnable implements Runnable {

    private final BLiteGuideActivity activity;

    ScanStartRunnable(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler == null || activity.isFinishing()) {
            return;
        }
        activity.scanStatus = BLiteGuideActivity.START_SCAN;
        activity.showRescanState(ScanFragment.STATE_SCANNING);
        handler.removeMessages(UiHandler.MSG_SCAN_TIMEOUT);
        handler.sendEmptyMessageDelayed(UiHandler.MSG_SCAN_TIMEOUT, UiHandler.SCAN_TIMEOUT_MS);
        activity.serviceUtil.startScan(BLiteGuideActivity.deviceType, activity.deviceDataListener);
    }
}
