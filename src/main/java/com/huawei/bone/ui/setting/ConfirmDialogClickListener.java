package com.huawei.bone.ui.setting;

import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The positive button of a screen's prompt.
 * <p>
 * Pairing guide: opens what the scan needs, by the prompt's type: 1 location and Bluetooth,
 * 2 Bluetooth, 3 location. The guide's onActivityResult then starts the scan, or opens Bluetooth
 * itself.
 * <p>
 * Band update screen: the band needs a newer app, so the app update screen is opened.
 */
class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    static final int REQUEST_ENABLE_BT = 1;

    static final int REQUEST_LOCATION = 2;

    private final BLiteGuideActivity guideActivity;

    private final int type;

    private final FirmwareUpgradeActivityNew upgradeActivity;

    ConfirmDialogClickListener(BLiteGuideActivity activity, int type) {
        this.guideActivity = activity;
        this.type = type;
        this.upgradeActivity = null;
    }

    ConfirmDialogClickListener(FirmwareUpgradeActivityNew activity) {
        this.guideActivity = null;
        this.type = 0;
        this.upgradeActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (upgradeActivity != null) {
            upgradeActivity.dismissUpdateDialog();
            upgradeActivity.startAppUpdateActivity();
            return;
        }
        if (1 == type || 3 == type) {
            guideActivity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                    REQUEST_LOCATION);
        } else {
            guideActivity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                    REQUEST_ENABLE_BT);
        }
    }
}
