/*
 * Prepares the bracelet for a firmware update. A press on the next button registers a
 * permission-protected disconnect receiver, and if the phone service reports a connected link, it
 * broadcasts stop-RSSI and prevent-reconnect intents, sends the bracelet-mode command and starts a
 * DefaultConfig scan for the saved device name. The scanner and an 11-second timeout runnable both
 * use the same ScanHandler, while a non-cancelable loading dialog covers the wait. The handler,
 * key listener, disconnect receiver and timeout runnable are each built with this activity, and
 * cancelled, dfuScanner, progressDialog, stopScan and dismissLoadingDialog are package-visible.
 */
package com.huawei.af500.dfu;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.fenda.common.prefs.AppPrefs;
import com.fenda.hwbracelet.mode.BraceletModeFactory;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.dialog.LoadingDialog;
import com.huawei.common.util.LogUtil;
import com.huawei.af500.ui.BaseActivity;

public class DfuPrepositionActivity extends BaseActivity {

    static final String LOG_TAG = "DfuPrepositionActivity".toString();

    private LayoutInflater layoutInflater;

    LoadingDialog progressDialog;

    /**
     * Attached to the loading dialog each time it is shown.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    DefaultConfig dfuScanner;

    Handler handler = new ScanHandler(this);

    /**
     * Reset to false on every press of the next button.
     */
    boolean cancelled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitle(StringIds.act_dfu_upgrade);
        layoutInflater = getLayoutInflater();
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case ResourceIds.btn_dfu_next:
                cancelled = false;
                // Registered with a broadcast permission, so only senders holding it can deliver
                // to this receiver.
                IntentFilter intentFilter = new IntentFilter("com.af500.disconnect");
                this.registerReceiver(disconnectReceiver, intentFilter,
                        "com.af500.permission.MYBRODCAST", null);
                startScan();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Any result for request code 1 closes this screen, whatever the result code.
            case 1:
                finish();
                break;
            default:
                break;
        }
    }

    final BroadcastReceiver disconnectReceiver = new DisconnectReceiver(this);

    private void showLoadingDialog() {
        LogUtil.d(LOG_TAG, "showDialog");
        // The dialog is created and initialised once and then reused; the cancel settings and key
        // listener are applied again on every show.
        if (progressDialog == null) {
            progressDialog = LoadingDialog.create(this);
            progressDialog.setMessage(getString(StringIds.please_waiting));
            progressDialog.init();
        }
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(keyListener);
        progressDialog.show();
    }

    final void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_dfu_upgrade;
    }

    /**
     * 开启扫描，进入升级模式发送指令
     */
    private void startScan() {
        try {
            // 连接状态 2 表示已连接
            if (getPhoneService() != null && getPhoneService().getConnectionState() == 2) {
                LogUtil.e(LOG_TAG, "--- start scan dfu device and send the cmd-----");
                // Local broadcasts ask other components to stop RSSI reporting and prevent
                // reconnection before the mode command goes out.
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("com.fenda.hwbracelet.INTENT_STOP_RSSI"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("com.fenda.hwbracelet.intent.prevent.reconnect"));
                LocalBroadcastManager.getInstance(this).sendBroadcast(
                        new Intent("com.fenda.hwbracelet.INTENT_STOP_RSSI"));//停止上报RSSI

                // Sends the bracelet-mode command over the live connection, then scans by the
                // device name stored in AppPrefs.
                getPhoneService().sendCommand(BraceletModeFactory.create());
                dfuScanner = new DefaultConfig(this, handler, DfuMode.DFU_SCAN);
                String deviceName = new AppPrefs(this).getDeviceName();
                dfuScanner.startScan(deviceName);
                // The timeout runnable is posted on the same handler the scanner was given, 11000
                // ms after the scan starts.
                handler.postDelayed(new ScanTimeoutRunnable(this), 11000);
                // The loading dialog shows only after the command, scan and timeout are all set
                // up.
                showLoadingDialog();
                Toast.makeText(DfuPrepositionActivity.this, getString(StringIds.please_waiting),
                        Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DfuPrepositionActivity.this, getString(StringIds.please_connect_first),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException from the phone service is logged and not rethrown.
            LogUtil.e(true, LOG_TAG, "RemoteException e = " + e.getMessage());
        }
    }

    /**
     * 停止扫描
     */
    final void stopScan() {
        // Does nothing if no scan has been started.
        if (this.dfuScanner != null) {
            this.dfuScanner.stopScan();
        }
    }
}
