/*
 * Keeps motion-path sport records in step with a cloud store: it uploads pending local records,
 * then downloads the last ten days of records from the cloud. A private handler thread restarts
 * the service every 30 to 90 minutes. A connectivity receiver also restarts it on Wi-Fi when the
 * last successful download is over six hours old. Each start that finds the user logged in, Wi-Fi
 * connected and the cloud switch on posts one sync to the handler, which spawns a worker thread:
 * download runs only when nothing is pending or after a successful upload. Records are converted
 * between the local MotionPath form and the cloud MotionPathDetail form in both directions.
 */
package com.huawei.healthcloud.cardui.amap.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.SportDataRecord;
import com.huawei.common.log.Logger;
import com.huawei.common.util.PreferenceUtil;
import com.huawei.healthcloud.cardui.NetWorkUtil;
import com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper;
import com.huawei.healthcloud.cardui.cloud.callback.ICloudOperationResult;
import com.huawei.healthcloud.cardui.cloud.mgr.HWCloudMgr;
import com.huawei.healthcloud.cardui.model.Location;
import com.huawei.healthcloud.cardui.model.MotionPathDetail;
import com.huawei.healthcloud.dataengine.android.proto.util.MotionTimeLineUtil;
import com.huawei.kidwatch.common.lib.utils.DateUtil;
import com.huawei.kidwatch.common.lib.utils.NumberUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SynCloudService extends Service {
    public static final String ACTION_LOOPER_START_SERVICE = "ACTION_LOOPER_START_SERVICE";
    /**
     * One hour in milliseconds; the base delay to which looperStartService adds a random offset.
     */
    private static final int DELAY_MILLIS = 3600000;
    /**
     * Six hours in milliseconds; the connectivity receiver starts a sync only when the last
     * successful download is older than this.
     */
    private static final int DELAY_MILLIS_SIX = 21600000;
    /**
     * Download window: getMotionpathFromCloud asks for records from this many days before now up
     * to now.
     */
    private static final long DOWNLOAD_DATA_DAYS_COUNT = 10;
    private static final int DOWNLOAD_DATA_QUERRY_TYPE_APP = 2;
    /**
     * Cloud sport-type codes produced by convertSportType and read back by convertSubType.
     */
    private static final int SPORT_CYCLE = 3;
    private static final int SPORT_RUN = 4;
    private static final int SPORT_WALK = 5;
    private static final String TAG = "SynCloudService";
    /**
     * Status written to local records once the cloud holds them, both after an upload and for
     * records saved from a download.
     */
    private static final int UPLOAD_STATUS_UPLOADED = 1;
    /**
     * Application context set in onCreate and read by the static receiver and by worker threads;
     * it is null until the service has been created.
     */
    static Context mContext = null;
    /**
     * True from the moment a sync task is posted until that task starts, so repeated start
     * commands queue at most one task.
     */
    private static boolean mIsRunNext = false;
    private BroadcastReceiver mBatInfoReceiver;
    Handler mHandler = null;
    private Looper mServiceLooper;
    private HandlerThread mThread;
    /**
     * Consecutive failure counters for upload and download; each resets to zero on success or
     * after the fourth failed attempt.
     */
    int failCountAdd = 0;
    int failCountGet = 0;
    /**
     * Timer task posted to mHandler; it starts the service with the loop extra and rearms itself
     * through startLooperStartService, so the cycle continues while the handler thread lives.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            Logger.debug(SynCloudService.TAG, new String[]{"==run===="});
            SynCloudService.this.startLooperStartService();
        }
    };

    /**
     * Holds the service only through a weak reference, so the registered receiver does not keep it
     * strongly reachable; once the service is collected, broadcasts are ignored.
     */
    static class MyBroadcastReceiver extends BroadcastReceiver {
        private final WeakReference<SynCloudService> mService;

        public MyBroadcastReceiver(SynCloudService synCloudService) {
            this.mService = new WeakReference(synCloudService);
        }

        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                Logger.debug(SynCloudService.TAG, new String[]{"onReceive intent null"});
                return;
            }
            final SynCloudService synCloudService = (SynCloudService) this.mService.get();
            if (synCloudService == null) {
                return;
            }
            // Every connectivity change is checked, but a sync is considered only when Wi-Fi is
            // connected and the cloud switch is on.
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                Logger.debug(SynCloudService.TAG, new String[]{"MyBroadcastReceiver wifi connected status = " + NetWorkUtil.isWifiConnected(SynCloudService.mContext) + ",cloud switch status = " + PreferenceUtil.isCloudSwitchOn(SynCloudService.mContext)});
                if (NetWorkUtil.isWifiConnected(SynCloudService.mContext) && PreferenceUtil.isCloudSwitchOn(SynCloudService.mContext)) {
                    // The preference read and time check run on the service's handler thread
                    // rather than on the broadcast thread.
                    synCloudService.mHandler.post(new Runnable() {
                        public void run() {
                            Logger.debug(SynCloudService.TAG, new String[]{"onReceive run"});
                            String userIDFromDB = BOneDBUtil.getUserIDFromDB(SynCloudService.mContext);
                            String lastSyncTimeValue = PreferenceUtil.getString(SynCloudService.mContext, userIDFromDB + "_LAST_SYNC_TIME_SPORT_TRACK");
                            long lastSyncTime = NumberUtil.parseLong(lastSyncTimeValue);
                            Logger.debug(SynCloudService.TAG, new String[]{"MyBroadcastReceiver lastSyncTime = " + lastSyncTime});
                            // Math.abs also treats a stored time in the future as stale. Example:
                            // a last sync seven hours ago gives 25,200,000 ms, above 21,600,000,
                            // so a start is sent; five hours ago gives 18,000,000 and nothing
                            // happens.
                            if (Math.abs(System.currentTimeMillis() - lastSyncTime) > SynCloudService.DELAY_MILLIS_SIX) {
                                synCloudService.startLooperStartService();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The handler thread and mHandler must exist before looperStartService posts to it and before
     * the receiver can fire, and mContext must be set before either runs, so this order matters.
     */
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, new String[]{"==onCreate===="});
        this.mThread = new HandlerThread(TAG);
        this.mThread.start();
        this.mServiceLooper = this.mThread.getLooper();
        this.mHandler = new Handler(this.mServiceLooper);
        initContext(getApplicationContext());
        looperStartService();
        registerReceiverConnectivityChange();
    }

    private static void initContext(Context context) {
        mContext = context;
    }

    private void registerReceiverConnectivityChange() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.mBatInfoReceiver = new MyBroadcastReceiver(this);
        Logger.debug(TAG, new String[]{"==registerReceiver mBatInfoReceiver====="});
        getApplicationContext().registerReceiver(this.mBatInfoReceiver, intentFilter);
    }

    /**
     * Only intents with ACTION_LOOPER_START_SERVICE set to true can trigger a sync; a null intent
     * or a missing extra returns 1, which is START_STICKY.
     */
    public int onStartCommand(Intent intent, int i, int i2) {
        Logger.debug(TAG, new String[]{"==onStartCommand===="});
        if (intent == null) {
            return 1;
        }
        Logger.debug(TAG, new String[]{"==onStartCommand====extra = " + intent.getBooleanExtra(ACTION_LOOPER_START_SERVICE, false)});
        if (!intent.getBooleanExtra(ACTION_LOOPER_START_SERVICE, false)) {
            return 1;
        }
        boolean loginState = BOneDBUtil.getLoginState(mContext);
        boolean isWifiConnected = NetWorkUtil.isWifiConnected(mContext);
        boolean cloudSwitchOn = PreferenceUtil.isCloudSwitchOn(mContext);
        Logger.debug(mContext, TAG, new String[]{"onStartCommand(): bWebSwitch=" + loginState + ", bWifiConnected = " + isWifiConnected + ", bCloudSwitchStatus = " + cloudSwitchOn});
        // If any of the three conditions fails, this cycle is skipped, and the timer set earlier
        // stays pending.
        if (!(loginState && isWifiConnected && cloudSwitchOn)) {
            return super.onStartCommand(intent, i, i2);
        }
        // A second start arriving before the posted task runs sees the flag set and posts nothing.
        if (!isRunNext()) {
            setRunNext(true);
            this.mHandler.post(new Runnable() {
                public void run() {
                    Logger.debug(SynCloudService.TAG, new String[]{"onStartCommand run() "});
                    long currentTimeMillis = System.currentTimeMillis();
                    // Clearing the flag before the sync lets a later start queue the next run even
                    // while this run's worker thread is still busy.
                    SynCloudService.this.setRunNext(false);
                    SynCloudService.this.onHandle();
                    Logger.debug(SynCloudService.TAG, new String[]{"onStartCommand time = " + (System.currentTimeMillis() - currentTimeMillis)});
                }
            });
        }
        return super.onStartCommand(intent, i, i2);
    }

    private synchronized boolean isRunNext() {
        return mIsRunNext;
    }

    final synchronized void setRunNext(boolean z) {
        mIsRunNext = z;
    }

    /**
     * Starts the asynchronous sync and then rearms the timer, so the next periodic start is
     * measured from this run.
     */
    final void onHandle() {
        Logger.debug(TAG, new String[]{"==onHandle===="});
        synCloud();
        looperStartService();
    }

    /**
     * Runs on a new thread so the handler thread stays free; download follows directly when
     * nothing is pending, or through the upload callback after a successful upload.
     */
    private void synCloud() {
        Logger.debug(TAG, new String[]{"==synCloud===="});
        new Thread(new Runnable() {
            public void run() {
                List<SportDataRecord> uploadSportData = SportDataOperateHelper.getUploadSportData(SynCloudService.mContext);
                if (uploadSportData == null || uploadSportData.size() < 1) {
                    Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"modList null"});
                    SynCloudService.this.downloadMotionPath();
                    return;
                }
                SynCloudService.this.uploadMotionPath(uploadSportData);
            }
        }).start();
    }

    /**
     * Each record contributes at most the first MotionPath parsed from its stored data; records
     * that parse to nothing or to a null first entry add no detail, and the full record list is
     * passed on for marking.
     */
    final void uploadMotionPath(final List<SportDataRecord> list) {
        Logger.debug(mContext, TAG, new String[]{"Enter uploadMotionPath()"});
        List<MotionPathDetail> motionPathDetails = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MotionPath[] motionPaths = MotionTimeLineUtil.parseMotionPathArray(list.get(i).getMotionPathData());
            if (motionPaths != null && motionPaths.length >= 1) {
                MotionPath motionPath = motionPaths[0];
                if (motionPath != null) {
                    motionPathDetails.add(convertMotionData(motionPath));
                }
            }
        }
        final HWCloudMgr instance = HWCloudMgr.getInstance(mContext);
        addMotionpathToCloud(instance, motionPathDetails, list);
    }

    /**
     * Sends all details in one call. On success every record gets UPLOAD_STATUS_UPLOADED and is
     * saved, then the download starts. On failure the same lists are resent: failCountAdd goes 1,
     * 2, 3 with a retry each time, and on the fourth failure it resets to 0 and stops, so there
     * are at most four attempts and no download.
     */
    final void addMotionpathToCloud(final HWCloudMgr cloudMgr, final List<MotionPathDetail> list, final List<SportDataRecord> records) {
        cloudMgr.addMotionPath(list, new ICloudOperationResult<Boolean>() {
            public void operationResult(Boolean bool, String str, boolean z) {
                if (z) {
                    SynCloudService.this.failCountAdd = 0;
                    Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==addMotionpathToCloud sucess===="});
                    for (int i = 0; i < records.size(); i++) {
                        SportDataRecord record = records.get(i);
                        record.setUploadStatus(SynCloudService.UPLOAD_STATUS_UPLOADED);
                        SportDataOperateHelper.updateSportData(SynCloudService.mContext, record);
                    }
                    SynCloudService.this.downloadMotionPath();
                    return;
                }
                SynCloudService.this.failCountAdd = SynCloudService.this.failCountAdd + 1;
                Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==addMotionpathToCloud failure====failCountAdd = " + SynCloudService.this.failCountAdd});
                if (SynCloudService.this.failCountAdd < 4) {
                    SynCloudService.this.addMotionpathToCloud(cloudMgr, list, records);
                } else {
                    SynCloudService.this.failCountAdd = 0;
                }
            }
        });
    }

    /**
     * Builds the cloud form of one path. The device code comes from the per-user preference keyed
     * by user ID plus _DEVICECODE_SPORT_TRACK, the same key the download reads. The time zone is
     * always sent as +0800.
     */
    private MotionPathDetail convertMotionData(MotionPath motionPath) {
        MotionPathDetail motionPathDetail = new MotionPathDetail();
        motionPathDetail.setStartTime(motionPath.getStartTime());
        motionPathDetail.setEndTime(motionPath.getEndTime());
        motionPathDetail.setRecordId(motionPath.getRecordId());
        String str = BOneDBUtil.getUserIDFromDB(mContext) + "_DEVICECODE_SPORT_TRACK";
        Logger.debug(mContext, TAG, new String[]{"==convertMotionData deviceCode = " + PreferenceUtil.getString(mContext, str)});
        motionPathDetail.setDeviceCode(NumberUtil.parseLong(PreferenceUtil.getString(mContext, str)));
        motionPathDetail.setTimeZone("+0800");
        motionPathDetail.setSportType(convertSportType(motionPath.getSportType()));
        List<Location> locations = new ArrayList<>();
        // Each location array is read as latitude, longitude, altitude at indices 0 to 2, the
        // layout getLbsData writes back on download.
        for (Map.Entry entry : motionPath.getLbsDataMap().entrySet()) {
            long longValue = ((Long) entry.getKey()).longValue();
            double[] lbs = (double[]) entry.getValue();
            Location location = new Location();
            location.setTimestamp(longValue);
            location.setLatitude(lbs[0]);
            location.setLongitude(lbs[1]);
            location.setAltitude(lbs[2]);
            locations.add(location);
        }
        motionPathDetail.setLocation(locations);
        motionPathDetail.setTotalCalories(motionPath.getTotalCalories());
        motionPathDetail.setTotalDistance(motionPath.getTotalDistance());
        motionPathDetail.setTotalTime(motionPath.getTotalTime());
        motionPathDetail.setTotalSteps(motionPath.getTotalSteps());
        motionPathDetail.setPaceMap(convertStringPace(motionPath.getPaceMap()));
        return motionPathDetail;
    }

    /**
     * Maps local sport types to cloud codes: 259 becomes 3 (SPORT_CYCLE), 257 becomes 5
     * (SPORT_WALK), and every other value, 258 included, becomes 4 (SPORT_RUN).
     */
    private int convertSportType(int i) {
        if (i == 259) {
            i = 3;
        } else if (i != 258 && i == 257) {
            i = 5;
        } else {
            i = 4;
        }
        Logger.debug(true, TAG, new String[]{"convertSubType sportType = " + i});
        return i;
    }

    /**
     * Copies the pace map with keys turned into decimal strings, e.g. key 5 becomes "5" with the
     * same value; a null or empty input yields an empty map, not null.
     */
    private Map<String, Float> convertStringPace(Map<Integer, Float> map) {
        Map<String, Float> hashMap = new HashMap<>();
        if (hashMap.size() > 0) {
            hashMap.clear();
        }
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<Integer, Float> entry : map.entrySet()) {
                hashMap.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        }
        return hashMap;
    }

    /**
     * Runs the download on its own thread; it is reached from the worker in synCloud or from the
     * upload success callback.
     */
    final void downloadMotionPath() {
        Logger.debug(mContext, TAG, new String[]{"Enter downloadMotionPath()"});
        new Thread(new Runnable() {
            public void run() {
                HWCloudMgr instance = HWCloudMgr.getInstance(SynCloudService.mContext);
                SynCloudService.this.getMotionpathFromCloud(instance);
            }
        }).start();
    }

    /**
     * Requests records from ten days before now up to now, with query type 2 and the stored device
     * code. Each retry recomputes the time window, because this method calls itself again.
     */
    final void getMotionpathFromCloud(final HWCloudMgr cloudMgr) {
        final long currentTimeMillis = System.currentTimeMillis();
        long startTime = DateUtil.getTimeBeforeDays(currentTimeMillis, DOWNLOAD_DATA_DAYS_COUNT);
        final String userIDFromDB = BOneDBUtil.getUserIDFromDB(mContext);
        final String deviceCodeKey = userIDFromDB + "_DEVICECODE_SPORT_TRACK";
        final long deviceCode = NumberUtil.parseLong(PreferenceUtil.getString(mContext, deviceCodeKey));
        Logger.debug(mContext, TAG, new String[]{"==getMotionpathFromCloud deviceCode = " + PreferenceUtil.getString(mContext, deviceCodeKey)});
        cloudMgr.getMotionPath(startTime, currentTimeMillis, 2, deviceCode, new ICloudOperationResult<Boolean>() {
            public void operationResult(Boolean bool, String str, boolean z) {
                if (z) {
                    SynCloudService.this.failCountGet = 0;
                    Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud sucess====text = " + str});
                    String valueOf = String.valueOf(System.currentTimeMillis());
                    Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud sucess====lastSyncTime = " + valueOf});
                    // A successful response stamps the per-user last sync time that the
                    // connectivity receiver compares against, even when the body holds no records.
                    PreferenceUtil.putString(SynCloudService.mContext, userIDFromDB + "_LAST_SYNC_TIME_SPORT_TRACK", valueOf);
                    Gson gson = new Gson();
                    // The body is first read as a generic map. The detailInfos value is then
                    // serialized back to JSON and parsed again as List<MotionPathDetail> so Gson
                    // binds the typed fields.
                    Map<String, Object> map = (Map<String, Object>) gson.fromJson(str, new TypeToken<Map<String, Object>>() {
                    }.getType());
                    if (map != null) {
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            // Only the detailInfos entry is processed; the callback returns right
                            // after it, so later keys are never examined.
                            if ("detailInfos".equals(entry.getKey())) {
                                String json = gson.toJson(entry.getValue());
                                if (json != null) {
                                    Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud sucess====strDatas = " + json});
                                    List list = (List) gson.fromJson(json, new TypeToken<List<MotionPathDetail>>() {
                                    }.getType());
                                    if (list != null) {
                                        Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud sucess====values = " + list});
                                        Iterator it = list.iterator();
                                        while (it.hasNext()) {
                                            MotionPathDetail motionPathDetail = (MotionPathDetail) it.next();
                                            Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud sucess====detail = " + motionPathDetail});
                                            // Downloaded records are saved with the same status
                                            // that a successful upload writes.
                                            SportDataOperateHelper.saveSportData(SynCloudService.mContext, SynCloudService.this.convertMotionPath(motionPathDetail), SynCloudService.UPLOAD_STATUS_UPLOADED);
                                        }
                                    } else {
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                        return;
                    }
                    return;
                }
                Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==downloadMotionPathData failure===="});
                SynCloudService.this.failCountGet = SynCloudService.this.failCountGet + 1;
                Logger.debug(SynCloudService.mContext, SynCloudService.TAG, new String[]{"==getMotionpathFromCloud failure====failCountGet = " + SynCloudService.this.failCountGet});
                // Same retry rule as upload: at most four attempts, then the counter resets to 0
                // and nothing more happens until the next start.
                if (SynCloudService.this.failCountGet < 4) {
                    SynCloudService.this.getMotionpathFromCloud(cloudMgr);
                } else {
                    SynCloudService.this.failCountGet = 0;
                }
            }
        });
    }

    /**
     * Rebuilds a local MotionPath from a cloud detail. It uses the current user's ID parsed as a
     * long, a fixed data source value of 1024 and no extra data. Without locations, the LBS map is
     * left unset.
     */
    final MotionPath convertMotionPath(MotionPathDetail motionPathDetail) {
        MotionPath motionPath = new MotionPath();
        String userIDFromDB = BOneDBUtil.getUserIDFromDB(mContext);
        motionPath.setStartTime(motionPathDetail.getStartTime());
        motionPath.setEndTime(motionPathDetail.getEndTime());
        motionPath.setRecordId(motionPathDetail.getRecordId());
        motionPath.setTimeZone(motionPathDetail.getTimeZone());
        motionPath.setSportType(convertSubType(motionPathDetail.getSportType()));
        motionPath.setTotalCalories(motionPathDetail.getTotalCalories());
        motionPath.setTotalSteps(motionPathDetail.getTotalSteps());
        motionPath.setUserId(NumberUtil.parseLong(userIDFromDB));
        List<Location> location = motionPathDetail.getLocation();
        if (location != null) {
            motionPath.setLbsDataMap(getLbsData(location));
        }
        motionPath.setTotalDistance(motionPathDetail.getTotalDistance());
        motionPath.setTotalTime(motionPathDetail.getTotalTime());
        motionPath.setDataSource(1024);
        motionPath.setExtraData(null);
        motionPath.setPaceMap(convertIntegerPace(motionPathDetail.getPaceMap()));
        return motionPath;
    }

    /**
     * Inverse of convertSportType: 3 becomes 259, 5 becomes 257, and anything else, 4 included,
     * becomes 258.
     */
    private int convertSubType(int i) {
        if (i == 3) {
            i = 259;
        } else if (i != 4 && i == 5) {
            i = 257;
        } else {
            i = 258;
        }
        Logger.debug(true, TAG, new String[]{"convertSubType subType = " + i});
        return i;
    }

    /**
     * Parses each pace key back to an int with NumberUtil.parseInt, e.g. "5" becomes 5; a null or
     * empty map gives an empty result.
     */
    private Map<Integer, Float> convertIntegerPace(Map<String, Float> map) {
        Map<Integer, Float> hashMap = new HashMap<>();
        if (hashMap.size() > 0) {
            hashMap.clear();
        }
        if (!(map == null || map.isEmpty())) {
            for (Map.Entry<String, Float> entry : map.entrySet()) {
                hashMap.put(Integer.valueOf(NumberUtil.parseInt(entry.getKey())), entry.getValue());
            }
        }
        return hashMap;
    }

    /**
     * Builds the map from timestamp to latitude, longitude and altitude that convertMotionData
     * reads; if two locations share a timestamp, the later one in the list replaces the earlier.
     */
    private Map<Long, double[]> getLbsData(List<Location> list) {
        Map<Long, double[]> hashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // Keyed by each point's timestamp, as the upload sends them.
            Location location = list.get(i);
            hashMap.put(Long.valueOf(location.getTimestamp()), new double[]{location.getLatitude(), location.getLongitude(), location.getAltitude()});
        }
        return hashMap;
    }

    // Reschedules the sync roughly one hour ahead, shifted by a random number of minutes
    private void looperStartService() {
        // Removing any pending copy first keeps only one timer queued, since both onHandle and
        // startLooperStartService call this.
        this.mHandler.removeCallbacks(this.runnable);
        // Math.random is in [0, 1), so the product is in [0, 61) and the sum in [-30, 31); the int
        // cast truncates toward zero, giving whole minutes from -30 to 30.
        int random = (int) (-30.0d + Math.random() * 61.0d);
        Logger.debug(TAG, new String[]{"==looperStartService====random = " + random});
        // Example: random -12 gives -720,000 + 3,600,000 = 2,880,000 ms, or 48 minutes; the total
        // always falls between 30 and 90 minutes.
        this.mHandler.postDelayed(this.runnable, (long) (random * 60 * 1000 + DELAY_MILLIS));
    }

    /**
     * Sends a start intent with the loop extra so that onStartCommand performs the condition
     * checks, then rearms the timer; both the timer task and the receiver use this.
     */
    final void startLooperStartService() {
        Intent intent = new Intent(getApplicationContext(), SynCloudService.class);
        intent.putExtra(ACTION_LOOPER_START_SERVICE, true);
        getApplicationContext().startService(intent);
        looperStartService();
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Quitting the looper stops the handler thread and drops any pending timer or posted sync;
     * worker threads already started keep running.
     */
    public void onDestroy() {
        Logger.debug(TAG, new String[]{"==onDestroy===="});
        super.onDestroy();
        this.mServiceLooper.quit();
    }
}
