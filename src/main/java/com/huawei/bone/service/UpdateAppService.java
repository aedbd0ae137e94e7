/*
 * Drives the app's self-update flow as a started service. Every start first deletes a leftover
 * downloaded package when AboutActivity reports no new version. It then either runs a manual
 * check, or hands the intent to its update receiver and, when asked, runs an automatic check
 * unless the stored time string matches the current one. Progress reaches the UI as a sticky
 * action_check_new_version_state broadcast with state, result and content extras, and automatic
 * results go out as a plain broadcast. The listener and callback objects are built with this
 * service and call back into its package-private methods and fields, such as currentVersionCode.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.selfupdate.util.HwSelfUpdateUtility;
import com.huawei.bone.update.AppUpdateManager;
import com.huawei.bone.ui.setting.AboutActivity;
import com.huawei.bone.util.DateUtil;
import com.huawei.bone.util.LogHelper;
import com.huawei.bone.util.BOneUtil;

import java.io.File;

public class UpdateAppService extends Service {

    /**
     * TAG for log
     */
    private static final String TAG = "UpdateAppService";

    AppUpdateManager updateManager = null;

    Context appContext = null;

    /**
     * Set just before an automatic check starts and cleared through clearAutoCheckRunning.
     */
    boolean autoCheckRunning = false;

    String pendingVersion = null;

    String currentVersionCode = null;

    String updateUrl = null;

    int checkState = 0;

    /**
     * Registered in onCreate for the download, install and cancel actions, and also invoked
     * directly from onStartCommand.
     */
    private BroadcastReceiver updateActionReceiver = new UpdateStateReceiver(this);

    private com.huawei.android.selfupdate.e.a autoCheckListener = new AutoCheckListener(this);

    private com.huawei.android.selfupdate.e.a manualCheckListener = new ManualCheckListener(this);

    com.huawei.android.selfupdate.e.d changeLogListener = new ChangeLogListener(this);

    private com.huawei.android.selfupdate.e.b checkCallback = new CheckCallback(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(TAG, "onCreate");

        appContext = getApplicationContext();

        updateManager = new AppUpdateManager(appContext);

        // 删除上次查询到新版本的广播消息
        Log.d(TAG, "removeStickBroadcastReceiver");
        Intent delIntent = new Intent("action_check_new_version_state");
        // The state broadcast is sticky, so without this removal a receiver registered in the new
        // run would at once get the state left by the previous run.
        appContext.removeStickyBroadcast(delIntent);

        IntentFilter filter = new IntentFilter("action_download_app_new_version");
        filter.addAction("action_install_app_new_version");
        filter.addAction("action_app_download_cancel");

        this.registerReceiver(updateActionReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.d(TAG, "onDestroy");
        this.unregisterReceiver(updateActionReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: intent = " + intent);

        // Runs on every start, before the intent is looked at, including starts with a null
        // intent.
        boolean haveNewAppVersion = AboutActivity.hasNewAppVersion(appContext);
        Log.d(TAG, "deleteUpdateApk: haveNewAppVersion = " + haveNewAppVersion);
        // 如果没有更新版本直接删除升级包
        if (!haveNewAppVersion) {
            // delete the download apk.
            String path = BOneUtil.getStrAppStorePath(appContext);
            Log.d(TAG, "deleteUpdateApk: path = " + path);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                if (file.exists()) {
                    file.delete();
                    LogHelper.log();
                }
            }
        }

        if (null != intent) {
            String action = intent.getAction();

            Log.d(TAG, "handleIntent: action = " + action);

            if ("action_check_new_version".equals(action)) {
                // 获取提示框的选项，取消就停止检测
                boolean cancel = intent.getBooleanExtra("extra_cancel_check_new_version", false);

                Log.d(TAG, "handleIntent: cancel = " + cancel);

                if (!cancel) {
                    // 手动检查新版本
                    Log.d(TAG, "manualCheckNewVersion");
                    // State 10 goes out before the check begins, so the UI sees that a check has
                    // started before any listener reply.
                    broadcastCheckState(10, -1);
                    updateManager.manualCheck(manualCheckListener);
                }
            } else {
                // the update screen's download and install also come as start commands
                updateActionReceiver.onReceive(this, intent);
                // 与上次自动检查的时间相同就不再执行检查
                boolean autoCheck = intent.getBooleanExtra("extra_auto_check_new_version", false);

                Log.d(TAG, "handleIntent: autoCheck = " + autoCheck);

                if (autoCheck) {
                    String strLastTime = BOneUtil.getAppAutoCheckTime(appContext);
                    Log.d(TAG, "isAlreadyUpdatedOfApp: strLastTime = " + strLastTime);

                    String strCurTime = DateUtil.formatTime(DateUtil.getCurrentTime());
                    Log.d(TAG, "isAlreadyUpdatedOfApp: strCurTime = " + strCurTime);

                    // Plain string equality: the check is skipped only when the current formatTime
                    // string matches the one updateAppAutoCheckTime last stored. Any difference,
                    // including an empty stored value, lets it run.
                    boolean alreadyCheck = strCurTime.equals(strLastTime);

                    Log.d(TAG, "autoCheckNewVersion: alreadyCheck = " + alreadyCheck);
                    LogHelper.log();

                    // 没有检查最新就启动检查
                    if (!alreadyCheck) {
                        // 自动查找最新的版本
                        autoCheckRunning = true;
                        updateManager.autoCheck(autoCheckListener);
                    }
                }
            }
        }

        // START_NOT_STICKY: after the process is killed the service is not recreated until a new
        // start request arrives.
        return START_NOT_STICKY;
    }

    /**
     * Sends state 20, then asks the update manager to download, with checkCallback receiving the
     * outcome; downloadFile falls back to this whenever a ready package cannot be confirmed.
     */
    final void checkForNewVersion() {
        broadcastCheckState(20, -1);
        updateManager.downloadNewVersion(checkCallback);
    }

    /*************************************** broadcast **************************************/

    final void broadcastCheckState(int state, int result) {
        // Passes an empty string rather than null, so receivers reading the content extra get a
        // string.
        broadcastManualCheckState(state, result, "");
    }

    final void broadcastManualCheckState(int state, int result, String content) {
        Log.d(TAG, "broadcastManualCheckState: state = " + state + ", result = " + result + ",content = " + content);

        // 检查新版本状态广播
        Intent stateIntent = new Intent("action_check_new_version_state");
        // Only receivers registered at runtime get it, and a still-pending earlier copy is
        // replaced, so quick successive states can collapse into the latest one.
        stateIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        stateIntent.putExtra("state", state);
        stateIntent.putExtra("result", result);
        stateIntent.putExtra("content", content);
        appContext.sendStickyBroadcast(stateIntent);
    }

    /**
     * Unlike the state broadcast this one is not sticky, so only receivers registered when it is
     * sent see the result.
     */
    void broadcastAutoCheckResult(int result) {
        Log.d(TAG, "broadcastAutoCheckResult: result = " + result);
        Intent resultIntent = new Intent("action_auto_check_new_version_result");
        resultIntent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        resultIntent.putExtra("result", result);
        appContext.sendBroadcast(resultIntent);
    }

    void broadcastChangeLog(String content) {
        // Sent as state 32 with result 0, reusing the state broadcast so the change log travels in
        // its content extra.
        broadcastManualCheckState(32, 0, content);
    }

    void fetchChangeLog() {
        Log.d(TAG, "fetchChangeLog");
        // State 30 marks the start of the change-log request; changeLogListener handles the reply.
        broadcastCheckState(30, -1);
        updateManager.fetchChangeLog(changeLogListener);
    }

    void updateAppAutoCheckTime() {
        String strCurTime = DateUtil.formatTime(DateUtil.getCurrentTime());
        Log.d(TAG, "updateAppAutoCheckTime: strCurTime = " + strCurTime);
        // Stores the same formatted string that onStartCommand compares against, which is what
        // skips a repeated automatic check.
        BOneUtil.setAppAutoCheckTime(appContext, strCurTime);
    }

    void clearAutoCheckRunning() {
        autoCheckRunning = false;
    }

    /*************************************** auto download & install**************************************/

    void downloadFile() {
        // A package counts as already downloaded only when both version codes are non-empty, parse
        // to equal integers and the file exists. For example, codes 12 and 12 with the file
        // present lead to the MD5 check, while 12 and 11 go straight to a new download.
        boolean md5Verified = true;
        String strCurrentVerCode = currentVersionCode;
        String strLastVerCode = BOneUtil.getLasUpdatedVersionCode(appContext);
        boolean newVersionExist;
        // 当前版本号与上次升级的版本号相同且安装包存在时，认为新版本已下载
        if (!TextUtils.isEmpty(strCurrentVerCode) && !TextUtils.isEmpty(strLastVerCode)) {
            int currentCode = BOneUtil.getInteger(strCurrentVerCode);
            int lastCode = BOneUtil.getInteger(strLastVerCode);
            newVersionExist = currentCode == lastCode && isNewVersionFileExist();
        } else {
            newVersionExist = false;
        }
        Log.d(TAG, "isNewVersionExist(),bResult=" + newVersionExist + ",strCurrentVerCode=" + strCurrentVerCode
                + ",strLastVerCode=" + strLastVerCode);
        LogHelper.log();
        Log.d(TAG, "downloadFile: newVersionExist = " + newVersionExist);
        LogHelper.log();
        if (newVersionExist) {
            String srcMd5 = HwSelfUpdateUtility.e().n;
            String strAppStorePath = BOneUtil.getStrAppStorePath(appContext);
            String fileMd5 = com.huawei.android.selfupdate.util.b.a(strAppStorePath);
            File file = new File(strAppStorePath);
            Log.d(TAG, "srcMd5=" + srcMd5 + " ,path=" + strAppStorePath + " file exists:" + file.exists()
                    + " file size:" + file.length());
            // A null expected MD5 is treated as a mismatch, so the package is downloaded again.
            if (srcMd5 != null && srcMd5.equals(fileMd5)) {
                Log.d(TAG, "verify md5 success  " + fileMd5);
            } else {
                Log.d(TAG, "verify md5 failed  " + fileMd5);
                md5Verified = false;
            }
            // The file is checked once more before state 23 with result 0 is sent; if it is gone
            // by then, a fresh download starts instead.
            if (md5Verified) {
                boolean bExist = isNewVersionFileExist();
                Log.d(TAG, "installDirect: bExist = " + bExist);
                LogHelper.log();
                if (bExist) {
                    broadcastCheckState(23, 0);
                } else {
                    checkForNewVersion();
                }
            } else {
                checkForNewVersion();
            }
        } else {
            checkForNewVersion();
        }
    }

    void install() {
        String strAppStorePath = BOneUtil.getStrAppStorePath(appContext);
        Log.d(TAG, "install: strAppStorePath = " + strAppStorePath);
        // Both an empty path and a failed MD5 check report state 40 with result 1 and never reach
        // the installer.
        if (TextUtils.isEmpty(strAppStorePath)) {
            Log.e(TAG, "install() error, file path is empty...");
            broadcastCheckState(40, 1);
        } else {
            String srcMd5 = HwSelfUpdateUtility.e().n;
            String fileMd5 = com.huawei.android.selfupdate.util.b.a(strAppStorePath);
            if (srcMd5 == null || !srcMd5.equals(fileMd5)) {
                Log.e(TAG, "install() error, verify md5 failed  " + fileMd5);
                broadcastCheckState(40, 1);
            } else {
                updateManager.install(strAppStorePath);
            }
        }
    }

    /**
     * An empty stored path counts as no file, so downloadFile starts a fresh download rather than
     * using a blank path.
     */
    final boolean isNewVersionFileExist() {
        String strPath = BOneUtil.getStrAppStorePath(appContext);
        Log.d(TAG, "isNewVersionFileExist(): strAppStorePath = " + strPath);
        if (TextUtils.isEmpty(strPath)) {
            Log.e(TAG, "isNewVersionFileExist() error, file path is empty...");
            return false;
        }

        File file = new File(strPath);
        boolean bExist = file.exists();
        Log.d(TAG, "isNewVersionFileExist: bExist = " + bExist);
        return bExist;
    }

}
