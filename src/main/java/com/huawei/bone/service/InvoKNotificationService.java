/*
 * Prepares a non-clearable notification with a custom RemoteViews layout that opens MainActivity,
 * listens for sport-data broadcasts, starts and binds the app's phone service, and asks DataSyncer
 * to sync the user's data between two date strings. onCreate must run first, since it builds the
 * syncer and the date strings that onStart reads. The connection, receiver, handler and sync
 * callback are built with this service and share its package-private fields. onDestroy undoes the
 * receiver registration and the binding made in onStart.
 */
package com.huawei.bone.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.huawei.bone.R;
import com.huawei.bone.provider.DataSyncer;
import com.huawei.bone.provider.ProfileProvider;
import com.huawei.bone.provider.SyncListener;
import com.huawei.bone.provider.Target;
import com.huawei.bone.ui.MainActivity;
import com.huawei.bone.util.BOneUtil;
import com.huawei.e.a.b.a;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 常驻通知栏的后台服务
 */
public class InvoKNotificationService extends Service {

    String tickerText;

    RemoteViews remoteView;

    NotificationManager notificationManager = null;

    Notification notification = null;

    String dateTag;

    // 运动报表数据同步
    private DataSyncer syncHelper;

    private String todayDate;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd",
            Locale.ENGLISH);

    private ProfileProvider profileProvider;

    private PendingIntent pendingIntent = null;

    /**
     * Recomputed in onCreate as the negation of BOneUtil.getSelectDevice for this service.
     */
    boolean noDeviceSelected = true;

    String previousDate;

    boolean isRunning = false;

    a connector;

    /**
     * One connection object lasts for the service's lifetime, so repeated starts rebind the same
     * object and onDestroy unbinds it.
     */
    private final ServiceConnection serviceConnection = new SyncServiceConnection(
            this);

    private final BroadcastReceiver sportDataReceiver = new SportDataReceiver(
            this);

    Handler handler = new NotifyHandler(this);

    private SyncListener syncCallback = new SyncCallback(this);

    String syncDate;

    String lastSyncDate;

    // 标记服务已停止运行
    void markStopped() {
        isRunning = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();

        // 运动报表数据同步
        syncHelper = new DataSyncer(getApplicationContext(),
                "NotificationService", syncCallback);

        noDeviceSelected = !BOneUtil.getSelectDevice(this);

        profileProvider = new ProfileProvider(getApplicationContext());

        long tDateTime = Long.parseLong(dateFormat.format(new Date()));

        // previousDate is today's yyyyMMdd value minus one, e.g. digits ending in 15 give digits
        // ending in 14; both strings are fixed here and reused by every later start.
        previousDate = String.valueOf(tDateTime - 1L);
        todayDate = String.valueOf(tDateTime);
    }

    @Override
    public void onDestroy() {
        // One unregister or unbind drops the receiver or connection however many starts made it.
        this.unregisterReceiver(sportDataReceiver);
        this.unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        isRunning = true;
        long when = System.currentTimeMillis();
        // Each start replaces notification and remoteView, so the helper objects read the newest
        // pair.
        notification = new Notification(R.drawable.ic_launcher, tickerText,
                when);
        // Add content view to notification
        remoteView = new RemoteViews(getPackageName(), R.layout.notibone);
        notification.contentView = remoteView;

        Intent launchIntent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, launchIntent, 0);
        notification.contentIntent = contentIntent;
        // Assignment, not OR, so FLAG_NO_CLEAR is the only flag set.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);

        IntentFilter intentFilter = new IntentFilter(
                "android.com.huawei.bone.NOTIFY_SPORT_DATA");
        this.registerReceiver(sportDataReceiver, intentFilter);
        Intent mIntent = new Intent("action_bind_health_phone_service");
        // A service intent must be explicit: the phone service is this app's own.
        mIntent.setPackage(getPackageName());
        // Starting before binding keeps the phone service running on its own, so the unbind in
        // onDestroy does not end it merely by removing this binding.
        this.startService(mIntent);
        this.bindService(mIntent, serviceConnection, BIND_AUTO_CREATE);

        // 运动报表数据同步
        if (syncHelper != null) {
            String userID = BOneUtil
                    .getUserID(InvoKNotificationService.this
                            .getBaseContext());

            syncHelper.syncData(userID, previousDate, todayDate);
        }

    }

    /**
     * Returns 10 * 1000 = 10000 unless the profile provider exists and holds a Target for the
     * current user; then that target's syncInterval is returned as stored, even if zero or
     * negative.
     */
    public final int getSyncInterval() {
        int time = 10 * 1000;

        if (profileProvider != null) {

            String userID = BOneUtil.getUserID(getApplicationContext());

            Target profile = profileProvider.getTarget(userID);

            if (profile != null) {
                time = profile.syncInterval;
            }
        }
        return time;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The base implementation forwards to the deprecated onStart, which is where all
        // start-time setup happens.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

}
