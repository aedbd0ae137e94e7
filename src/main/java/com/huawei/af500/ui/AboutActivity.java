/*
 * Shows the band's installed and newest software versions and drives the band software update flow
 * from an about screen. On create it reads the stored versions and asks both update services to
 * delete leftover update files. It then registers a local receiver for check-state broadcasts,
 * queries the band for its version, and starts a software check through BandStUpdateService. The
 * retry and device-item clicks fetch a change log only when the stored band version differs from
 * the newest known one and the new-version flag is set. The waiting, detail and download dialogs
 * are fields created and cleared by paired show and dismiss methods, which the receivers and
 * listeners built with this activity can reach.
 */
package com.huawei.af500.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenda.common.prefs.AppPrefs;
import com.huawei.af500.LayoutIds;
import com.huawei.af500.ResourceIds;
import com.huawei.af500.StringIds;
import com.huawei.af500.StyleIds;
import com.huawei.af500.util.AppStorage;
import com.huawei.af500.core.VersionListener;
import com.huawei.af500.dialog.LoadingDialog;
import com.huawei.af500.service.BandStUpdateService;
import com.huawei.af500.service.BandUpdateService;
import com.huawei.bone.service.utils.DeviceManager;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.CustomDialog;
import com.huawei.common.view.CustomDialogBuilder;
import com.huawei.datadevicedata.callback.DataListener;

import java.io.File;

/**
 * Also listens to the safe check box through onCheckedChanged, which is registered in onCreate.
 */
