package com.huawei.bone.ui.setting;

import com.huawei.datadevicedata.callback.DataListener;

/**
 * The connected band's details: once they come, the guide shows the band as paired (with the
 * button that finishes the guide); without them the pairing failed.
 */
class ProductInfoCallback implements DataListener {

    private final BLiteGuideActivity activity;

    ProductInfoCallback(BLiteGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        if (BLiteGuideActivity.uiHandler != null && !activity.isFinishing()) {
            BLiteGuideActivity.isPairFragment = false;
            activity.showConnectingState(ScanFailFragment.STATE_PAIR_SUCCESS);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (BLiteGuideActivity.uiHandler != null && !activity.isFinishing()) {
            BLiteGuideActivity.isPairFragment = false;
            activity.showPairFailState(ScanFragment.STATE_PAIR_FAILED);
        }
    }
}
