/*
 * Starts the baseband upgrade of a connected device. Creation resets the stored upgrade state to
 * 0. The next button opens ST_UpgradeActivity when the stored state is 2 or 3. Otherwise, if the
 * phone service reports connection state 2, it sends broadcasts, switches the device mode and
 * starts a DefaultConfig in DFU_SCAN mode with the saved device address, showing a non-cancelable
 * loading dialog. Scan progress goes to handler2 and dialog key events go to keyListener, and the
 * screen finishes when request code 1 returns.
 */
package com.huawei.af500.baseband;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.fenda.common.prefs.AppPrefs;
import com.fenda.hwbracelet.mode.BraceletModeFactory;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.util.FileUtil;
import com.huawei.af500.dialog.LoadingDialog;
import com.huawei.af500.dfu.DefaultConfig;
import com.huawei.af500.dfu.DfuMode;
import com.huawei.af500.ui.BaseActivity;
import com.huawei.common.util.LogUtil;

/**
 * Starts the baseband upgrade of the connected device.
 */
public class BaseBandUpgradeActivity extends BaseActivity {

    static final String TAG = "BaseBandUpgradeActivity";

    private LoadingDialog dialog;
    private LayoutInflater inflater;

    /**
     * Attached to each loading dialog, which cannot be cancelled by back or outside touch.
     */
    private DialogInterface.OnKeyListener keyListener = new BaseBandKeyListener(this);

    /**
     * Handed to DefaultConfig, so messages from the scan arrive here on the main thread.
     */
    private Handler handler2 = new BaseBandHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(StringIds.act_dfu_upgrade));
        inflater = getLayoutInflater();
        // Because the state is reset on each creation, startUpgrade takes the scan branch unless
        // the stored value becomes 2 or 3 afterwards.
        FileUtil.saveInt(this, "com.fenda.hwbracelet.ST_UPGRADE_STATE", 0);
    }

    @Override
    public void viewOnClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.btn_dfu_next) {
            startUpgrade();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the one startUpgrade uses for ST_UpgradeActivity; any result code
            // closes this screen.
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a fresh non-cancelable waiting dialog.
     */
    private void showLoadingDialog() {
        LogUtil.logDebug(TAG, "showDialog");
        // Dismissing first sets dialog to null, so the check below always builds a new dialog and
        // sets its message.
        dismissLoadingDialog();
        if (dialog == null) {
            dialog = LoadingDialog.create(this);
            dialog.setMessage(getString(StringIds.update_fail_note));
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    final void dismissLoadingDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * scan device.
     */
    private void startUpgrade() {
        int upgradeState = FileUtil.readInt(BaseBandUpgradeActivity.this, "com.fenda.hwbracelet.ST_UPGRADE_STATE");
        if (upgradeState == 2 || upgradeState == 3) {
            startActivityForResult(new Intent(this, ST_UpgradeActivity.class), 1);
        } else {
            try {
                // Connection state 2 is treated as connected; any other state, or no phone
                // service, shows the no-connection toast instead.
                if (getPhoneService() != null && getPhoneService().getConnectionState() == 2) {
                    // Each broadcast reaches only receivers holding the named permission.
                    sendBroadcast(new Intent("com.fenda.hwbracelet.INTENT_STOP_RSSI"), "com.af500.permission.MYBRODCAST");
                    getPhoneService().setMode(BraceletModeFactory.create());
                    sendBroadcast(new Intent("com.fenda.hwbracelet.intent.prevent.reconnect"), "com.af500.permission.MYBRODCAST");
                    sendBroadcast(new Intent("com.fenda.hwbracelet.INTENT_STOP_RSSI"), "com.af500.permission.MYBRODCAST");
                    DefaultConfig setup = new DefaultConfig(this, handler2, DfuMode.DFU_SCAN);
                    AppPrefs prefs = new AppPrefs(this);
                    setup.setDeviceAddress(prefs.getDeviceAddress());
                    // The scan is started before the dialog is shown, and the dialog stays up
                    // until dismissLoadingDialog runs.
                    setup.start();
                    showLoadingDialog();
                    Toast.makeText(BaseBandUpgradeActivity.this, getString(StringIds.please_waiting), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BaseBandUpgradeActivity.this, getString(StringIds.no_bluetooth_connection), Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                // A RemoteException from the service calls is only logged; if it occurs before
                // showLoadingDialog, no dialog appears.
                LogUtil.logError(true, TAG, "RemoteException e = " + e.getMessage());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_dfu_upgrade;
    }
}
