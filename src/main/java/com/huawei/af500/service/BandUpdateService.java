/*
 * Runs band firmware update steps on request: the action of each start intent selects a manual
 * version check, a change-log pull, a download-or-install decision, deletion of stored firmware
 * files, or, for any other action, an automatic version check. The work goes through
 * UpdateChecker, which is handed one of the handler fields to report back on. Those handlers and
 * the local receiver are built with a reference to this service, so they can reach its
 * package-private fields and final methods. Progress goes out as local broadcasts carrying state,
 * result and content extras. The stored firmware path and the last version name come from
 * DeviceUtil and AppPrefs.
 */
package com.huawei.af500.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenda.common.prefs.AppPrefs;
import com.huawei.af500.update.UpdateChecker;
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

public class BandUpdateService extends Service {
	/**
	 * Created in onCreate with the application context; every check, pull, download and install
	 * goes through it, so no action can run before onCreate.
	 */
	private UpdateChecker updateChecker = null;
	Context context = null;
	/**
	 * Set to true when an automatic check starts and never cleared in this class.
	 */
	boolean checkStarted = false;
	/**
	 * Compared with the last stored version name to decide whether to download, and passed to
	 * install; nothing in this class assigns it, and while it is null isNewVersionExist reports
	 * false.
	 */
	String currentVersionName = null;
	/**
	 * Copied from the extras of the latest check intent and handed to updateChecker just before
	 * each check; a missing extra leaves null here.
	 */
	private String bandVersion = null;
	private String bandImei = null;
	/**
	 * Handed to HwSelfUpdateUtility before each download; not assigned in this class.
	 */
	ApplicationInfo appInfo = null;
	
	/**
	 * onDestroy removes pending messages from the two check handlers only; the change-log and
	 * download handlers are left as they are.
	 */
	private AppCheckNewVersionHandler autoCheckHandler = new AutoCheckVersionHandler(this);
	private BroadcastReceiver stateReceiver = new UpdateActionReceiver(this);
	private AppCheckNewVersionHandler manualCheckHandler = new ManualCheckVersionHandler(this);
	private AppPullChangeLogHandler changeLogHandler = new ChangeLogPullHandler(this);
	private AppDownloadHandler downloadHandler = new FirmwareDownloadHandler(this);
	

	@Override
	public IBinder onBind(final Intent intent) {
		// The service is only started, never bound, so binding returns null.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info("BandUpdateService", "onCreate");
		
		// The application context is kept rather than the service, and UpdateChecker and the
		// DeviceUtil lookups receive it.
		context = this.getApplicationContext();
		updateChecker = new UpdateChecker(context);
		removeStickBroadcastReceiver();
		
		// stateReceiver hears only the download and install actions, and only through
		// LocalBroadcastManager, so those broadcasts must come from inside this app's process.
		IntentFilter filter = new IntentFilter("action_baseband_download_app_new_version");
		filter.addAction("action_baseband_install_app_new_version");
		LocalBroadcastManager.getInstance(BandUpdateService.this).registerReceiver(stateReceiver, filter);
		
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		LogUtil.info("BandUpdateService", "onDestroy");
		
		if (autoCheckHandler != null) {
			autoCheckHandler.removeCallbacksAndMessages(null);
			autoCheckHandler = null;
		}
		
		if (manualCheckHandler != null) {
			manualCheckHandler.removeCallbacksAndMessages(null);
			manualCheckHandler = null;
		}
		
		// Unregistering is wrapped so that a failure is logged instead of escaping onDestroy.
		try{
		LocalBroadcastManager.getInstance(BandUpdateService.this).unregisterReceiver(stateReceiver);
		}catch (Exception e) {
			LogUtil.errorWithFlag(true, "BandUpdateService", "Exception e = " + e.getMessage());
		}
		
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		
		LogUtil.info("BandUpdateService", "onStartCommand: intent = " + intent);
		
		handleIntent(intent);
		
		// Not sticky, so a killed process does not bring the service back; handleIntent also
		// ignores a null intent.
		return START_NOT_STICKY;
	}
	
