/*
 * Shares the signed-in user's sport and sleep records on a dedicated handler thread. onCreate
 * starts that thread with a ShareHandler and registers a local receiver for the share start and
 * finish actions. Each start command stores the intent flags, queries both record lists on the
 * calling thread and creates a fresh DataShareTask. Only then does it post MSG_SHARE, so the lists
 * and the task are in place before the handler sees the message. onDestroy unregisters the
 * receiver, stops the looper and drops the task.
 */
package com.huawei.bone.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.HealthRecordDao;
import com.huawei.bone.db.MobileSportDatasDao;
import com.huawei.bone.db.SleepData;
import com.huawei.bone.db.SportData;
import com.huawei.bone.provider.DataShareTask;
import com.huawei.common.util.LogUtil;

import java.util.ArrayList;

/**
 * Share2HealthService.
 */
public class Share2HealthService extends Service {
    Context context;

    ShareHandler syncHandler;

    DataShareTask shareTask;

    /**
     * Static, so the time of the latest share start outlives a service instance; it is set just
     * before each share is posted.
     */
    static long lastShareTime = 0;

    /**
     * Static copy of the latest start intent's flags, logged as the product.
     */
    static int shareFlags;

    private Looper handlerLooper = null;

    ArrayList<SportData> sportRecords = new ArrayList<SportData>();

    ArrayList<SleepData> healthRecords = new ArrayList<SleepData>();

    private BroadcastReceiver shareReceiver = new ShareReceiver(this);

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.info("Share2HealthService", new String[] { "onCreate" });
        context = this.getApplicationContext();

        // get a thread.
        if (handlerLooper == null) {
            // handlerLooper is null on a new instance, so this runs once per instance, and
            // onDestroy's quit ends the same thread.
            HandlerThread thread = new HandlerThread("share data thread");
            thread.start();
            handlerLooper = thread.getLooper();
            syncHandler = new ShareHandler(this, handlerLooper);
        }
        IntentFilter mIntentFilter = new IntentFilter("action_share_data_finish");
        mIntentFilter.addAction("action_share_data_start");
        // Registered with the application context and unregistered in onDestroy with the same one.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(shareReceiver, mIntentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info("Share2HealthService", new String[] { "share health service onDestroy()" });
        LogUtil.info(context, "Share2HealthService", new String[] { "share health service onDestroy()" });
        LocalBroadcastManager.getInstance(context).unregisterReceiver(shareReceiver);

        if (null != handlerLooper) {
            // Quitting drops messages not yet handled, so a queued MSG_SHARE may never run.
            handlerLooper.quit();
        }

        shareTask = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            // A null intent is logged and answered with START_REDELIVER_INTENT, without starting a
            // share.
            int ret = Service.START_REDELIVER_INTENT;
            LogUtil.error("Share2HealthService", new String[] { "onStartCommand: intent is null, startId = " + startId });
            LogUtil.error(context, "Share2HealthService",
                    new String[] { "onStartCommand: intent is null, startId = " + startId });
            return ret;
        }

        LogUtil.info("Share2HealthService",
                new String[] { "onStartCommand: intent = " + intent + ", startId = " + startId });
        LogUtil.info(context, "Share2HealthService",
                new String[] { "onStartCommand: intent = " + intent + ", startId = " + startId });
        prepareShare(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void prepareShare(Intent intent) {

        shareFlags = intent.getFlags();
        // Both lists are replaced, not appended to, on every command, each read for the user id
        // stored at that moment.
        sportRecords = querySportRecords();
        healthRecords = queryHealthRecords();
        startShare();
    }

    private void startShare() {
        lastShareTime = System.currentTimeMillis();
        LogUtil.info("Share2HealthService", new String[] { "shareData() start sync to health. product=" + shareFlags });

        // A new DataShareTask per command; the previous one is dropped.
        shareTask = new DataShareTask(context);
        syncHandler.sendEmptyMessage(ShareHandler.MSG_SHARE);
    }

    /**
     * querySportRecords.
     * 
     * @return sportRecords ArrayList of SportData
     */
    private ArrayList<SportData> querySportRecords() {
        MobileSportDatasDao sportDao = new MobileSportDatasDao(context);
        return sportDao.queryByUserId(BOneDBUtil.getUserIDFromDB(context));
    }

    /**
     * queryHealthRecords.
     * 
     * @return healthRecords ArrayList of SleepData
     */
    private ArrayList<SleepData> queryHealthRecords() {
        HealthRecordDao recordDao = new HealthRecordDao(context);
        return recordDao.queryByUserId(BOneDBUtil.getUserIDFromDB(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
