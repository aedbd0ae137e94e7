/*
 * Runs the band firmware update flow as a started service: each start intent is routed by its
 * action to a manual check, an automatic check, a change-log fetch, a download, or deletion of the
 * stored firmware files. The actual checks, fetches, downloads and installs are delegated to a
 * FirmwareUpdater, which is handed one of this service's handlers to report back on. Progress and
 * results reach the UI as local broadcasts carrying state, result and content extras. onCreate
 * registers a local receiver for the download and install actions, and onDestroy unregisters it.
 * The band version and IMEI from the latest check intent are kept in fields and passed to the
 * updater before each check.
 */
package com.huawei.af500.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenda.common.prefs.AppPrefs;
import com.huawei.af500.update.FirmwareUpdater;
import com.huawei.af500.util.FileUtil;
import com.huawei.af500.util.TimeUtil;
import com.huawei.android.selfupdate.pojo.ApplicationInfo;
import com.huawei.android.selfupdate.thread.AppCheckNewVersionHandler;
import com.huawei.android.selfupdate.thread.AppDownloadHandler;
import com.huawei.android.selfupdate.thread.AppPullChangeLogHandler;
import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

import java.io.File;

public class BandStUpdateService extends Service {
    /**
     * Built from the application context in onCreate, and rebuilt in onStartCommand if it is still
     * null; every check, fetch, download and install goes through it.
     */
    private FirmwareUpdater firmwareUpdater;
    private static final String TAG = "BandStUpdateService";
    /**
     * Application context, null until onCreate runs; used for logging, preferences and firmware
     * file paths.
     */
    Context context;

    /**
     * Set to true whenever an automatic check is started; no method here sets it back to false.
     */
    boolean autoChecking;
    /**
     * Compared with the stored last version name in isNewVersionExist and passed to install;
     * within this class only the constructor assigns it, to null, and while it stays null
     * isNewVersionExist returns false.
     */
    String currentVersionName;// current version name

    /**
     * Band version and IMEI are overwritten from the intent extras on every manual or automatic
     * check, and are null when an extra is absent.
     */
    private String bandVersion;
    private String bandImei;
    /**
     * Passed to HwSelfUpdateUtility.setApplicationInfo right before each download, because the
     * download reads its parameters from there.
     */
    ApplicationInfo applicationInfo;

    /* AUTO CHECK VERSION */
    // auto check version handler
    private AppCheckNewVersionHandler checkVersionHandler;
    /**
     * Registered with LocalBroadcastManager, so it only hears broadcasts sent within this app's
     * process.
     */
    private BroadcastReceiver stateReceiver;   // download/install broadcast receiver

    // manual check version handler
    private AppCheckNewVersionHandler manualCheckHandler;
    // manual pull change log handler
    private AppPullChangeLogHandler changeLogHandler;

    // download firmware
    private AppDownloadHandler downloadHandler;

    /* UPDATE PROGRESS */
    boolean downloading;
    /**
     * The what-code of the empty message posted to handler each time a download starts.
     */
    int updateMessageId;
    Handler handler;

