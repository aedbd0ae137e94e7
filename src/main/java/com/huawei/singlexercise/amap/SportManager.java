/*
 * Tracks one outdoor workout through a single shared instance. Location fixes arrive through
 * dispatchLocationChanged and are filtered by accuracy. While the status is 2 (set by startSport
 * and resumeSport), each fix extends the route, the distance total, the kilometre markers, the map
 * bounds and a point buffer keyed by fix time. A daemon Timer, created by init and cancelled by
 * clear and stopSport, adds one second of duration per tick in status 2 and pans the map every
 * five seconds. Each tracked fix pushes calorie, pace, speed and distance text to the data-view
 * listeners, and goals loaded from preferences raise at most one notification per run. The buffer
 * is written to the sport record when its size reaches 15, 31, 47 and so on, and again on an
 * effective stop.
 */
package com.huawei.singlexercise.amap;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.RingtoneManager;
import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.huawei.bone.db.MotionPath;
import com.huawei.bone.db.MotionRecord;
import com.huawei.common.util.LogUtil;
import com.huawei.singlexercise.R;
import com.huawei.singlexercise.amap.module.BasePoint;
import com.huawei.singlexercise.amap.module.Calorie;
import com.huawei.singlexercise.amap.module.Participant;
import com.huawei.singlexercise.amap.service.ILocationServiceListener;
import com.huawei.singlexercise.amap.service.ISportDataOperateCallback;
import com.huawei.singlexercise.amap.service.ISportDataViewsListener;
import com.huawei.singlexercise.amap.service.ISportTypeChangeListener;
import com.huawei.singlexercise.amap.utils.MapTrackingSharedPreference;
import com.huawei.singlexercise.amap.utils.MapTrackingUtils;
import com.huawei.singlexercise.amap.utils.TimeUpdater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SportManager implements ISportTypeChangeListener, TimeUpdater {
    static final String TAG = SportManager.class.getSimpleName();
    /**
     * Created lazily by getInstance; it keeps the Context of the first call for its whole life.
     */
    private static SportManager sInstance = null;
    private static Object lock = new Object();
    private static String TIME_FORMAT_DEF = "00:00:00";
    /**
     * Static, so it is shared across instances and survives clear; only onDestory empties it, and
     * every access goes through the class-synchronized methods.
     */
    private static List<ISportDataViewsListener> mSportDataViewsListener = new ArrayList<>();
    private Context mContext = null;
    private Resources mRes = null;
    private Participant mParticipant;
    /**
     * Tracked route points in arrival order; addToTrackingPointsCache adds to it while holding
     * this list's own monitor.
     */
    private List<LatLng> mTrackingPointsCache = new ArrayList<>();
    /**
     * Keys are the kilometre number as text ("1", "2", …); countKmMarker fills it and clear
     * empties it.
     */
    private Map<String, LatLng> mKmMarkersCache = new HashMap<>();
    /**
     * Set on the first tracked fix after a pause, joining the last point before the pause to the
     * new one; the next normal fix clears it.
     */
    private Pair<LatLng, LatLng> mPauseLine = null;
    /**
     * Maps fix time to latitude, longitude and altitude in insertion order. init creates it and
     * clear sets it to null, so a fix whose time was already seen replaces the earlier row instead
     * of adding one.
     */
    private Map<Long, double[]> mMotionPathPointsBuffer = null;
    /**
     * Next kilometre boundary still to be marked; the threshold it stands for is mKmSegment * 1000
     * metres.
     */
    private int mKmSegment = 1;
    /**
     * True from pauseSport until the first tracked fix after it, so that fix adds no distance.
     */
    private boolean mIsNewBegin = false;
    /**
     * clear sets 1, startSport and resumeSport set 2, pauseSport sets 3 and stopSport sets 4; only
     * status 2 records route, distance and duration.
     */
    int mSportStatus = 1;
    private Calorie mCalorie = null;
    /**
     * Running sum of Calorie.getCalorie over tracked fixes; getCalorie shows it and tests the goal
     * against it divided by 1000.
     */
    private float mCalorieValue = 0;
    private String mSportId = null;
    private LatLng mCurrentLocation = null;
    private LatLng mLatestSportLocation = null;
    private BasePoint mStartBasePoint = null;
    /**
     * Located times in ms of the previous and current tracked fix; while either is still 0,
     * getCalorie and getCurrentSpeed skip their per-interval maths.
     */
    private long mLastLoctionTime = 0;
    private long mCurLoctionTime = 0;
    private float mTotalSportDistance = 0;
    /**
     * Metres between the last two tracked fixes; mTotalSportDistance sums these deltas in metres.
     */
    private float mDeltaSportDistance = 0;
    /**
     * Milliseconds, advanced by 1000 per timer tick in status 2 rather than read from the wall
     * clock.
     */
    long mSportDuration = 0L;
    private long mStartSportTime = 0;
    private long mEndSportTime = 0;
    private int mSportType = 0;
    int mGoalType = 0;
    float mGoalValue = 0;
    private int mGpsState = 0;
    /**
     * These start outside any valid degree range, so the first tracked point replaces both the
     * minimum and the maximum on each axis.
     */
    private double mMinLatitude = 1000;
    private double mMinLongitude = 1000;
    private double mMaxLatitude = -1000;
    private double mMaxLongitude = -1000;
    /**
     * Set once the goal notification has been posted and reset only by clear, so each run raises
     * it at most once.
     */
    boolean mSendComNotification = false;
    private IMapViewListener mMapViewListener = null;
    private ILocationServiceListener mLocationServiceListener = null;
    private Timer mTimer;
    private MapTrackingSharedPreference mMapTrackingSp;
    private ISportDataOperateCallback mDataOperateCallback = new ISportDataOperateCallback() {
        @Override
        public void onSuccess(Object obj) {
            LogUtil.info(TAG, "saveSportData", "save sport data successlly.");
        }

        @Override
        public void onFailure(int errorCode, Object obj) {
            LogUtil.debug(TAG, "saveSportData", "failed ot save sport data.");
        }

    };

    /**
     * Implemented by the map screen. Only one is held at a time, and each forwarding method in
     * SportManager does nothing while none is registered.
     */
    public interface IMapViewListener {
        void animateToLocation();

        void drawMapTracking();

        void getMapScreenShot();

        void setLocation(BasePoint basePoint);

        void updateGpsStatus(String gpsStatus);

        void updateMarkers(LatLng latLng);
    }

    /**
     * A fresh instance always has a null mContext, so the given context and its resources are
     * stored. The preferences object must exist before init, because init reads the goal and sport
     * type from it.
     */
    private SportManager(Context context) {
        if (mContext == null) {
            mContext = context;
            mRes = mContext.getResources();
        }
        mMapTrackingSp = new MapTrackingSharedPreference(mContext);
        init();
    }

    /**
     * A null or already-registered listener is only logged. Synchronizing on the class, as remove
     * and copy also do, keeps the list from changing during a copy.
     */
    public static synchronized void addSportDataViewsListener(ISportDataViewsListener callback) {
        if (callback != null && !mSportDataViewsListener.contains(callback)) {
            mSportDataViewsListener.add(callback);
        } else {
            LogUtil.debug(TAG, "failed to add sport data views listener.", "");
        }
    }

    /**
     * Update loops iterate this snapshot, so the class lock is not held during listener calls;
     * adds or removes made meanwhile take effect on the next update.
     */
    private static synchronized List<ISportDataViewsListener> copySportDataViewsListener() {
        return new ArrayList<>(mSportDataViewsListener);
    }

    private void addToTrackingPointsCache(LatLng latLng) {
        synchronized (mTrackingPointsCache) {
            if (latLng != null) {
                mTrackingPointsCache.add(latLng);
                LogUtil.debug(TAG, "addToLatLngCache", latLng.toString() + " add to LatLngCache.");
            }
        }
    }

    final void animateToLocation() {
        if (mMapViewListener != null) {
            mMapViewListener.animateToLocation();
        }
    }

    private void cancelNotification() {
        final String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(ns);
        // Uses the same tag and id 0 as the notify call in sendCompletedNotification, so only the
        // goal notification is removed.
        mNotificationManager.cancel("hwWear.goal.completed", 0);
    }

    /**
     * Places a marker, by linear interpolation along start→end, at each kilometre boundary this
     * segment crosses. It must run before the delta is added to the total. Example: total 950 m,
     * delta 120 m, segment 1 gives 1070 ≥ 1000, so 50 m is needed; marker "1" goes 50/120 of the
     * way along, mKmSegment becomes 2, and the remaining 70 m ends the loop.
     */
    private void countKmMarker(LatLng start, LatLng end) {
        if (mDeltaSportDistance != 0
                && mTotalSportDistance + mDeltaSportDistance >= mKmSegment * 1000.0F) {
            double countLongitude = start.longitude;
            double countLatitude = start.latitude;
            float countDeltaDistance = mDeltaSportDistance;
            // Metres from start to the next boundary; each later pass steps a further 1000 m from
            // the previous marker.
            float countSportDistance = mKmSegment * 1000.0F - mTotalSportDistance;
            do {
                countLongitude += countSportDistance * (end.longitude - start.longitude)
                        / mDeltaSportDistance;
                countLatitude += countSportDistance * (end.latitude - start.latitude)
                        / mDeltaSportDistance;
                mKmMarkersCache.put(String.valueOf(mKmSegment), new LatLng(countLatitude,
                        countLongitude));
                mKmSegment++;
                countDeltaDistance -= countSportDistance;
                countSportDistance = 1000;
            } while (countDeltaDistance >= 1000);
        }
    }

    private void countSportDistance(LatLng startLatLng, LatLng endLatLng) {
        if (startLatLng == null || endLatLng == null) {
            return;
        }
        // The delta is set before countKmMarker reads it, and the total grows only afterwards, so
        // countKmMarker sees the distance as it stood before this segment.
        mDeltaSportDistance = AMapUtils.calculateLineDistance(startLatLng, endLatLng);
        countKmMarker(startLatLng, endLatLng);
        mTotalSportDistance += mDeltaSportDistance;
    }

    private void drawMapTracking() {
        if (mMapViewListener != null) {
            mMapViewListener.drawMapTracking();
        }
    }

    private String getHeardRate() {
        return "---";
    }

    /**
     * Double-checked creation; any context passed after the first call is ignored.
     */
    public static SportManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (lock) {
                if (sInstance == null) {
                    sInstance = new SportManager(context);
                }
            }
        }
        return sInstance;
    }

    private void getMapScreenShot() {
        if (mMapViewListener != null) {
            mMapViewListener.getMapScreenShot();
        }
    }

    private void initCalorie() {
        // Without a participant, a default one built from fixed values is used. The model is bound
        // to the current sport type, which onSportTypeChanged can later change.
        if (mParticipant == null) {
            mParticipant = new Participant(1, 70.0F);
        }
        mCalorie = new Calorie(mParticipant, mSportType);
    }

    /**
     * dispatchLocationChanged calls this only in status 1 and 2. Status 1 just moves the marker to
     * the current location; status 2 also refreshes the data views, puts the marker on the latest
     * tracked point and redraws the route.
     */
    private void notifyUpdate(float altitude) {
        switch (mSportStatus) {
            case 1:
            case 3:
                updateMarkers(mCurrentLocation);
                break;
            case 2:
                updateDataViews(altitude);
                updateMarkers(mLatestSportLocation);
                drawMapTracking();
                break;
        }
    }

    public static synchronized void removeSportDataViewsListener(
            ISportDataViewsListener callback) {
        // A null or unregistered listener is only logged.
        if (callback != null && mSportDataViewsListener.contains(callback)) {
            mSportDataViewsListener.remove(callback);
        } else {
            LogUtil.debug(TAG, "failed to remove sport data views listener.", "");
        }
    }

    /**
     * Cancelling stops both tasks scheduled by init; nulling the field lets the next init build a
     * new Timer.
     */
    private void resetTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    private void saveLocationPoints(BasePoint basePoint, LatLng latLng) {
        // After clear the buffer is null and nothing is stored until init runs again.
        if (mMotionPathPointsBuffer != null) {
            mMotionPathPointsBuffer.put(basePoint.getLocatedTime(), new double[] {
                    latLng.latitude, latLng.longitude, basePoint.getAltitude()
            });
            // The low four bits are all set at sizes 15, 31, 47…, so the record is saved and a
            // screenshot is requested once per 16 rows. Pause rows count too, while a repeated fix
            // time replaces a row without growing the size.
            if ((mMotionPathPointsBuffer.size() & 15) == 15) {
                saveSportData();
                getMapScreenShot();
            }
        }
    }

    /**
     * Keeps the run among the sport records that the day's list shows: the first save stores it,
     * later ones update the record of the same start. Walk, run and bike (1, 2, 3) are kept as the
     * records count them (257, 258, 259), other sports as 0; calories are kept times 1000.
     */
    private synchronized void saveSportData() {
        // The end time is refreshed on every save, so an updated record covers the run up to now.
        mEndSportTime = System.currentTimeMillis();
        int sportType = mSportType >= 1 && mSportType <= 3 ? 256 + mSportType : 0;
        // The buffer is copied into a new map, so the helper works on a snapshot while fixes keep
        // arriving. Duration is floored to whole seconds in ms (65432 gives 65000), and distance
        // is truncated to whole metres.
        MotionPath path = com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper.getMotionPath(mContext,
                new LinkedHashMap<Long, double[]>(mMotionPathPointsBuffer), mSportId, mStartSportTime, mEndSportTime,
                null, String.valueOf(sportType), (int) mTotalSportDistance, (int) (mSportDuration / 1000) * 1000,
                String.valueOf((int) mCalorieValue), 0, 0, 0);
        // The lookup uses the start time, so the first save of a run inserts a record and later
        // saves update that same one.
        MotionRecord record = com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper
                .getSportDataByCreatTime(mContext, mStartSportTime);
        if (record == null) {
            com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper.saveSportData(mContext, path);
        } else {
            com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper.updateSportData(mContext, record, path);
        }
    }

    final synchronized void sendCompletedNotification(boolean sendComNotification) {
        // Callers pass mSendComNotification, so true means the notification was already posted;
        // otherwise the flag is set after posting.
        if (sendComNotification) {
            LogUtil.debug(TAG, "has send completed notification already", "----------");
            return;
        }
        final String ns = Context.NOTIFICATION_SERVICE;
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(ns);
        int icon = R.drawable.hw_show_icon_run;
        long when = System.currentTimeMillis();
        String tickerText = mContext.getString(R.string.sport_goal_completed_notification_text);
        Notification notification = new Notification(icon, tickerText, when);
        // Vibration and lights come from the defaults and the sound is the default notification
        // tone. Auto-cancel removes the notification when tapped, and only-alert-once stops a
        // repost from alerting again.
        notification.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE | Notification.FLAG_AUTO_CANCEL;
        notification.sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Context context = mContext.getApplicationContext();
        CharSequence contentTitle = mContext
                .getString(R.string.sport_goal_completed_notification_content_title);
        CharSequence contentText = mContext
                .getString(R.string.sport_goal_completed_notification_content_text);
        // Tapping opens MapTrackingMainActivity; FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent and replaces its extras.
        Intent notificationIntent = new Intent(mContext, MapTrackingMainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, contentTitle, contentText, pendingIntent);

        mNotificationManager.notify("hwWear.goal.completed", 0, notification);
        mSendComNotification = true;
        LogUtil.debug(TAG, "sendCompletedNotification", "TRUE");

    }

    private void setLocation(BasePoint basePoint) {
        if (mMapViewListener != null) {
            mMapViewListener.setLocation(basePoint);
        }
    }

    /**
     * Only tracked fixes in status 2 reach this, so getLatLngBounds spans the recorded route and
     * not idle positions.
     */
    private void updateLatLngBounds(LatLng currentLatlng) {
        double latitude = currentLatlng.latitude;
        double longitude = currentLatlng.longitude;
        if (latitude < mMinLatitude) {
            mMinLatitude = latitude;
        }
        if (latitude > mMaxLatitude) {
            mMaxLatitude = latitude;
        }
        if (longitude < mMinLongitude) {
            mMinLongitude = longitude;
        }
        if (longitude > mMaxLongitude) {
            mMaxLongitude = longitude;
        }
    }

    private void updateMarkers(LatLng latLng) {
        if (mMapViewListener != null) {
            mMapViewListener.updateMarkers(latLng);
            LogUtil.verbose(TAG, "update marker from sport manager", "");
        }
    }

    /**
     * Returns to status 1 and cancels the timer, but keeps the listeners, context and preferences.
     * The point buffer becomes null, so init must run before a new run can buffer points.
     */
    public void clear() {
        if (mTrackingPointsCache != null) {
            mTrackingPointsCache.clear();
        }
        mSportId = null;
        mPauseLine = null;
        mCurrentLocation = null;
        mLatestSportLocation = null;
        mStartBasePoint = null;
        mKmMarkersCache.clear();
        mKmSegment = 1;
        mIsNewBegin = false;
        mSportStatus = 1;
        mTotalSportDistance = 0;
        mSportType = 0;
        mGoalType = 0;
        mGoalValue = 0;
        mSportDuration = 0;
        mDeltaSportDistance = 0;
        mCalorieValue = 0;
        mLastLoctionTime = 0;
        mCurLoctionTime = 0;
        mMinLatitude = 1000;
        mMinLongitude = 1000;
        mMaxLatitude = -1000;
        mMaxLongitude = -1000;
        if (mMotionPathPointsBuffer != null) {
            mMotionPathPointsBuffer = null;
        }
        mStartSportTime = 0;
        mEndSportTime = 0;
        mParticipant = null;
        mCalorie = null;
        mGpsState = 0;
        mSendComNotification = false;

        resetTimer();
    }

    public void dispatchLocationChanged(BasePoint basePoint) {
        // Example: at accuracy 40 with no location yet, the map gets setLocation, status is not 2
        // and the fix passes the 70 limit, so it is accepted. The same fix while tracking, or once
        // a location is known, is dropped. A first fix at accuracy 80 still reaches setLocation
        // but is then dropped by the 70 limit.
        if (basePoint.getAccuracy() > 32.0F) {
            if (mCurrentLocation == null) {
                setLocation(basePoint);
            }
            if (mSportStatus == 2
                    || mCurrentLocation != null) {
                LogUtil.debug(TAG, "dispatchLocationChanged", "accuracy = "
                        + basePoint.getAccuracy() + ", > accuracy limit 32.0");
                return;
            }
        }
        if (basePoint.getAccuracy() > 70.0F) {
            LogUtil.debug(TAG, "dispatchLocationChanged", "accuracy = "
                    + basePoint.getAccuracy() + ", > accuracy idle limit 70.0");
            return;
        }
        LogUtil.debug(TAG, "dispatchLocationChanged", "sport status = " + mSportStatus);
        LatLng currentLatLng = basePoint.getLatlng();
        // Status 3 and 4 have no case, so fixes during a pause or after a stop change nothing.
        switch (mSportStatus) {
            case 1:
                mCurrentLocation = currentLatLng;
                notifyUpdate(basePoint.getAltitude());
                break;
            case 2:
                // The times are shifted before being overwritten, so speed and calories use the
                // interval between this fix and the previous tracked one.
                mLastLoctionTime = mCurLoctionTime;
                mCurLoctionTime = basePoint.getLocatedTime();
                mCurrentLocation = currentLatLng;
                if (mStartBasePoint == null) {
                    mStartBasePoint = basePoint;
                }
                // First fix after a pause: the gap adds no distance, and a pause line joins the
                // last tracked point to this one.
                if (mIsNewBegin) {
                    if (mLatestSportLocation != null) {
                        mPauseLine = new Pair<LatLng, LatLng>(mLatestSportLocation,
                                currentLatLng);
                    }
                    mIsNewBegin = false;
                } else {
                    // On the first fix of a run mLatestSportLocation is null, so
                    // countSportDistance returns without adding distance.
                    countSportDistance(mLatestSportLocation, currentLatLng);
                    mPauseLine = null;
                }

                updateLatLngBounds(currentLatLng);
                // Updated after the distance step so the next fix measures from here. notifyUpdate
                // runs before saveLocationPoints, so the views show this fix before a possible
                // save.
                mLatestSportLocation = currentLatLng;
                addToTrackingPointsCache(currentLatLng);
                notifyUpdate(basePoint.getAltitude());
                saveLocationPoints(basePoint, currentLatLng);
                break;
        }
    }

    /**
     * Needs mCalorie, created by startSport, once two tracked fixes exist. Each call adds the
     * energy for the latest interval, so it should run once per fix; fixes 30000 ms apart give
     * setTime(0.5) minutes.
     */
    public String getCalorie() {
        LogUtil.debug(TAG, "getCalorie", "mLastLoctionTime=" + mLastLoctionTime
                + ", mCurLoctionTime=" + mCurLoctionTime);
        if (mLastLoctionTime != 0 && mCurLoctionTime != 0) {
            mCalorie.setSpeed(getCurrentSpeed());
            mCalorie.setTime((mCurLoctionTime - mLastLoctionTime) / (60 * 1000f));
            mCalorieValue += mCalorie.getCalorie();
            LogUtil.debug(TAG, "update calorie", "mCalorieValue" + mCalorieValue);
            if (!mSendComNotification
                    &&
                    2 == mGoalType
                    && mCalorieValue / 1000 >= mGoalValue) {
                LogUtil.debug(TAG, "Sport Calorie GOAL COMPLETED", "*_*");
                sendCompletedNotification(mSendComNotification);
            }
            // With two fixes the sum divided by 1000 is returned, truncated; before that the raw
            // sum is returned, which is 0 after clear.
            return String.valueOf((int) (mCalorieValue / 1000));
        }
        return String.valueOf((int) (mCalorieValue));
    }

    public LatLng getCurrentLocation() {
        return mCurrentLocation;
    }

    /**
     * @return the current speed
     */
    public float getCurrentSpeed() {
        LogUtil.debug(TAG,
                "getCurrentSpeed",
                "delta distance is " + mDeltaSportDistance + ", prev loc time is "
                        + mLastLoctionTime + ", cur loc time is" + mCurLoctionTime);
        float speed = 0;
        // Both times must be set and must differ, otherwise the speed is 0; the speed covers only
        // the last segment.
        if (mLastLoctionTime != 0 && mCurLoctionTime != 0 && mCurLoctionTime != mLastLoctionTime) {
            // Fractional seconds. Example: 10 m over 4000 ms is 2.5 m/s, which gives 9.0 km/h.
            float timeInSecond = (mCurLoctionTime - mLastLoctionTime) / 1000f;
            float mps = mDeltaSportDistance / timeInSecond;
            speed = (float) (mps * 3.6);
            LogUtil.debug("speed", "mps = " + mps + ", kmph = " + speed, "");
        }
        return speed;
    }

    /**
     * Get an empty formatted time. Used for refresh time view.
     */
    @Override
    public String getDefaultFormattedTime() {
        return TIME_FORMAT_DEF;
    }

    /**
     * Get formatted time.
     */
    @Override
    public String getFormettedTime() {
        // Hours wrap at 100 so they stay two digits. Example: 3725000 ms gives 1 h, 2 min and 5 s,
        // shown as "01:02:05".
        int hour = (int) ((mSportDuration / (1000 * 60 * 60)) % 100);
        int min = (int) ((mSportDuration / (1000 * 60)) % 60);
        int sec = (int) ((mSportDuration / 1000) % 60);
        return new StringBuilder(String.valueOf(MapTrackingUtils.formatTwoDigits(hour))).append(":")
                .append(MapTrackingUtils.formatTwoDigits(min)).append(":")
                .append(MapTrackingUtils.formatTwoDigits(sec)).toString();
    }

    public int getGoalType() {
        return mGoalType;
    }

    public float getGoalValue() {
        return mGoalValue;
    }

    /**
     * Returns the field itself, not a copy; the lock is held only for the return.
     */
    public Map<String, LatLng> getKmMarkerCache() {
        synchronized (mKmMarkersCache) {
            return mKmMarkersCache;
        }
    }

    /**
     * Before any tracked point the corners still hold the values set by clear. If LatLngBounds
     * rejects the corners with IllegalArgumentException, null is returned, so callers must handle
     * null.
     */
    public LatLngBounds getLatLngBounds() {
        LatLngBounds latlngBounds = null;
        try {
            latlngBounds = new LatLngBounds(new LatLng(mMinLatitude, mMinLongitude), new LatLng(
                    mMaxLatitude, mMaxLongitude));
        } catch (IllegalArgumentException exception) {
            LogUtil.error(TAG, "getLatLngBounds", "build latlng bounds failed: illegal argument.");
        }
        return latlngBounds;
    }

    public LatLng getLatestSportLocation() {
        return mLatestSportLocation;
    }

    public Map<Long, double[]> getMotionPathPointsBuffer() {
        return mMotionPathPointsBuffer;
    }

    public Pair<LatLng, LatLng> getPauseLine() {
        return mPauseLine;
    }

    public String getSpeedHour() {
        float sportDistanceByKilo = getSportDistanceByKilo();
        float speeds = 0.0F;
        // Average km/h from the totals; it stays 0.0 until more than 0.01 km is covered. Example:
        // 2.5 km over 1800000 ms (0.5 h) gives "5.0".
        if (sportDistanceByKilo > 0.01) {
            speeds = sportDistanceByKilo / getSportDurationByHour();
        }
        return MapTrackingUtils.getFormattedOneDecimalDataByStr(speeds);
    }

    /**
     * Get the sport distances.
     */
    public float getSportDistance() {
        return mTotalSportDistance;
    }

    public float getSportDistanceByKilo() {
        return mTotalSportDistance / 1000;
    }

    @Override
    public long getSportDuration() {
        return mSportDuration;
    }

    @Override
    public float getSportDurationByHour() {
        return mSportDuration / (60 * 60 * 1000f);
    }

    @Override
    public float getSportDurationByMinute() {
        return mSportDuration / (60 * 1000f);
    }

    @Override
    public long getSportDurationBySecond() {
        return mSportDuration / 1000;
    }

    public String getSportId() {
        return mSportId;
    }

    public int getSportStatus() {
        return mSportStatus;
    }

    public int getSportType() {
        return mSportType;
    }

    public BasePoint getStartBasePoint() {
        return mStartBasePoint;
    }

    /**
     * Returns the live list; code that iterates it while fixes arrive should synchronize on it, as
     * addToTrackingPointsCache does.
     */
    public List<LatLng> getTrackingPointsCache() {
        synchronized (mTrackingPointsCache) {
            return mTrackingPointsCache;
        }
    }

    @Override
    public void increaseSportDuration() {
        // One second per call, matching the 1000 ms period of the timer task that calls it.
        mSportDuration += 1 * 1000;
    }

    public void init() {
        // clear cancels and nulls the timer, so each init builds a new daemon Timer, reloads goal
        // and sport type, and starts an empty buffer.
        clear();
        mGoalType = mMapTrackingSp.getGoalType();
        mGoalValue = mMapTrackingSp.getGoalValue();
        mMotionPathPointsBuffer = new LinkedHashMap<>();

        mSportType = mMapTrackingSp.getSportType();

        if (mTimer == null) {
            mTimer = new Timer(true);
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Fixed-delay every 1000 ms; duration counts only in status 2, so paused
                    // seconds are not counted. The time goal is in minutes: a goal of 30 is
                    // reached at 1800000 ms.
                    if (mSportStatus == 2) {
                        increaseSportDuration();

                        updateSportTimeView();
                        if (!mSendComNotification
                                && 1 == mGoalType
                                && mSportDuration >= mGoalValue * 60.0F * 1000.0F) {
                            LogUtil.debug(TAG, "Sport Time GOAL COMPLETED", "*_*");
                            sendCompletedNotification(mSendComNotification);
                        }
                    }
                }
            }, 0, 1000);

            // Runs at a fixed rate every 5000 ms whatever the status is.
            mTimer.scheduleAtFixedRate(new TimerTask() {

                @Override
                public void run() {
                    animateToLocation();
                }
            }, 0, 5000L);
        } else {
            LogUtil.info(TAG, "timer init", "timer has initialized");
        }
    }

    public void onDestory() {
        clear();
        // Also drops every data-view listener from the static list.
        mSportDataViewsListener.clear();
    }

    @Override
    public void onSportTypeChanged(int sportType) {
        LogUtil.debug(TAG, "onSportTypeChanged", "sport type = " + sportType);
        mSportType = sportType;
        if (mCalorie != null) {
            mCalorie.setSportType(sportType);
        }
    }

    /**
     * mIsNewBegin makes the first fix after resume start a new segment. The row is keyed by the
     * last tracked fix time, so it overwrites that fix's row in place; before any fix, the key is
     * 0.
     */
    public void pauseSport() {
        mSportStatus = 3;
        mIsNewBegin = true;
        if (mMotionPathPointsBuffer != null) {
            mMotionPathPointsBuffer.put(mCurLoctionTime, new double[] {
                    90.0, -80.0, 0.0
            });
        }
    }

    public void registMapViewListener(IMapViewListener listener) {
        mMapViewListener = listener;
    }

    public void registerLocationServiceListener(ILocationServiceListener listener) {
        mLocationServiceListener = listener;
    }

    /**
     * Only the status changes; mIsNewBegin stays as pauseSport left it.
     */
    public void resumeSport() {
        mSportStatus = 2;
    }

    /**
     * Persisted so the next init restores the goal.
     */
    public void setGoal(int goalType, float goalValue) {
        mGoalType = goalType;
        mGoalValue = goalValue;
        mMapTrackingSp.saveGoalType(goalType, goalValue);
    }

    public void setSportStatus(int status) {
        mSportStatus = status;
    }

    public void setSportType(int sportType) {
        mSportType = sportType;
        mMapTrackingSp.saveSportType(sportType);
    }

    /**
     * Each call makes a new id and start time. The calorie model is created only when absent,
     * which it is after clear, and then the location service is told to start.
     */
    public void startSport() {
        mSportStatus = 2;
        mSportId = MapTrackingUtils.generateSportId();
        mStartSportTime = System.currentTimeMillis();
        if (mCalorie == null) {
            initCalorie();
        }

        if (mLocationServiceListener != null) {
            mLocationServiceListener.startSport();
        }
    }

    /**
     * Saves only an effective run, then cancels the timer so duration stops, and removes the goal
     * notification.
     */
    public void stopSport(boolean isEffective) {
        mSportStatus = 4;
        mEndSportTime = System.currentTimeMillis();

        if (isEffective) {
            saveSportData();
        }
        resetTimer();
        cancelNotification();
    }

    public void unRegistMapViewListener() {
        mMapViewListener = null;
    }

    public void unregisterLocationServiceListener() {
        mLocationServiceListener = null;
    }

    /**
     * Runs on each tracked fix through notifyUpdate. getCalorie is called once before the loop, so
     * energy is added once per fix however many listeners exist. Pace is 3600 divided by km/h in
     * seconds per km: 9.0 km/h gives 400.
     */
    public synchronized void updateDataViews(float altitude) {
        String calorie = getCalorie();
        for (ISportDataViewsListener listener : copySportDataViewsListener()) {
            listener.updateCalorie(calorie);
            listener.updatePace(MapTrackingUtils.formatPace((int) (3600 / getCurrentSpeed())));
            listener.updateSpeed(MapTrackingUtils.getFormattedOneDecimalDataByStr(getCurrentSpeed()));
            listener.updateSpeedHour(getSpeedHour());
            // For sport type 4, the fix altitude fills the total-distance field, and the distance
            // goal (type 3) is tested against the altitude instead of kilometres.
            if (mSportType == 4) {
                listener.updateTotalDistance(MapTrackingUtils
                        .getFormattedTowDecimalDataByStr(altitude));
                if (!mSendComNotification
                        &&
                        3 == mGoalType
                        &&
                        altitude >= mGoalValue) {
                    LogUtil.debug(TAG, "Sport Distance GOAL COMPLETED", "*_*");
                    sendCompletedNotification(mSendComNotification);
                }
            } else {
                listener.updateTotalDistance(MapTrackingUtils
                        .getFormattedTowDecimalDataByStr(getSportDistanceByKilo()));
                if (!mSendComNotification && 3 == mGoalType
                        && getSportDistanceByKilo() >= mGoalValue) {
                    LogUtil.debug(TAG, "Sport Distance GOAL COMPLETED", "*_*");
                    sendCompletedNotification(mSendComNotification);
                }
            }
        }
    }

    public void updateGpsStatus(int gpsStatus) {
        String gpsState = mRes.getString(R.string.sport_gps_disable);
        // Code 3 and any unlisted code keep the default text. The raw code is stored for
        // validateGpsSignalStrong.
        switch (gpsStatus) {
            case 0:
                gpsState = mRes.getString(R.string.sport_gps_not_open);
                break;
            case 1:
            case 2:
                gpsState = mRes.getString(R.string.sport_gps_disable);
                break;
            case 4:
                gpsState = mRes.getString(R.string.sport_gps_weak);
                break;
            case 5:
                gpsState = mRes.getString(R.string.sport_gps_strong);
                break;
            default:
                break;
        }
        mGpsState = gpsStatus;
        if (mMapViewListener != null) {
            mMapViewListener.updateGpsStatus(mRes.getString(R.string.sport_gps_text, gpsState));
        }
    }

    public synchronized void updateSportTimeView() {
        // Driven every second by the timer task, so it runs on the Timer thread.
        for (ISportDataViewsListener listener : copySportDataViewsListener()) {
            listener.updateSportTime(getFormettedTime());
        }
    }

    public boolean validateGpsSignalStrong() {
        return mGpsState == 5;
    }

    public boolean validateSportData() {
        // True when there is no buffer, as after clear, or when it holds at least 16 rows, pause
        // rows included.
        return mMotionPathPointsBuffer == null
                || mMotionPathPointsBuffer.size() >= 16;
    }
}