public class AboutActivity
        extends BaseActivity
        implements CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "AboutActivity";

    /**
     * Value put into testVersion when the safe check box becomes checked.
     */
    private static final String SOFTWARE_VERSION_AS_10 = "V10";

    /**
     * Set to this activity in onCreate and passed to LogUtil.debug calls.
     */
    Context context;

    /**
     * 自动升级标识
     */
    Boolean autoUpdate = false;

    /**
     * 当前手环固件版本
     */
    private String bandVersion;

    /**
     * 当前app版本
     */
    private String appVersion;

    /**
     * 测试用固件版本
     */
    String testVersion;

    /**
     * Set back to zero by resetRetryCount on resume and on the retry and device-item clicks.
     */
    int retryCount = 0;

    /**
     * Cleared by each of the retry, device-item and app-item clicks before a new check is started.
     */
    boolean checkPending = false;

    /**
     * 固件版本信息页面
     */
    TextView braceletServerVersionView, appServerVersionView, devUiServerVersionView;

    TextView localVersionView;

    private Dialog dialog;

    private CustomDialog downloadDialog = null;

    private ProgressBar downloadProgressView;

    private TextView downloadPercentView;

    /**
     * Zero is treated as unknown in showUpdateDetailDialog, so only 1 to 29 counts as low battery
     * there.
     */
    int batteryLevel = 0;

    /**
     * 处理服务端返回的消息
     */
    private final BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    /**
     * Null whenever no waiting dialog exists; dismissUpdateWaitingDialog resets it.
     */
    private LoadingDialog updateWaitingDialog;

    boolean downloadCancelled = false;

    boolean installPending = false;

    boolean updateAvailable = false;

    int downloadProgress = 0;

    /**
     * Assigned to currentListener when the app item is clicked.
     */
    VersionListener appItemListener = new AppItemListener(this);

    VersionListener currentListener;

    CheckBox safeCheckBox;

    @Override
    protected int getLayoutId() {
        return LayoutIds.act_about_us;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        showTitle(StringIds.dfu_title);

        // Cached versions are read before the first refresh so the screen shows stored values
        // until the band answers.
        AppPrefs appPrefs = new AppPrefs(this);
        appVersion = appPrefs.getAppVersion();
        bandVersion = appPrefs.getBandVersion();

        refreshVersionInfo();

        safeCheckBox = (CheckBox) findViewById(ResourceIds.cb_safe);

        safeCheckBox.setOnCheckedChangeListener(this);


        // Extras are null when the starting intent carried none; the "auto" flag then stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            autoUpdate = extras.getBoolean("auto", false);
        }

        // Both delete requests are started before the version query so leftover files are cleared
        // before a new check.
        deleteBasebandUpdateFile();// 删除基带升级文件

        deleteSoftwareUpdateFile();// 删除软件升级文件

        //注册广播

        IntentFilter filter
                = new IntentFilter("action_baseband_check_new_version_state");
        // Both check-state actions are delivered to the same updateReceiver.
        filter.addAction("action_software_check_new_version_state");

        // Local registration, paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(updateReceiver, filter);

        // asks the band its version (kept as the band's; the stored one while it is away), then
        // the update server for the band's newest software; its answer is state 101
        DeviceManager.getInstance(this).getDeviceVersion(new DataListener() {
            @Override
            public void onSuccess(Object version) {
                if (version != null) {
                    // The version is saved first because refreshVersionInfo reloads bandVersion
                    // from prefs, so the checkSoftware call below sends the value just read from
                    // the band.
                    new AppPrefs(AboutActivity.this).setBandVersion(version.toString());
                    refreshVersionInfo();
                }
                checkSoftware(bandVersion);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // On failure the check still runs, using whatever bandVersion was last loaded from
                // prefs, which may be null.
                checkSoftware(bandVersion);
            }
        });
    }

    /**
     * Starts BandStUpdateService with the software-check action; the version goes in the
     * "extra_band_version" extra and may be null if none was ever stored.
     */
    private void checkSoftware(String version) {
        startService(new Intent(this, BandStUpdateService.class).setAction("action_software_check_new_version")
                .putExtra("extra_band_version", version));
    }

    /**
     * 通知基带服务删除升级文件
     */
    private void deleteBasebandUpdateFile() {
        // Goes to BandUpdateService, the baseband service, unlike the software actions, which go
        // to BandStUpdateService.
        Intent intent = new Intent(this, BandUpdateService.class);
        intent.setAction("action_baseband_delete_update_dfu_file");
        startService(intent);
    }

    /**
     * 通知软件服务删除升级文件
     */
    private void deleteSoftwareUpdateFile() {

        Intent tintent = new Intent(this, BandStUpdateService.class);

        tintent.setAction("action_software_delete_update_dfu_file");

        startService(tintent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != updateReceiver) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(updateReceiver);
        }

        // Clears the hardware-acceleration flag on this activity's window as it is destroyed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

    }

    final void showUpdateWaitingDialog() {
        LogUtil.debug(context, TAG, "showDialog");

        // The loading dialog is built once and reused while it exists; dismissUpdateWaitingDialog drops
        // it, so the next call builds a fresh one.
        if (updateWaitingDialog == null) {

            updateWaitingDialog = LoadingDialog.create(this);
            updateWaitingDialog.setMessage(getString(StringIds.please_waiting));

        }
        // Not cancelable by touch or back, so it stays until dismissUpdateWaitingDialog is called.
        updateWaitingDialog.setCanceledOnTouchOutside(false);
        updateWaitingDialog.setCancelable(false);
        updateWaitingDialog.show();
    }

    /**
     * Does nothing when no waiting dialog exists, so repeated calls have no effect.
     */
    final void dismissUpdateWaitingDialog() {
        if (null != updateWaitingDialog) {
            updateWaitingDialog.dismiss();
            updateWaitingDialog = null;
        }
    }

    /**
     * 请求服务获取更新日志
     */
    private void fetchChangeLog() {
        // Called only from the click paths, and only after they have found a differing version and
        // a set new-version flag.
        Intent intent = new Intent(this, BandStUpdateService.class);
        intent.setAction("action_software_fetch_change_log");
        startService(intent);
    }

    /**
     * 更新手环固件版本信息
     */
    void refreshVersionInfo() {
        // Views are looked up again on every call and kept in fields; the method runs from
        // onCreate, onResume, the device query and the check box.
        braceletServerVersionView = (TextView) findViewById(ResourceIds.tv_bracelet_server_version);
        appServerVersionView = (TextView) findViewById(ResourceIds.tv_app_server_version);
        devUiServerVersionView = (TextView) findViewById(ResourceIds.tv_dev_ui_server_version);

        localVersionView = (TextView) findViewById(ResourceIds.tv_bracelet_local_version);

        // A null version shows the "unknown" string instead of an empty label.
        if (null != bandVersion) {
            localVersionView.setText(bandVersion);
        } else {
            localVersionView.setText(StringIds.unknown);
        }
        String newBandVersion = DeviceUtil.getNewBandSoftwareVersion(this);
        LogUtil.debug(context, TAG, "newBandSoftwareVersion: " + newBandVersion);

        // 该标志用于版本提示
        boolean newBandSoftwareVersionFlag = DeviceUtil.getNewBandSoftwareVersionFlag(this);
        LogUtil.debug(context, TAG, "newBandSoftwareVersionFlag: " + newBandSoftwareVersionFlag);

        // With the flag set, the badge is shown and the server label gets the newest version;
        // otherwise the badge is hidden and the label shows the "new version" string.
        if (true == newBandSoftwareVersionFlag) {
            findViewById(ResourceIds.bt_update_flag).setVisibility(View.VISIBLE);
            braceletServerVersionView.setText(newBandVersion);
        } else {
            findViewById(ResourceIds.bt_update_flag).setVisibility(View.GONE);
            braceletServerVersionView.setText(StringIds.new_version);
        }

        AppPrefs appPrefs = new AppPrefs(AboutActivity.this);
        // The field is reloaded from prefs here, which is how a version saved by the device query
        // reaches bandVersion.
        bandVersion = appPrefs.getBandVersion();

        // Hides the badge even when the flag is set, for example when the stored version is "1.2"
        // and the newest is also "1.2", or when nothing is stored.
        if (null == bandVersion || bandVersion.equals(newBandVersion)) { // 更新过则不显示红点点
            // 该标志用于版本提示
            findViewById(ResourceIds.bt_update_flag).setVisibility(View.GONE);
        }
    }

    @Override
    public void viewOnClick(View view) {
        super.viewOnClick(view);

        int id = view.getId();
        // Cancel only hides the network-disconnected panel and starts nothing.
        if (id == ResourceIds.btn_cancel) {
            // 取消固件更新
            findViewById(ResourceIds.netDisconnect).setVisibility(View.GONE);

        } else if (id == ResourceIds.btn_again) {
            // 重试固件更新
            findViewById(ResourceIds.netDisconnect).setVisibility(View.GONE);

            checkPending = false;
            resetRetryCount();

            // Guard: with no stored band version, or with one equal to the newest known version, a
            // toast is shown and no change log is requested.
            if ((null == bandVersion) || (bandVersion.equals(DeviceUtil.getNewBandSoftwareVersion(this)))) {
                Toast.makeText(this, getString(StringIds.new_version), Toast.LENGTH_SHORT).show();
                return;
            }

            // 有新版本时请求升级日志
            if (DeviceUtil.getNewBandSoftwareVersionFlag(this)) {
                LogUtil.debug(context, TAG, "iBandSoftwareVersion: " + bandVersion);
                fetchChangeLog();
            } else {

                // 当前版本已是最新版本
                Toast.makeText(this, getString(StringIds.new_version), Toast.LENGTH_SHORT).show();
            }

        } else if (id == ResourceIds.dev_item) {
            // Same version check as the retry path, but without hiding the network panel.
            checkPending = false;
            resetRetryCount();

            if ((null == bandVersion) || (bandVersion.equals(DeviceUtil.getNewBandSoftwareVersion(this)))) {
                Toast.makeText(this, getString(StringIds.new_version), Toast.LENGTH_SHORT).show();
                return;
            }

            // 有新版本时请求升级日志
            if (DeviceUtil.getNewBandSoftwareVersionFlag(this)) {
                LogUtil.debug(context, TAG, "iBandSoftwareVersion: " + bandVersion);
                fetchChangeLog();
            } else {

                // 当前版本已是最新版本
                Toast.makeText(this, getString(StringIds.new_version), Toast.LENGTH_SHORT).show();
            }

        } else if (id == ResourceIds.app_item) {
            // The app item path reads this package's versionName and hands it on with "1"; if the
            // lookup fails, the exception is logged, myPackageInfo stays null and nothing is
            // passed on.
            checkPending = false;
            currentListener = appItemListener;

            PackageManager packageManager = getPackageManager();
            PackageInfo myPackageInfo = null;
            try {
                myPackageInfo = packageManager.getPackageInfo(
                        getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
            }

            if (null != myPackageInfo) {
                notifyAppVersion(myPackageInfo.versionName, "1");
            }
        }

    }

    private void notifyAppVersion(final String versionName, final String checkVersion) {
    }

    /**
     * 设备状态信号接收器
     */
    private BroadcastReceiver powerReceiver = new PowerReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();

        // Runs the refresh before resetting retries so the labels reflect prefs as soon as the
        // screen returns.
        refreshVersionInfo();
        resetRetryCount();

        // 注册接受设备状态的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fenda.hwbracelet.DEVICE_POWER");
        // Only broadcasters holding the "com.af500.permission.MYBRODCAST" permission can deliver
        // the device-power broadcast to powerReceiver.
        registerReceiver(powerReceiver, intentFilter, "com.af500.permission.MYBRODCAST", null);

        // A VersionCallback is attached each time the screen resumes and replaced with null in
        // onStop.
        setListener(new VersionCallback(this));
    }

    /**
     * Field initializers run at construction regardless of their position in the class, so both
     * listeners exist before onCreate.
     */
    VersionListener fetchListener = new FetchListener(this);

    VersionListener bandListener = new BandListener(this);

    @Override
    protected void onStop() {
        super.onStop();

        // Unregistering a receiver that is not registered throws IllegalArgumentException; the
        // catch logs it so onStop completes.
        try {
            if (powerReceiver != null) {
                unregisterReceiver(powerReceiver);
            }
        } catch (Exception e) {
            LogUtil.error(true, TAG, "Exception e = " + e.getMessage());
        }
        // The cast selects the setListener overload that takes a DownloadCallback, which receives
        // null.
        setListener((DownloadCallback) null);
    }

    private void resetRetryCount() {
        // Sets retryCount to zero; this is the only change the method makes to activity state.
        retryCount = 0;
        File bfile = new File(AppStorage.getUpdateDir() + "bt_factory.hex");
        File stfile = new File(AppStorage.getUpdateDir() + "st.s19");
        File fbfile = new File(AppStorage.getUpdateDir() + "bt.hex");
    }

    @Override
    public void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When checked, testVersion becomes "V10" before the refresh; unchecking only refreshes
        // and leaves testVersion as it was.
        if (isChecked) {
            testVersion = SOFTWARE_VERSION_AS_10;
            refreshVersionInfo();
        } else {
            refreshVersionInfo();
        }
    }

    /**
     * Builds a plain Dialog with the update-note layout, filled from DeviceUtil's update-note
     * version and size plus the given body text.
     */
    private void showUpdateNote(final String body) {

        final Dialog dialog1 = new Dialog(this, StyleIds.dialog);
        dialog1.setContentView(LayoutIds.dialog_update_note);
        TextView version_number = (TextView) dialog1.findViewById(ResourceIds.version_number);
        TextView version_size = (TextView) dialog1.findViewById(ResourceIds.version_size);
        TextView version_add = (TextView) dialog1.findViewById(ResourceIds.version_add);
        TextView version_update = (TextView) dialog1.findViewById(ResourceIds.version_update);
        TextView version_debug = (TextView) dialog1.findViewById(ResourceIds.version_debug);
        TextView version_other = (TextView) dialog1.findViewById(ResourceIds.version_other);

        String mac = DeviceUtil.getUpdateNoteVersion(this);
        // A null or empty note version shows the "unknown" string.
        if (mac != null && !mac.equals("")) {
            version_number.setText(mac);
        } else {
            version_number.setText(StringIds.unknown);
        }
        String size = DeviceUtil.getUpdateNoteSize(this);
        version_size.setText(size);
        version_update.setText(body);

        TextView title = (TextView) dialog1.findViewById(ResourceIds.title);
        title.setText(getString(StringIds.new_version));

        Button btn_confirm = (Button) dialog1.findViewById(ResourceIds.btn_confirm);
        btn_confirm.setText(getString(StringIds.sure));
        Button btn_cancel = (Button) dialog1.findViewById(ResourceIds.btn_cancel);

        // Both listeners receive this activity and dialog1.
        btn_confirm.setOnClickListener(new ConfirmClickListener(this, dialog1));
        btn_cancel.setOnClickListener(new CancelClickListener(this, dialog1));

        // The window attributes are changed after show, and the width is the screen width minus
        // AppStorage.dipToPx(this, 30); if that returns 90 on a 1080-pixel-wide screen, the dialog
        // is 990 pixels wide and centered.
        dialog1.show();
        Display display = dialog1.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog1.getWindow().getAttributes();

        Point p = new Point();
        display.getSize(p);
        int width = p.x;
        lp.width = width - AppStorage.dipToPx(this, 30.0F);
        lp.gravity = Gravity.CENTER;
        dialog1.getWindow().setAttributes(lp);
    }

    final void showUpdateDetailDialog(final String body) {

        final CustomDialogBuilder builder = new CustomDialogBuilder(this);
        String confirmText;
        // Low-power case: a level of 25 gives the low-power title and a null confirm text, while 0
        // (unknown) or 30 gives the normal title with the update button text.
        if (0 != batteryLevel && batteryLevel < 30) {
            builder.setTitle(StringIds.duf_low_power);
            confirmText = null;
        } else {
            builder.setTitle(StringIds.dfu_title);
            confirmText = getString(StringIds.update);
        }

        final View updateView = LayoutInflater.from(this).inflate(LayoutIds.view_update_detail,
                null);

        TextView version_number = (TextView) updateView.findViewById(ResourceIds.version_number);
        TextView version_size = (TextView) updateView.findViewById(ResourceIds.version_size);
        TextView version_add = (TextView) updateView.findViewById(ResourceIds.version_add);
        TextView version_update = (TextView) updateView.findViewById(ResourceIds.version_update);
        TextView version_debug = (TextView) updateView.findViewById(ResourceIds.version_debug);
        TextView version_other = (TextView) updateView.findViewById(ResourceIds.version_other);

        // Holds the newest band software version; a null or empty value shows "unknown".
        String mac = DeviceUtil.getNewBandSoftwareVersion(this);
        if (mac != null && !mac.equals("")) {
            version_number.setText(mac);
        } else {
            version_number.setText(StringIds.unknown);
        }

        String size = DeviceUtil.getNewBandSoftwareSize(this);
        LogUtil.debug(context, TAG, "size: " + size);
        version_size.setText(size);
        version_update.setText(body);

        builder.setContentView(updateView);

        builder.setPositiveButton(confirmText, new UpdateConfirmListener(this));
        builder.setNegativeButton(StringIds.cancel, new UpdateCancelListener(this));
        // The dialog is kept in a local variable, not the dialog field, so dismissDialogs does not
        // reach it; closing is left to the user, because touching outside is disabled.
        CustomDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Builds the download dialog with a 0 to 100 progress bar; its only button, cancel, sits in
     * the positive slot.
     */
    final void showDownloadDialog() {

        if (null != downloadDialog) {
            downloadDialog = null;
        }

        final CustomDialogBuilder builder = new CustomDialogBuilder(this);

        builder.setTitle(StringIds.version_download);

        final View downloadView = LayoutInflater.from(this).inflate(LayoutIds.dialog_content_view,
                null);

        // 进度条
        downloadProgressView = (ProgressBar) downloadView.findViewById(ResourceIds.download_progress_view);
        downloadProgressView.setMax(100);
        downloadProgressView.setProgress(0);
        downloadPercentView = (TextView) downloadView.findViewById(ResourceIds.download_precent_view);

        builder.setContentView(downloadView);

        builder.setPositiveButton(StringIds.cancel, new DownloadCancelListener(this));

        downloadDialog = builder.create();
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.show();
    }

    /**
     * Each update is skipped while the views are null, so progress that arrives after
     * dismissDialogs changes nothing; 42 shows the "have_done" string followed by "42%".
     */
    private void setDownloadProgress(int downloadProgress) {

        if (null != downloadProgressView) {
            // 设置进度条
            downloadProgressView.setProgress(downloadProgress);
        }
        if (null != downloadPercentView) {
            downloadPercentView
                    .setText(getResources().getString(
                            StringIds.have_done) + downloadProgress + "%");
        }
    }

    final void dismissDialogs() {
        // Clearing the view fields first makes any later setDownloadProgress call a no-op.
        downloadProgressView = null;
        downloadPercentView = null;

        // The dialog field is cancelled while the download dialog is dismissed; each is nulled
        // afterwards so a second call finds nothing to close.
        if (null != dialog) {
            dialog.cancel();
            dialog = null;
        }
        if (null != downloadDialog) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
    }
}