	private void handleIntent(Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			LogUtil.info("BandUpdateService", "handleIntent: action = " + action);
			
			// The version and IMEI extras overwrite values from any earlier intent, even when the
			// extras are absent.
			if ("action_baseband_check_new_version".equals(action)) {
				bandVersion = intent.getStringExtra("extra_band_version");
				bandImei = intent.getStringExtra("extra_band_imei");
				manualCheckNewVersion();
				
			} else if ("action_baseband_delete_update_dfu_file".equals(action)) {
				deleteUpdateDfu();
			} else if ("action_baseband_fetch_change_log".equals(action)) {
				fetchChangeLog();
				
			} else if ("action_baseband_download_file".equals(action)) {
				downloadFile();
				
			} else {
				// Any action not matched above, including a missing action, is treated as an
				// automatic check and uses the same extras.
				bandVersion = intent.getStringExtra("extra_band_version");
				bandImei = intent.getStringExtra("extra_band_imei");
				LogUtil.error("BandUpdateService", "handleIntent: mBandVersion = " + bandVersion);
				
				autoCheckNewVersion();
			}
		}
	}
	
	/**
	 * Reads the stored last-check time and formats the current time with TimeUtil, so the two can
	 * be compared as strings.
	 */
	private boolean isAlreadyChecked() {
		//1.get last checked time
		String strLastTime = DeviceUtil.getLastBandCheckTime(context);
		LogUtil.info("BandUpdateService", "isAlreadyUpdatedOfBand: strLastTime = " + strLastTime);
		//2.get current time
		String strCurTime = TimeUtil.format(TimeUtil.now());
		LogUtil.info("BandUpdateService", "isAlreadyUpdatedOfBand: strCurTime = " + strCurTime);
		
		if (strCurTime.equals(strLastTime)) {
		}
		// a check is always allowed, whatever the last check time
		return false;
		
	}
	
	private void autoCheckNewVersion() {
		boolean alreadyCheck = isAlreadyChecked();
		LogUtil.info("BandUpdateService", "autoCheckNewVersion: alreadyCheck = " + alreadyCheck + ", mBandVersion = " + bandVersion);
		// Because isAlreadyChecked returns false, this branch runs on every auto-check request.
		if (!alreadyCheck) {
			checkStarted = true;
			updateChecker.setBandVersion(bandVersion);
			updateChecker.setBandImei(bandImei);
			updateChecker.checkNewVersion(autoCheckHandler);
		}
	}
	
	/**
	 * Stores the current time in the same format that isAlreadyChecked reads; it is not called
	 * within this class.
	 */
	final void updateBandAutoCheckTime() {
		String strCurTime = TimeUtil.format(TimeUtil.now());
		LogUtil.info("BandUpdateService", "updateBandAutoCheckTime: strCurTime = " + strCurTime);
		DeviceUtil.setLastBandCheckTime(context, strCurTime);
	}
	
	private void broadcastAutoCheckResult(int result) {
		LogUtil.info("BandUpdateService", "broadcastAutoCheckResult: result = " + result);
		
		Intent intent = new Intent("action_baseband_auto_check_new_version_result");
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		intent.putExtra("result", result);
		LocalBroadcastManager.getInstance(BandUpdateService.this).sendBroadcast(intent);
	}
	
	
	/**
	 * Example: if the stored last version "2.0" equals currentVersionName "2.0" and the file at
	 * the firmware path exists, installDirect runs; otherwise a download starts.
	 */
	final void downloadFile() {
		boolean newVersionExist = isNewVersionExist();
		LogUtil.info("BandUpdateService", "downloadFile: newVersionExist = " + newVersionExist);
		if (newVersionExist) {
			installDirect();
		} else {
			startDownload();
		}
	}
	
	private void manualCheckNewVersion() {
		boolean alreadyCheck = isAlreadyChecked();
		
		if (true == alreadyCheck) {
			LogUtil.info("BandUpdateService", "have already check...");
		} else {
			LogUtil.info("BandUpdateService", "manualCheckNewVersion");
			// State 100 is announced before the manual check is handed to updateChecker.
			broadcastCheckState(100, -1);
			updateChecker.setBandVersion(bandVersion);
			updateChecker.setBandImei(bandImei);
			updateChecker.checkNewVersionManually(manualCheckHandler);
		}
	}
	
	/**
	 * Sends empty content; the callers in this class pass -1 when a check, download or change-log
	 * pull begins.
	 */
	final void broadcastCheckState(int state, int result) {
		broadcastManualCheckState(state, result, "");
	}
	
	/**
	 * Receivers of action_baseband_check_new_version_state read all three extras; content arrives
	 * as "" when sent through broadcastCheckState.
	 */
	final void broadcastManualCheckState(int state, int result, String content) {
		LogUtil.info("BandUpdateService", "broadcastManualCheckState: state = " + state +
				", result = " + result + ",content = " + content);
		Intent intent = new Intent("action_baseband_check_new_version_state");
		intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY | Intent.FLAG_RECEIVER_REPLACE_PENDING);
		intent.putExtra("state", state);
		intent.putExtra("result", result);
		intent.putExtra("content", content);
		LocalBroadcastManager.getInstance(BandUpdateService.this).sendBroadcast(intent);
	}
	
	final void fetchChangeLog() {
		LogUtil.info("BandUpdateService", "fetchChangeLog");
		broadcastCheckState(300, -1);
		updateChecker.pullChangeLog(changeLogHandler);
	}
	
	private void startDownload() {
		broadcastCheckState(200, -1);
		// appInfo is handed to HwSelfUpdateUtility before the download is requested.
		HwSelfUpdateUtility.setApplicationInfo(appInfo);
		updateChecker.downloadNewVersion(downloadHandler);
	}
	
	/**
	 * Installs from the stored firmware path using currentVersionName; it is not called within
	 * this class.
	 */
	final void install() {
		String strFirmwareStorePath = DeviceUtil.getFirmwareStorePath(context);
		LogUtil.info("BandUpdateService", "install: strFirmwareStorePath = " + strFirmwareStorePath);
		updateChecker.installNewVersion(strFirmwareStorePath, currentVersionName);
	}
	
	/**
	 * Checks only that the file exists: if it does, state 223 with result 0 is broadcast and
	 * nothing is downloaded; otherwise it falls back to a download.
	 */
	private void installDirect() {
		boolean bExist = isNewVersionFileExist();
		LogUtil.info("BandUpdateService", "installDirect: bExist = " + bExist);
		if (bExist) {
			broadcastCheckState(223, 0);
		} else {
			startDownload();
		}
	}
	
	private boolean isNewVersionFileExist() {
		boolean bExist = false;
		String strFirmwareStorePath = DeviceUtil.getFirmwareStorePath(context);
		LogUtil.info("BandUpdateService", "isNewVersionFileExist: strFirmwareStorePath = " + strFirmwareStorePath);
		// A null or empty stored path counts as a missing file.
		if (TextUtils.isEmpty(strFirmwareStorePath)) {
			LogUtil.error("BandUpdateService", "isNewVersionFileExist() error, file path is empty...");
		} else {
			bExist = new File(strFirmwareStorePath).exists();
			LogUtil.info("BandUpdateService", "isNewVersionFileExist: bExist = " + bExist);
		}
		return bExist;
	}
	
	/**
	 * Returns true only when both names are non-empty and equal and the firmware file exists; an
	 * empty name on either side gives false.
	 */
	private boolean isNewVersionExist() {
		boolean bExist = false;
		
		String strCurrentVerName = currentVersionName;
		
		String strLastVerName = "";
		AppPrefs appPreference = new AppPrefs(context);
		if (appPreference != null) {
			strLastVerName = appPreference.getLastVersionName();
			
		}
		LogUtil.info("BandUpdateService", "isNewVersionExist(): strCurrentVerName=" + strCurrentVerName + ",strLastVerName=" + strLastVerName);
		
		if (TextUtils.isEmpty(strLastVerName) || TextUtils.isEmpty(strCurrentVerName)) {
			LogUtil.error("BandUpdateService", "isNewVersionExist(): error, strLastVerName or strCurrentVerName is empty...");
		} else {
			boolean bIsSameVersion = strLastVerName.equals(strCurrentVerName);
			LogUtil.info("BandUpdateService", "isNewVersionExist() same version=" + bIsSameVersion);
			// same version and its file is already stored
			if (bIsSameVersion && isNewVersionFileExist()) {
				bExist = true;
			}
			LogUtil.info("BandUpdateService", "isNewVersionExist() return=" + bExist);
		}
		
		return bExist;
	}
	
	private void removeStickBroadcastReceiver() {
		LogUtil.info("BandUpdateService", "removeStickBroadcastReceiver");
		Intent intent = new Intent("action_baseband_check_new_version_state");
	}
	
	/**
	 * Deletes the stored firmware file and the unpacked files that FileUtil resolves for the given
	 * names; each path is skipped if it is empty or the file is absent.
	 */
	private void deleteUpdateDfu() {
		String path = DeviceUtil.getFirmwareStorePath(context);
		String unzipNordicPath = FileUtil.getUnzipFilePath(BandUpdateService.this, "st.s19");
		String unzipFactoryPath = FileUtil.getUnzipFilePath(BandUpdateService.this, "bt_factory.hex");
		String unzipStPath = FileUtil.getUnzipFilePath(BandUpdateService.this, "st.s19");
		
		LogUtil.info("BandUpdateService", "deleteUpdateDfu: path = " + path);
		LogUtil.info("BandUpdateService", "deleteUpdateDfu: unzipNordicPath = " + unzipNordicPath);
		LogUtil.info("BandUpdateService", "deleteUpdateDfu: unzipFactoryPath = " + unzipFactoryPath);
		LogUtil.info("BandUpdateService", "deleteUpdateDfu: unzipStPath = " + unzipStPath);
		
		deleteFileIfExists(path);
		deleteFileIfExists(unzipNordicPath);
		deleteFileIfExists(unzipFactoryPath);
		deleteFileIfExists(unzipStPath);
		
	}
	
	private void deleteFileIfExists(String filePath) {
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				// The boolean from delete is not checked, so a failed delete goes unreported.
				file.delete();
			}
		}
	}
	


}
