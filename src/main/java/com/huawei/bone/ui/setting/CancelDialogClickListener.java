package com.huawei.bone.ui.setting;

import android.content.DialogInterface;

/**
 * The negative button of a screen's prompt.
 * <p>
 * Pairing guide: without Bluetooth or location there is no scan, so the guide offers a retry.
 * <p>
 * Band update screen: the app is not updated, so the band's download waits (a click starts it
 * again).
 */
class CancelDialogClickListener implements DialogInterface.OnClickListener {

    private final BLiteGuideActivity guideActivity;

    private final FirmwareUpgradeActivityNew upgradeActivity;

    CancelDialogClickListener(BLiteGuideActivity activity) {
        this.guideActivity = activity;
        this.upgradeActivity = null;
    }

    CancelDialogClickListener(FirmwareUpgradeActivityNew activity) {
        this.guideActivity = null;
        this.upgradeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (upgradeActivity != null) {
            upgradeActivity.dismissUpdateDialog();
            upgradeActivity.bandUpdateStatus = 4;
            return;
        }
        UiHandler handler = BLiteGuideActivity.uiHandler;
        if (handler != null && !guideActivity.isFinishing()) {
            handler.sendEmptyMessage(UiHandler.MSG_BT_OPEN_FAILED);
        }
    }
}