    /**
     * The handlers and the receiver are created here with the service itself as their argument, so
     * they exist before onCreate; context stays null until onCreate runs.
     */
    public BandStUpdateService(){
       super();
        firmwareUpdater = null;
        context = null;
        autoChecking = false;
        currentVersionName = null;
        bandVersion = null;
        bandImei = null;
        applicationInfo = null;
       checkVersionHandler = new AutoCheckVersionHandler(this);
       stateReceiver = new StateBroadcastReceiver(this);
       manualCheckHandler = new ManualCheckVersionHandler(this);
       changeLogHandler = new ChangeLogPullHandler(this);
       downloading = false;
       updateMessageId = 100;
        handler = new ServiceHandler(this);
       downloadHandler = new DownloadHandler(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LogUtil.i(context, TAG, new String[]{"onCreate"});
        // init firmware updater
        firmwareUpdater = new FirmwareUpdater(context);
        removeStickBroadcastReceiver();

        // The receiver listens only for the new-version download and install actions.
        IntentFilter filter = new IntentFilter("action_software_download_app_new_version");
        filter.addAction("action_software_install_app_new_version");
        LocalBroadcastManager.getInstance(this).registerReceiver(stateReceiver, filter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i(context, TAG, new String[]{"onDestroy"});
        // Pending messages are cleared and both check handlers are nulled, so queued check
        // callbacks no longer run against a destroyed service.
        downloading = false;
        if(checkVersionHandler != null) {
            checkVersionHandler.removeCallbacksAndMessages(null);
            checkVersionHandler = null;
        }

        if(manualCheckHandler != null) {
            manualCheckHandler.removeCallbacksAndMessages(null);
            manualCheckHandler = null;
        }

        if (stateReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(stateReceiver);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(context, TAG, new String[]{"onStartCommand: intent = " + intent});
        // Covers a start command that arrives while firmwareUpdater is still null, rebuilding it
        // from context.
        if (firmwareUpdater == null) {
            firmwareUpdater = new FirmwareUpdater(context);
        }
        handleIntent(intent);
        // START_NOT_STICKY keeps the system from restarting the service with a null intent after
        // the process is killed; handleIntent would ignore such an intent anyway.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A null intent does nothing; any action other than the four named ones, including a null
     * action, is treated as an automatic check.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            LogUtil.i(context, TAG, new String[]{"handleIntent: action = " + action});
            if ("action_software_check_new_version".equals(action)) {// 手动检查版本
                bandVersion = intent.getStringExtra("extra_band_version");
                bandImei = intent.getStringExtra("extra_band_imei");

                this.manualCheckNewVersion();
            } else if ("action_software_delete_update_dfu_file".equals(action)) {// 删除更新文件
                this.deleteUpdateDfu();
            } else if ("action_software_fetch_change_log".equals(action)) {// 获取log
                this.fetchChangeLog();
            } else if ("action_software_download_file".equals(action)) {
                this.downloadFile();
            } else {// 自动升级
                bandVersion = intent.getStringExtra("extra_band_version");
                bandImei = intent.getStringExtra("extra_band_imei");
                LogUtil.w(context, TAG, new String[]{"handleIntent: mBandVersion = " + bandVersion});
                autoCheckNewVersion();
            }
        }
    }

    /**
     * Builds today's formatted time and compares it with the stored last check time, but the
     * matching branch is empty and false is returned in every case, so both manual and automatic
     * checks always proceed.
     */
    private boolean isAlreadyChecked() {
        String strLastTime = DeviceUtil.getLastCheckTime(context);
        LogUtil.i(context, TAG, new String[]{"isAlreadyUpdatedOfBand: strLastTime = " + strLastTime});
        String strCurTime = TimeUtil.formatTime(TimeUtil.getCurrentTime());
        LogUtil.i(context, TAG, new String[]{"isAlreadyUpdatedOfBand: strCurTime = " + strCurTime});
        if (strCurTime.equals(strLastTime)) {
            // a check on the same day is not treated as already done
        }
        return false;
    }

    /**
     * 自动检查更新
     */
    private void autoCheckNewVersion() {
        boolean alreadyChecked = isAlreadyChecked();
        LogUtil.i(context, TAG,
                new String[]{"autoCheckNewVersion: alreadyCheck = " + alreadyChecked + ", mBandVersion = " + bandVersion + ", mBandIMEI="
                        + bandImei});
        // Example: a band version of "V1.2.3" (length 6) is passed unchanged, while null or "1.2"
        // (length 3) falls back to the default "1.1.1".
        if (!alreadyChecked) {
            autoChecking = true;
            /* 设置固件升级参数 */
            if (null != bandVersion && bandVersion.length() > 4) {
                firmwareUpdater.setBandVersion(bandVersion);
            } else {
                //设置默认版本号
                firmwareUpdater.setBandVersion("1.1.1");
            }
            firmwareUpdater.setBandImei(bandImei);
            //自动升级
            firmwareUpdater.autoCheck(checkVersionHandler);
        }
    }

    /**
     * Package-visible and not called from this class; it saves the current formatted time that
     * isAlreadyChecked later compares against.
     */
    final void updateBandAutoCheckTime() {
        String strCurTime = TimeUtil.formatTime(TimeUtil.getCurrentTime());
        LogUtil.i(context, TAG, new String[]{"updateBandAutoCheckTime: strCurTime = " + strCurTime});
        DeviceUtil.saveLastCheckTime(context, strCurTime);
    }

    private void broadcastAutoCheckResult(int result) {
        LogUtil.i(context, TAG, new String[]{"broadcastAutoCheckResult: result = " + result});
        Intent intent = new Intent("action_software_auto_check_new_version_result");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        intent.putExtra("result", result);
        // send broadcast
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    // download file, if new version exist, direct install
    final void downloadFile() {
        // When the same version is recorded and its file is present, installDirect runs; otherwise
        // a fresh download starts.
        boolean newVersionExist = isNewVersionExist();
        LogUtil.i(context, TAG, new String[]{"downloadFile: newVersionExist = " + newVersionExist});
        if (newVersionExist) {// 不下载，直接安装
            this.installDirect();
        } else {// 下载新版本
            this.startDownload();
        }
    }

    /**
     * 手动检查更新
     */
    private void manualCheckNewVersion() {
        // 是否已经检查过,直接返回
        if (this.isAlreadyChecked()) {
            LogUtil.i(context, TAG, new String[]{"have already check..."});
        } else {
            LogUtil.i(context, TAG, new String[]{"manualCheckNewVersion"});
            // 通知UI，开始手动检查更新
            sendManualCheckState(100, -1);

            // drop the leading character of the band version
            if (null != bandVersion && bandVersion.length() > 4) {
                // Example: "V1.2.3" becomes "1.2.3" before it is handed to the updater; the
                // automatic path passes the version without stripping.
                bandVersion = bandVersion.substring(1);
                firmwareUpdater.setBandVersion(bandVersion);
            } else {
                firmwareUpdater.setBandVersion("1.1.1");
            }
            firmwareUpdater.setBandImei(bandImei);
            // 手动检查更新
            firmwareUpdater.manualCheck(manualCheckHandler);
        }
    }

    // send manual check state to ui
    final void sendManualCheckState(int state, int result) {
        // Passes an empty content string so that receivers always find a non-null content extra.
        broadcastManualCheckState(state, result, "");
    }

    /**
     * Every UI state update goes through here as one local broadcast with state, result and
     * content extras, using the numeric codes the callers pass in.
     */
    final void broadcastManualCheckState(int state, int result, String content) {
        LogUtil.i(context, TAG, new String[]{"broadcastManualCheckState: state = " + state + ", result = " + result + ",content = "
                + content});
        Intent intent = new Intent("action_software_check_new_version_state");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        intent.putExtra("state", state);
        intent.putExtra("result", result);
        intent.putExtra("content", content);

        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /* action to fetch change log of update firmware */
    final void fetchChangeLog() {
        LogUtil.i(context, TAG, new String[]{"fetchChangeLog"});
        // The fetching state is announced first; if the updater throws NullPointerException, a
        // failure state is broadcast using the same code for both state and result.
        sendManualCheckState(300, -1);

        try {
            firmwareUpdater.fetchChangeLog(changeLogHandler);
        } catch (NullPointerException e) {
            LogUtil.d(true, TAG, new String[]{"mBandUpdata e = " + e.getMessage()});
            sendManualCheckState(331, 331);
        }

    }

    private void startDownload() {
        // notify UI
        sendManualCheckState(200, -1);
        //注意：下载前需要HwSelfUpdateUtility.setApplicationInfo为下载传入参数
        HwSelfUpdateUtility.setApplicationInfo(applicationInfo);

        // downloading is set and the progress message is posted only after download returns
        // without throwing; after a NullPointerException neither happens, and a failure state is
        // broadcast instead.
        try {
            // 开始下载
            firmwareUpdater.download(downloadHandler);
            downloading = true;
            handler.sendEmptyMessage(updateMessageId);
        } catch (NullPointerException e) {
            LogUtil.d(true, TAG, new String[]{"mBandUpdata e = " + e.getMessage()});
            sendManualCheckState(222, 222);
        }
    }

    // install firmware to bangle
    final void installFirmware() {
        // Installs from the firmware store path with currentVersionName; this method does not
        // check that the file exists.
        String strFirmwareStorePath = DeviceUtil.getFirmwareStorePath(context);
        LogUtil.i(context, TAG, new String[]{"install: strFirmwareStorePath = " + strFirmwareStorePath});
        firmwareUpdater.install(strFirmwareStorePath, currentVersionName);
    }

    /**
     * If the new version file is already stored, report it; otherwise start the download
     */
    private void installDirect() {
        // Only reached from downloadFile after isNewVersionExist has already found the file, so it
        // normally reports the stored-file state; the download branch covers a file that is gone
        // by now.
        boolean bExist = isNewVersionFileExist();
        LogUtil.i(context, TAG, new String[]{"installDirect: bExist = " + bExist});
        if (bExist) {
            sendManualCheckState(223, 0);
        } else {
            startDownload();
        }
    }

    /**
     * A null or empty store path counts as no file.
     */
    private boolean isNewVersionFileExist() {
        boolean bExist = false;

        String strFirmwareStorePath = DeviceUtil.getFirmwareStorePath(context);
        LogUtil.i(context, TAG, new String[]{"isNewVersionFileExist: strFirmwareStorePath = " + strFirmwareStorePath});
        if (TextUtils.isEmpty(strFirmwareStorePath)) {
            LogUtil.w(context, TAG,
                    new String[]{"isNewVersionFileExist() error, file path is empty..."});
        } else {
            File file = new File(strFirmwareStorePath);
            bExist = file.exists();
            LogUtil.i(context, TAG, new String[]{"isNewVersionFileExist: bExist = " + bExist});
        }

        return bExist;
    }

    /**
     * Returns true only when the stored last version name and currentVersionName are both
     * non-empty and equal and the firmware file exists. Example: last "1.2.3", current "1.2.3" and
     * the file present gives true; current "1.2.4" gives false, which leads to a download.
     */
    private boolean isNewVersionExist() {
        boolean bReturn = false;

        String strCurrentVerName = currentVersionName;
        String strLastVerName = "";
        AppPrefs app = new AppPrefs(context);
        if (null != app) {
            strLastVerName = app.getLastVersionName();
        }
        LogUtil.i(context, TAG,
                new String[]{"isNewVersionExist(): strCurrentVerName=" + strCurrentVerName + ",strLastVerName=" + strLastVerName});
        if (TextUtils.isEmpty(strLastVerName) || TextUtils.isEmpty(strCurrentVerName)) {
            LogUtil.w(context, TAG,
                    new String[]{"isNewVersionExist(): error, strLastVerName or strCurrentVerName is empty..."});
            bReturn = false;
        } else {
            bReturn = strLastVerName.equals(strCurrentVerName);
            LogUtil.i(context, TAG, new String[]{"isNewVersionExist() same version=" + bReturn});

            if (bReturn) {
                bReturn = isNewVersionFileExist();
            }
            LogUtil.i(context, TAG, new String[]{"isNewVersionExist() return=" + bReturn});
        }

        return bReturn;
    }

    /**
     * Only logs and builds the state intent; nothing is sent.
     */
    private void removeStickBroadcastReceiver() {
        LogUtil.i(context, TAG, new String[]{"removeStickBroadcastReceiver"});

        Intent intent = new Intent("action_software_check_new_version_state");
    }

    /**
     * delete the update st firmware file
     */
    private void deleteUpdateDfu() {
        // Removes both the stored firmware file and the unzipped st.s19 file; empty paths and
        // missing files are skipped.
        String path = DeviceUtil.getFirmwareStorePath(context);
        String path2 = FileUtil.getUnzipPath(this, "st.s19");
        LogUtil.i(context, TAG, new String[]{"deleteUpdateDfu: path = " + path});
        LogUtil.i(context, TAG, new String[]{"deleteUpdateDfu: unzipPath = " + path2});
        deleteFileIfExists(path);
        deleteFileIfExists(path2);
    }

    private void deleteFileIfExists(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // The boolean result of delete is ignored, so a file that cannot be removed stays
                // without any log or broadcast.
                file.delete();
            }
        }
    }
}
