package com.huawei.bone.ui.setting;

import android.os.Handler;
import android.os.Message;

/**
 * The pairing guide's steps, as BLiteGuideActivity and its callbacks post them: 1 the scan found
 * nothing in time, 3 a device was found, 5 connecting, 6 connected (the band's details are
 * asked for), 7 Bluetooth closed while pairing, 9 start a scan, 11 Bluetooth could not be opened,
 * 12 the connection did not come in time, 13 scan again.
 */
class UiHandler extends Handler {

    static final int MSG_SCAN_TIMEOUT = 1;

    static final int MSG_DEVICE_FOUND = 3;

    static final int MSG_CONNECTING = 5;

    static final int MSG_CONNECTED = 6;

    static final int MSG_BT_CLOSED = 7;

    static final int MSG_START_SCAN = 9;

    static final int MSG_BT_OPEN_FAILED = 11;

    static final int MSG_CONNECT_TIMEOUT = 12;

    static final int MSG_RESCAN = 13;

    /** How long a scan runs before it counts as having found nothing. */
    static final long SCAN_TIMEOUT_MS = 30000;

    private final BLiteGuideActivity activity;

    UiHandler(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_SCAN_TIMEOUT:
                activity.stopScan();
                activity.scanStatus = BLiteGuideActivity.SCAN_FAIL;
                if (6 == BLiteGuideActivity.deviceType) {
                    activity.setScanNoDeviceFragment();
                } else {
                    activity.showNoDeviceState(ScanFailFragment.STATE_NO_DEVICE);
                }
                break;
            case MSG_DEVICE_FOUND:
                activity.showScanMessage(msg);
                break;
            case MSG_CONNECTING:
                BLiteGuideActivity.isPairFragment = true;
                activity.showScanState(ScanFragment.STATE_CONNECTING);
                break;
            case MSG_CONNECTED:
                removeMessages(MSG_CONNECT_TIMEOUT);
                activity.connectPending = false;
                activity.queryDeviceInfo();
                break;
            case MSG_BT_CLOSED:
                BLiteGuideActivity.isPairFragment = false;
                activity.showPairFailState(ScanFragment.STATE_BT_CLOSED);
                break;
            case MSG_START_SCAN:
                if ("true".equals(msg.getData().getString("isEnabled"))) {
                    activity.startScan();
                }
                break;
            case MSG_BT_OPEN_FAILED:
                activity.showRetryState(ScanFailFragment.STATE_BT_OPEN_FAILED);
                break;
            case MSG_CONNECT_TIMEOUT:
                BLiteGuideActivity.isPairFragment = false;
                activity.showPairFailState(ScanFragment.STATE_PAIR_FAILED);
                break;
            case MSG_RESCAN:
                activity.reScan();
                break;
            default:
                break;
        }
    }
}
