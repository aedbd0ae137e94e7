/*
 * Runs sleep-data upload and download work on a dedicated background thread, started by intents.
 * onStartCommand goes on only when a login flag and a network connection are both present, and
 * handleIntent also requires the cloud service switch. A state field moves from Initial to
 * UploadFile or DownloadData and blocks new runs until resetTaskState returns it to Initial. A
 * failure counter, compared with five in isExceedMaxCount, restarts from zero at each new run.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.provider.SleepDataConverter;
import com.huawei.bone.util.BOneUtil;
import com.huawei.common.analytics.report.AnalyticsReporter;
import com.huawei.common.util.DeviceUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.common.ui.BaseActivity;

import java.util.ArrayList;

public class UploadDataService extends Service {
	/**
	 * TAG of this class.
	 */
	private static final String TAG = "UploadDataService";

	Context context = null;

	SleepDataConverter uploadProvider;

	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Looper of the upload HandlerThread; quitting it in onDestroy ends that thread.
	 */
	private Looper handlerLooper;

	/**
	 * Bound to handlerLooper, so its messages are handled off the main thread.
	 */
	UploadWorkHandler uploadHandler;


	private Object stateLock = new Object();

	/**
	 * Any value but Initial means a run is in progress and new start requests are ignored.
	 */
	private UploadTaskState taskState = UploadTaskState.Initial;

	private int failureCount = 0;

	Handler messageHandler = new UploadMessageHandler(this);

	private ArrayList<Object> pendingUploads = null;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		LogUtil.info(TAG, "onCreate");

		context = this.getApplicationContext();
		uploadProvider = new SleepDataConverter(context, TAG);

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		// 创建处理线程
		HandlerThread thread = new HandlerThread("upload data thread");
		thread.start();
		handlerLooper = thread.getLooper();

		// 创建对应的handler并指定处理线程
		uploadHandler = new UploadWorkHandler(this, handlerLooper);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.info(TAG, "onDestroy");
		// Quitting discards messages still queued, so a pending upload or delayed download is
		// abandoned.
		handlerLooper.quit();
	}

	@Override
	public int onStartCommand(final Intent intent, final int flags, final int startId) {
		// A null intent, as on a system restart, gets START_STICKY_COMPATIBILITY without any work
		// being started.
		int result = START_STICKY_COMPATIBILITY;
		if (null != intent) {
			LogUtil.info(TAG, "onStartCommand: intent = " + intent + ",startId = " + startId);
			if (BaseActivity.isHiAnalyticsEnabled()) {
				AnalyticsReporter.report(this, "pull", "1202");
			}

			boolean bWebSwitch = BOneDBUtil.getLoginState(context);
			boolean bNetworkConnected = BOneUtil.isNetworkConnected(context);
			LogUtil.info(TAG, "onStartCommand(): bWebSwitch=" + bWebSwitch + ", bNetworkConnected = "
                    + bNetworkConnected);
			LogUtil.infoToFile(context, TAG, "onStartCommand(): bWebSwitch=" + bWebSwitch + ", bNetworkConnected = "
                    + bNetworkConnected);
			// When logged out or offline the intent is dropped, but the service still returns the
			// base result and keeps running.
			if (bWebSwitch && bNetworkConnected) {
				handleIntent(intent);
			}
			result = super.onStartCommand(intent, flags, startId);
		} else {
			result = START_STICKY_COMPATIBILITY;
		}
		return result;
	}

	private void handleIntent(final Intent intent) {
		if (null == intent) {
			LogUtil.error(TAG, "handleIntent: intent = null");
			return;
		}

		if(!DeviceUtil.isCloudServiceOn(context)) {
			LogUtil.infoToFile(context, TAG, "cloud service is not on");
			return;
		}

		// A run already in progress keeps its failure count; only a fresh run resets it before its
		// first upload message.
		if (!isTaskRunning()) {
			resetFailureCount();
			uploadFileToServer();
		}
	}

	private boolean isTaskRunning() {
		int state = taskState.ordinal();
		LogUtil.infoToFile(context, TAG, "isTaskRunning: state = " + state);
		// Ordinals are compared, so only Initial counts as idle.
		return state != UploadTaskState.Initial.ordinal();
	}

	final void resetTaskState() {

		taskState = UploadTaskState.Initial;
	}

	final void uploadFileToServer() {
		LogUtil.infoToFile(context, TAG, "startUploadFile");
		taskState = UploadTaskState.UploadFile;
		uploadHandler.sendEmptyMessage(1);
	}

	final void downloadData() {
		LogUtil.infoToFile(context, TAG, "startDownloadData");
		taskState = UploadTaskState.DownloadData;
		// The download message is delayed by 1 * 1000 = 1000 ms.
		uploadHandler.sendEmptyMessageDelayed (6, 1 * 1000);
	}

	final boolean isExceedMaxCount() {
		LogUtil.infoToFile(context, TAG, "isExceedMaxCount = " + failureCount);
		// True at five or more: counts 0 to 4 give false, and the fifth consecutive failure gives
		// true.
		return (failureCount >= 5);
	}

	/**
	 * A true argument resets the counter; false adds one failure.
	 */
	void updateFailureCount(final boolean b) {
		LogUtil.info(TAG, "count = " + failureCount + ", b = " + b);
		if (b) {
			resetFailureCount();
		} else {
			addFailureCount();
		}
	}

	private void addFailureCount() {
		LogUtil.info(TAG, "addCount");
		++failureCount;
	}

	private void resetFailureCount() {
		LogUtil.info(TAG, "reCount");
		failureCount = 0;
	}
}
