/*
 * Runs the firmware-update screen. onCreate checks for a Bluetooth adapter, binds the views,
 * copies a bundled hex image into app storage if it is absent, fills in the target device and
 * file, and at once starts DfuService with them. Progress, error and log broadcasts then arrive
 * through a local receiver, registered right after the service start and removed in onDestroy, and
 * updateProgress turns them into progress-bar and text states. Success or failure clears
 * deviceConfig and turns the disabled cancel button into a close button, whose label viewOnClick
 * checks before finishing.
 */
package com.huawei.af500.dfu;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenda.common.prefs.AppPrefs;
import com.huawei.af500.AlarmSounds;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.util.AppStorage;
import com.huawei.af500.util.FileUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.af500.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DfuActivity extends BaseActivity {

    private static final String LOG_TAG = "DfuActivity".toString();

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Holds the path, stream URI, name and size of the image handed to the service; setFilePath
     * fills it on a fresh start, and the saved bundle restores it on recreation.
     */
    private FileInfo fileInfo = new FileInfo(this);

    /**
     * Target device for every service start; set in onCreate and set back to null by showSuccess
     * and showFailure once an update ends.
     */
    private DeviceConfig deviceConfig;

    /**
     * Gate for onUploadClicked, saved across recreation under the "status" key.
     */
    private boolean canUpload = true;

    /**
     * Read by onBackPressed; showSuccess and showFailure set it to false.
     */
    private boolean inProgress = false;

    private Button cancelButton;

    private ProgressBar titleProgressBar;

    private LinearLayout layout;

    private TextView progressText;

    private ProgressBar progressBar;

    /**
     * Static entry that lets code outside the class reach the private updateProgress for a given
     * activity instance.
     */
    static void handleProgress(DfuActivity activity, int progress, boolean error) {
        activity.updateProgress(progress, error);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null BluetoothManager or adapter means there is no Bluetooth support, so the activity
        // finishes before any view, file or service work.
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            LogUtil.e(LOG_TAG, "Device can't support ble.");
            finish();
            return;
        }
        bluetoothAdapter = bluetoothManager.getAdapter();

        if (bluetoothAdapter == null) {
            LogUtil.e(LOG_TAG, "Device can't support ble.");
            finish();
            return;
        }
        // Views must be bound before startDfuService, which changes their visibility.
        initViews();

        // Ensures the bundled image exists in app storage before the service is started.
        ensureHexFile();

        // Every start reads the device from DefaultConfig and AppPrefs. On recreation the file
        // fields and canUpload come from the bundle; a fresh start uses "bt.hex".
        DeviceConfig deviceConfig = new DeviceConfig(this);
        deviceConfig.deviceAddress = DefaultConfig.getDeviceAddress();
        deviceConfig.deviceName = new AppPrefs(this).getDeviceName();
        setDeviceConfig(deviceConfig);
        if (savedInstanceState != null) {
            fileInfo.filePath = savedInstanceState.getString("file_path");
            fileInfo.fileStreamUri = (Uri) savedInstanceState.getParcelable("file_stream");
            this.canUpload = savedInstanceState.getBoolean("status");
        } else {
            // setFilePath reads the name and size from this file, so the size is 0 if nothing
            // exists at the path.
            String filePath = FileUtil.getFilePath(this, "bt.hex");
            LogUtil.d(LOG_TAG, "filePath: " + filePath);
            setFilePath(filePath);
        }

        // Keeps the dialog-styled screen open when the user touches outside it.
        setFinishOnTouchOutside(false);

        startDfuService();
        // Registered on the support library's LocalBroadcastManager, the same manager DfuService
        // relays the library's broadcasts to.
        LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, makeDfuIntentFilter());

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the keys onCreate reads back on recreation; fileName and fileSize are not part of
        // the bundle.
        outState.putSerializable("file_path", fileInfo.getFilePath());
        outState.putParcelable("file_stream", fileInfo.getFileStreamUri());
        outState.putBoolean("status", canUpload);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
        if (progressReceiver != null) {
            manager.unregisterReceiver(progressReceiver);
        }
        // Reports RESULT_OK whether the update succeeded or failed.
        setResult(RESULT_OK);
    }

    private void initViews() {
        layout = (LinearLayout) findViewById(ResourceIds.dfu_layout);
        progressText = (TextView) findViewById(ResourceIds.dfu_progress_text);
        progressBar = (ProgressBar) findViewById(ResourceIds.dfu_progress);
        titleProgressBar = (ProgressBar) findViewById(ResourceIds.dfu_title_progressBar);
        cancelButton = (Button) findViewById(ResourceIds.btn_dfu_cancel);
        // The title spinner shows and the cancel button stays disabled until an update ends;
        // startDfuService hides the spinner again.
        titleProgressBar.setVisibility(View.VISIBLE);
        cancelButton.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 获取DFU广播的IntentFilter
     */
    private static IntentFilter makeDfuIntentFilter() {
        // These three actions match the ones DfuService relays, so the receiver gets progress,
        // errors and log messages.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR");
        intentFilter.addAction("no.nordicsemi.android.dfu.broadcast.BROADCAST_LOG");
        return intentFilter;
    }

    private void ensureHexFile() {
        // The copy runs only when the file is missing, so an existing file is never refreshed from
        // the resource.
        File file = new File(AppStorage.getStorageDir(), "ble_app_ancs.hex");
        if (!file.exists()) {
            copyRawResource(AlarmSounds.ble_app_ancs, file);
        }
    }

    /**
     * Streams the raw resource into the file 1 KB at a time; both streams are closed in finally,
     * and an IOException is logged and not rethrown.
     */
    private void copyRawResource(int resId, File decodeFile) {
        try {
            InputStream inputStream = getResources().openRawResource(resId);
            OutputStream outputStream = new FileOutputStream(decodeFile);
            byte[] buffer = new byte[1024];
            int length;
            try {
                // read returns -1 at end of stream; the loop also stops if it ever returns 0.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
            } finally {
                inputStream.close();
                outputStream.close();
            }
        } catch (IOException e) {
            LogUtil.e(true, LOG_TAG, "Exception e = " + e.getMessage());
        }
    }

    /**
     * Starts the service again with the current device and file, using the same extras as
     * startDfuService but storing only the device name in preferences; it does nothing when
     * canUpload is false.
     */
    public void onUploadClicked(final View view) {
        if (canUpload) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME", deviceConfig.getDeviceName());
            editor.commit();
            showProgressViews();
            final Intent service = new Intent(this, DfuService.class);
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", deviceConfig.getDeviceAddress());
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", deviceConfig.getDeviceName());
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", fileInfo.getFilePath());
            service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileInfo.getFileStreamUri());
            startService(service);
        }
    }

    private void showProgressViews() {
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
    }

    /**
     * Built with this activity at field initialisation and registered in onCreate.
     */
    private final BroadcastReceiver progressReceiver = new ProgressReceiver(this);

    /**
     * Maps each service report to the UI: the negative status codes pick a status text and an
     * indeterminate bar, and -6 shows the complete text and posts CompleteRunnable after 200 ms.
     * Any other value with error true goes to onUpdateFailed; otherwise it is a percentage, so 42
     * sets the bar to 42 and formats the progress string with 42.
     */
    private void updateProgress(final int progress, final boolean error) {
        LogUtil.d(LOG_TAG, "progress: " + progress + ", error: " + error);
        // 负数为DFU服务上报的状态值，其余为进度百分比或错误码
        switch (progress) {
            case -6:
                progressText.setText(StringIds.complete);
                new Handler().postDelayed(new CompleteRunnable(this), 200);
                break;
            case -5:
                progressBar.setIndeterminate(true);
                progressText.setText(StringIds.dfu_status_disconnecting);
                break;
            // -4 only switches the bar to indeterminate and keeps the previous text.
            case -4:
                progressBar.setIndeterminate(true);
                break;
            case -2:
                progressBar.setIndeterminate(true);
                progressText.setText(StringIds.dfu_status_starting);
                break;
            case -1:
                progressBar.setIndeterminate(true);
                progressText.setText(StringIds.dfu_status_connecting);
                break;
            default:
                progressBar.setIndeterminate(false);
                if (error == true) {
                    onUpdateFailed(progress);
                } else {
                    progressBar.setProgress(progress);
                    progressText.setText(getString(StringIds.progress, progress));
                }
                break;
        }
    }

    /**
     * Package-visible so another class in this package can report success.
     */
    final void onUpdateSuccess() {
        showSuccess();
    }

    /**
     * errorType is not used, so every error shows the same failure text.
     */
    private void onUpdateFailed(final int errorType) {
        showFailure();
    }

    /**
     * Failure and success end the update the same way: deviceConfig is cleared, the cancel button
     * gets a closing label and is enabled, and inProgress goes false.
     */
    private void showFailure() {
        deviceConfig = null;
        progressBar.setProgress(0);
        progressText.setText(getString(StringIds.update_fail_note));
        cancelButton.setText(getString(StringIds.sure));
        cancelButton.setEnabled(true);
        inProgress = false;
    }

    private void showSuccess() {
        deviceConfig = null;
        // The bar may still be indeterminate from an earlier status code, so it is switched back
        // before being filled to 100.
        progressBar.setIndeterminate(false);
        progressBar.setProgress(100);
        progressText.setText(getString(StringIds.ste_update_success_note));
        cancelButton.setText(getString(StringIds.complete));
        cancelButton.setEnabled(true);
        // Only success clears the pending-update record in AppPrefs.
        new AppPrefs(this).setPendingUpdate(null);
        inProgress = false;
    }

    @Override
    public void viewOnClick(View v) {
        switch (v.getId()) {
            case ResourceIds.btn_dfu_cancel:
                String strComplete = getString(StringIds.complete);
                String strSure = getString(StringIds.sure);
                // Finishes only after an end state has set the button text to the complete or sure
                // label; before that, initViews leaves the button disabled.
                if (cancelButton.getText().toString().equals(strComplete)
                        || cancelButton.getText().toString().equals(strSure)) {
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.activity_dfu_dialog;
    }

    @Override
    protected int getOptionsMenuId() {
        return 0;
    }

    private void setDeviceConfig(DeviceConfig deviceConfig) {
        this.deviceConfig = deviceConfig;
    }

    /**
     * File.getName gives the last path segment and length gives the byte count, or 0 if the file
     * does not exist.
     */
    private void setFilePath(String filePath) {
        File file = new File(filePath);
        fileInfo.filePath = filePath;
        fileInfo.fileName = file.getName();
        fileInfo.fileSize = file.length();
    }

    /**
     * Shows the progress layout, stores the device name, file name and size (as a string) in
     * default preferences, then starts DfuService with the address, name, path and URI extras;
     * deviceConfig must already be set.
     */
    private void startDfuService() {
        layout.setVisibility(View.VISIBLE);
        titleProgressBar.setVisibility(View.INVISIBLE);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_DEVICE_NAME", deviceConfig.getDeviceName());
        editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_NAME", fileInfo.fileName);
        editor.putString("no.nordicsemi.android.nrftoolbox.dfu.PREFS_FILE_SIZE", Long.toString(fileInfo.getFileSize()));
        // commit writes synchronously, so the values are stored before the service is started.
        editor.commit();
        showProgressViews();
        final Intent service = new Intent(DfuActivity.this, DfuService.class);
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_ADDRESS", deviceConfig.getDeviceAddress());
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_DEVICE_NAME", deviceConfig.getDeviceName());
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_PATH", fileInfo.getFilePath());
        service.putExtra("no.nordicsemi.android.dfu.extra.EXTRA_FILE_URI", fileInfo.getFileStreamUri());
        startService(service);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // inProgress changes only in showSuccess and showFailure.
        if (inProgress) {
            Toast.makeText(DfuActivity.this, getString(StringIds.please_waiting), Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }
}
