/*
 * Runs band firmware update work as a started service: intents select a manual check, an automatic
 * check or deletion of the downloaded DFU file, and a receiver registered in onCreate covers the
 * change-log, download and cancel actions. Each request goes to one BandUpdateManager together
 * with one of four handler objects, each built with a reference to this service. Progress and
 * outcomes leave as broadcasts limited to holders of the internal permission and to registered
 * receivers. An automatic check is skipped when the stored last-check time is within three days,
 * and the service then stops itself.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.TextUtils;

import com.huawei.bone.update.BandUpdateManager;
import com.huawei.bone.util.TimeUtil;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;

import java.io.File;
import java.util.Date;

public class UpdateBandService extends Service {
    /**
     * Created in onCreate and shared by every request; fetchChangeLog and downloadNewVersion set
     * no version or IMEI on it, so they use whatever the last check set.
     */
    private BandUpdateManager bandUpdater = null;

    /**
     * Application context, used for logging, receiver registration and every broadcast.
     */
    Context context = null;

    String bandImei = null;

    int bandState = 0;

    /**
     * Each handler holds a reference to this service; onDestroy clears their queues and drops
     * them.
     */
    private AutoCheckHandler autoCheckHandler;

    private ManualCheckHandler manualCheckHandler;

    private DownloadHandler downloadHandler;

    private ChangeLogHandler changeLogHandler;

    @Override
    public IBinder onBind(final Intent intent) {
        // Binding is not supported, so clients reach this service only through start intents.
        return null;
    }

    /**
     * Registered in onCreate for the change-log, download and cancel actions and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

    @Override
    public void onCreate() {

    	super.onCreate();

    	//初始化全局变量
        context = getApplicationContext();

        LogUtil.infoToFile(context, "UpdateBandService", "onCreate");

        // The manager and handlers must exist before the receiver is registered, because a
        // broadcast can arrive as soon as registration completes.
        bandUpdater = new BandUpdateManager(context);
        autoCheckHandler = new AutoCheckHandler(this);
        manualCheckHandler = new ManualCheckHandler(this);
        downloadHandler = new DownloadHandler(this);
        changeLogHandler = new ChangeLogHandler(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_band_fetch_new_version_change_log");
        filter.addAction("action_band_download_app_new_version");
        filter.addAction("action_band_cancel_download_app");
        // Senders must hold the internal permission; the null scheduler means onReceive runs on
        // the main thread.
        this.context.registerReceiver(updateReceiver, filter, "com.huawei.wearable.permission.internal", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.infoToFile(context, "UpdateBandService", "onDestroy");
        if (updateReceiver != null){
        	// Unregistering first stops new receiver requests before the handlers are dropped.
        	context.unregisterReceiver(updateReceiver);
        }
        // removeCallbacksAndMessages(null) removes every pending message and callback, so nothing
        // queued runs after destruction.
        if (autoCheckHandler != null){
        	autoCheckHandler.removeCallbacksAndMessages(null);
        	autoCheckHandler = null;
        }
        if (manualCheckHandler != null){
        	manualCheckHandler.removeCallbacksAndMessages(null);
        	manualCheckHandler = null;
        }
        if (downloadHandler != null){
        	downloadHandler.removeCallbacksAndMessages(null);
        	downloadHandler = null;
        }
        if (changeLogHandler != null){
        	changeLogHandler.removeCallbacksAndMessages(null);
        	changeLogHandler = null;
        }
    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
    	LogUtil.infoToFile(context, "UpdateBandService", "onStartCommand: intent = " + intent);
    	// A null intent, as on a system restart, returns START_NOT_STICKY so the service is not
    	// restarted again; otherwise the base class picks the restart mode after handling.
    	int result = START_NOT_STICKY;
    	if (null != intent) {
    		handleIntent(intent);
    		result = super.onStartCommand(intent, flags, startId);
    	} else {
    		result = START_NOT_STICKY;
    	}
        return result;
    }

    private void handleIntent(final Intent intent) {
        if (null == intent) {
        	LogUtil.errorToFile(context, "UpdateBandService", "handleIntent: intent = null");
            return;
        }
        final String action = intent.getAction();
        LogUtil.infoToFile(context, "UpdateBandService", "handleIntent: action = " + action);
        // The manual check passes its extras unchecked, so either may be null; any action not
        // listed here is ignored.
        if ("action_band_manual_check_new_version".equals(action)) {
            startManualCheck(intent.getStringExtra("extra_band_version"),
            		intent.getStringExtra("extra_band_imei"));
        } else if ("action_band_delete_update_dfu_file".equals(action)) {
            deleteUpdateDfu();
        } else if ("action_band_auto_check_new_version".equals(action)) {
        	final String bandVersion = intent.getStringExtra("extra_band_version");
            final String bandIMEI = intent.getStringExtra("extra_band_imei");
            // Empty or missing extras end the request without a result broadcast and without
            // stopping the service.
            if (TextUtils.isEmpty(bandVersion) || TextUtils.isEmpty(bandIMEI)) {
            	LogUtil.error("UpdateBandService", "bandVersion or bandIMEI is invalid!");
                return;
            }
            autoCheckNewVersion(bandVersion, bandIMEI);
        }
    }

    /**
     * True only when the stored last-check time parses and lies within three days of now; an empty
     * or unparseable value gives false, so a check runs.
     */
    private boolean isAlreadyUpdatedOfBand() {
        String strLastTime = DeviceUtil.getBandAutoCheckTime(context);
        LogUtil.infoToFile(context, "UpdateBandService", "isAlreadyUpdatedOfBand: strLastTime = " + strLastTime);
        boolean isAlreadyUpdated = false;
        if (!TextUtils.isEmpty(strLastTime)) {
            Date lastDate = DateUtil.parseDate(strLastTime);
            if (lastDate != null) {
                long lLastDate = lastDate.getTime();
                long lCurDateDate = System.currentTimeMillis();
                // 3 * 24 * 3600 * 1000 is 259,200,000 ms, which fits in int; Math.abs also counts
                // a stored time up to three days ahead as recent. Example: a check two days ago
                // gives 172,800,000, under the limit, so true.
                if (Math.abs(lCurDateDate - lLastDate) <= 3 * 24 * 3600 * 1000) { // 下次再检查至少是3天后
                    isAlreadyUpdated = true;
                }
            }
        }
        return isAlreadyUpdated;
    }

    private void autoCheckNewVersion(final String bandVersion, final String bandIMEI) {
        boolean isAlreadyUpdated = isAlreadyUpdatedOfBand();
        if (isAlreadyUpdated) {
            // -1 tells listeners the check was skipped; stopSelf() with no start id stops the
            // service even if other start requests are still being handled.
            broadcastAutoCheckResult(-1);
            stopSelf();
        } else {
            // Version and IMEI are set on the shared manager before the request is made.
            bandUpdater.setBandVersion(bandVersion);
            bandUpdater.setBandImei(bandIMEI);
            bandUpdater.requestAutoCheck(autoCheckHandler);
        }
    }

    /**
     * Writes the value isAlreadyUpdatedOfBand later parses; DateUtil.parseDate must accept the
     * format TimeUtil.formatTime produces, or the three-day window never applies.
     */
    final void updateBandAutoCheckTime() {
        final String strCurTime = TimeUtil.formatTime(TimeUtil.getCurrentTime());
        LogUtil.infoToFile(context, "UpdateBandService", "updateBandAutoCheckTime: strCurTime = " + strCurTime);
        DeviceUtil.setBandAutoCheckTime(context, strCurTime);
    }

    /**
     * FLAG_RECEIVER_REGISTERED_ONLY keeps manifest receivers from being launched, and
     * FLAG_RECEIVER_REPLACE_PENDING lets a newer result replace one not yet delivered.
     */
    void broadcastAutoCheckResult(final int result) {
    	LogUtil.infoToFile(context, "UpdateBandService", "broadcastAutoCheckResult: result = " + result);
        Intent intent = new Intent("action_band_auto_check_new_version_result");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        intent.putExtra("result", result);
        context.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    private void startManualCheck(final String bandVersion, final String bandIMEI) {
        // State 100 with result -1 is broadcast before the request; download and change-log
        // requests below do the same with 200 and 300.
        broadcastCheckState(100, -1);
        bandUpdater.setBandVersion(bandVersion);
        bandUpdater.setBandImei(bandIMEI);
        bandUpdater.requestManualCheck(manualCheckHandler);
    }

    private void broadcastCheckState(final int state, final int result) {
        // Start-of-stage broadcasts carry an empty content string.
        broadcastManualCheckState(state, result, "");
    }

    /**
     * All stages share one action, so listeners tell them apart by the state extra.
     */
    final void broadcastManualCheckState(final int state, final int result, final String content) {
        LogUtil.infoToFile(context, "UpdateBandService", "broadcastManualCheckState: state = " + state
                + ", result = " + result + ",content = " + content);
        Intent intent = new Intent("action_band_check_new_version_state");
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
        intent.putExtra("state", state);
        intent.putExtra("result", result);
        intent.putExtra("content", content);
        context.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    final void fetchChangeLog() {
    	LogUtil.infoToFile(context, "UpdateBandService", "fetchChangeLog");
        broadcastCheckState(300, -1);
        bandUpdater.requestChangeLog(changeLogHandler);
    }

    final void downloadNewVersion() {
        broadcastCheckState(200, -1);
        bandUpdater.requestDownload(downloadHandler);
    }

    /**
     * Only stops the manager's download; no state broadcast is sent here.
     */
    final void cancelDownload() {
        bandUpdater.stopDownload();
    }

    /**
     * A missing path or file does nothing, and a failed delete is only logged, so callers get no
     * signal.
     */
    final void deleteUpdateDfu() {
        final String path = DeviceUtil.getDfuFilePath(context);
        LogUtil.infoToFile(context, "UpdateBandService", "deleteUpdateDfu: path = " + path);
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (!file.delete()) {
                	LogUtil.errorToFile(context, "UpdateBandService", "deleteUpdateDfu: path = " + path + " failed!");
                }
            }
        }
    }

}
