/*
 * Tracks one GPS workout from start to save. Location fixes enter dispatchLocationChanged, which
 * drops duplicate, inaccurate and implausible fixes, passes the rest through GoogleGPSFilter,
 * draws them on the map and appends them to a numbered point buffer. stopSport turns that buffer
 * into a MotionPath. A single-thread scheduler runs TimeRunner every second; through the static
 * sInstance it advances the duration and the countdown time while the status is 2. The expected
 * order is getInstance, init (which creates the buffer and the timer), setMap, startSport, then
 * pauseSport or resumeSport any number of times, then stopSport and onDestory.
 */
package com.huawei.healthcloud.cardui.amap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.google.android.gms.maps.model.LatLng;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.module.Calorie;
import com.huawei.healthcloud.cardui.amap.module.GoogleBasePoint;
import com.huawei.healthcloud.cardui.amap.module.GoogleGPSFilter;
import com.huawei.healthcloud.cardui.amap.module.IGoogleMap;
import com.huawei.healthcloud.cardui.amap.module.Participant;
import com.huawei.healthcloud.cardui.amap.service.ILocationServiceListener;
import com.huawei.healthcloud.cardui.amap.service.ISportDataViewsListener;
import com.huawei.healthcloud.cardui.amap.service.ISportTypeChangeListener;
import com.huawei.healthcloud.cardui.amap.utils.MapDataStaticBundle;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingSharedPreference;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.amap.utils.SportDataOperateHelper;
import com.huawei.healthcloud.cardui.amap.utils.SportDataUtils;
import com.huawei.healthcloud.cardui.amap.utils.TimeUpdater;
import com.huawei.healthcloud.cardui.amap.voice.DistanceTimeParameter;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.cardui.sport.SportTimeLineDetailActivity;
import com.huawei.healthcloud.common.android.ui.UiCommonUtil;
import com.huawei.healthcloud.common.android.util.FilePathConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton built by getInstance. The timer thread and the location callbacks both
 * read and write its fields; only the point buffer is guarded, by bufferLock.
 */
public class GoogleSportManager implements ISportTypeChangeListener, TimeUpdater {
    private static final int COUNT_DOWN_TYPE_CALOREI = 2;
    private static final int COUNT_DOWN_TYPE_DISTANCE = 1;
    private static final int COUNT_DOWN_TYPE_TIME = 0;
    /**
     * Milliseconds a GPS-status change must persist, while moving, before updateGpsStatus
     * announces it.
     */
    private static final int TIME_PERIOD = 20000;
    static GoogleSportManager sInstance = null;
    /**
     * Shared by every instance and changed only through the static synchronized add and remove
     * methods; onDestory clears it.
     */
    private static List<ISportDataViewsListener> mSportDataViewsListener = new ArrayList();
    private static final String TIME_FORMAT_DEF = "00:00:00";
    private static final String TAG = "GoogleSportManager";

    /**
     * Sentinel row that pauseSport appends to the point buffer to mark a break in the track.
     */
    public static final double[] PAUSE_POINT = {90.0d, -80.0d, 0.0d};
    private ScheduledExecutorService executor;
    private Context mContext = null;
    private Resources mRes = null;
    /**
     * Raw fixes accepted while running. The list is cleared when the first fix after a pause
     * arrives, and by gpsFilterClear.
     */
    private List<GoogleBasePoint> mLocationChangedBasePoints = new ArrayList();
    /**
     * Points returned by the GPS filter since the last resume; drawLine draws these first.
     */
    private List<GoogleBasePoint> mGpsFilterBasePoints = new ArrayList();
    /**
     * Scratch list that drawLine rebuilds on every redraw.
     */
    private List<GoogleBasePoint> mDrwaLineBasePoints = new ArrayList();
    private MotionPath mMotionPath = null;
    /**
     * Track rows keyed 0, 1, 2... in insertion order, each holding latitude, longitude and
     * altitude. It is null until init, and while it is null doAddPoint stores nothing.
     */
    private Map<Long, double[]> mMotionPathPointsBuffer = null;
    /**
     * Guards every read and write of mMotionPathPointsBuffer, because stopSport and
     * validateSportData may run on a different thread from the location callbacks.
     */
    private Object bufferLock = new Object();
    /**
     * Set by pauseSport so that the next filtered point is joined to the previous track with
     * drawInterrupt instead of being counted as distance.
     */
    private boolean mIsNewBegin = false;
    /**
     * 1 before starting; startSport and resumeSport set 2, pauseSport sets 3 and stopSport sets 4.
     * Fixes are recorded, and time is counted, only at 2.
     */
    int mSportStatus = 1;
    private Calorie mCalorie = null;
    private float mCalorieValue = 0.0f;
    private MapTrackingSharedPreference mMapTrackingSp;
    private Participant mParticipant;
    private String mSportId = null;
    private LatLng mCurrentLocation = null;
    private LatLng mLatestSportLocation = null;
    private LatLng mPreLatLng = null;
    private GoogleBasePoint mPreBasePoint = null;
    /**
     * Located times of the previous and the latest recorded point; doAddPoint shifts them, and
     * speed and calorie values use their difference.
     */
    private long mLastLoctionTime = 0;
    private long mCurLoctionTime = 0;
    /**
     * Wall-clock time of the last recorded point, used by dispatchSpeedChanged to detect ten
     * seconds without movement.
     */
    private long mLastLoctionSystemTime;
    private long mDrawTime = 0;
    private float mTotalSportDistance = 0.0f;
    private float mDeltaSportDistance = 0.0f;
    private long mSportDuration = 0;
    private long mStartSportTime = 0;
    private long mStartSportUptimeMillis = 0;
    private long mEndSportTime = 0;
    private long mEndSportUptimeMillis = 0;
    private int mSportType = 0;
    /**
     * Last status passed to updateGpsStatus; 5 is what validateGpsSignalStrong tests for.
     */
    private int mGpsState = 0;
    private IMapViewListener mMapViewListener = null;
    private ILocationServiceListener mLocationServiceListener = null;
    private String firstAddress;
    private String lastAddress = null;
    /**
     * Passed to the MotionPath; stopSport sets it to 3 before saving.
     */
    private int isInterrupt = 0;
    /**
     * -1 means no countdown goal; otherwise one of the COUNT_DOWN_TYPE constants.
     */
    int mSportCountDownType = -1;
    private float mSportCountDownDistance;
    private long mSportCountDownTime;
    private float mSportCountDownCalorie;
    /**
     * Elapsed-realtime mark at which the current kilometre started; playVoice measures each
     * finished kilometre from it.
     */
    private long mLastKiloStartTime = 0;
    private long mLastOneKiloDuration;
    private int mPlayCount;
    /**
     * Set when the goal-finish prompt has been sent, so that it is sent only once per start.
     */
    private int mCountBeginSavePoint;
    private boolean mGoalFinish;
    /**
     * True once a loss of signal has been announced; updateGpsStatus then waits for a lasting
     * recovery before announcing the signal again.
     */
    private boolean mGpsStateResume;
    private long mGpsTime = 0;
    private GoogleGPSFilter gpsFilter = new GoogleGPSFilter();
    private IGoogleMap map;
    /**
     * Once a fix from the mock provider arrives, fixes skip the accuracy, speed and distance
     * checks and the filter for the rest of this instance's life.
     */
    private boolean isMocking = false;
    private String TEXT_GOAL_FINISH;
    /**
     * Elapsed-realtime of the last timer tick; 0 means none yet, in which case a tick counts a
     * flat 1000 ms.
     */
    private long lastRunTime = 0;
    private long averageTime = 0;
    /**
     * Metres moved since the last start, pause or resume; GPS prompts are only considered after 20
     * m.
     */
    private float mTempDistance = 0.0f;
    private static final float SPORT_FAST_WALK = 6F;
    private static final float SPORT_FAST_RUN = 8F;
    private static final float SPORT_FAST_BIKE = 12F;

    /**
     * Receives the localized GPS-status sentence built in updateGpsStatus.
     */
    public static interface IMapViewListener {
        public void updateGpsStatus(String str);
    }

    public void setMap(IGoogleMap map2) {
        this.map = map2;
    }

    public LatLng getCurrentLocation() {
        return this.mCurrentLocation;
    }

    public void registMapViewListener(IMapViewListener listener) {
        this.mMapViewListener = listener;
    }

    public void unRegistMapViewListener() {
        this.mMapViewListener = null;
    }

    /**
     * Each call with a positive gap between the two latest located times adds the calories for the
     * latest segment (mDeltaSportDistance over that gap in minutes) to the running total. Calling
     * it again before another point is added adds the same segment again.
     */
    public float getCalorie() {
        float calories = 0;
        // Both times must be set and strictly increasing; otherwise the stored total is returned
        // unchanged.
        if (((this.mCurLoctionTime - this.mLastLoctionTime) > 0) && this.mLastLoctionTime > 0 && this.mCurLoctionTime > 0) {
            LogUtil.logDebug(true, TAG, "getCalorie weight = " + this.mCalorie.getParticipant().getWeight() + ",mDeltaSportDistance = "
                    + this.mDeltaSportDistance + ",mCurLoctionTime = " + this.mCurLoctionTime + ",mLastLoctionTime = " + this.mLastLoctionTime + ",sportType = " + this.mCalorie.getSportType());
            calories = SportDataUtils.getCaloriesWithSpeed(this.mDeltaSportDistance,
                    (float) ((this.mCurLoctionTime - this.mLastLoctionTime) * 1.0 / (1000 * 60)), this.mCalorie.getParticipant().getWeight(), this.mCalorie.getSportType());
            this.mCalorieValue = this.mCalorieValue + calories;
            return this.mCalorieValue;
        } else {
            return this.mCalorieValue;
        }
    }

    public int getSportStatus() {
        return this.mSportStatus;
    }

    /**
     * Straight-line distance in metres between two fixes, or 0 when there is no start point yet.
     */
    private float getLocationDistance(LatLng startPoint, LatLng endPoint) {
        if (startPoint == null) {
            return 0.0f;
        }
        float distance = MapTrackingUtils.calculateLineDistance(startPoint, endPoint);
        LogUtil.log(TAG, "getGoogleLocationDistance prev = " + startPoint.toString() + ",end = " + endPoint.toString() + ", distance = " + distance);
        return distance;
    }

    /**
     * Records the step between two fixes as the latest delta. A positive step is added to the
     * total, to the distance since the last resume, and taken off any distance countdown, which
     * never drops below 0.
     */
    private void countSportDistance(LatLng prevPoint, LatLng curPoint) {
        if (prevPoint == null || curPoint == null) {
            return;
        }
        this.mDeltaSportDistance = getLocationDistance(prevPoint, curPoint);
        LogUtil.logDebug(true, TAG, "countSportDistance mSportCountDownDistance = " + mSportCountDownDistance
                + "mDeltaSportDistance = " + mDeltaSportDistance);
        // A zero step leaves the totals and the countdown as they are, but mDeltaSportDistance is
        // still overwritten with 0.
        if (this.mDeltaSportDistance > 0) {
            if (mSportCountDownDistance > 0) {
                mSportCountDownDistance = Math.max(0, mSportCountDownDistance - mDeltaSportDistance);
            }
            mTotalSportDistance += mDeltaSportDistance;
            mTempDistance += mDeltaSportDistance;
        }
    }

    /**
     * Converts the metre total to kilometres, e.g. 2345 m gives 2.345.
     */
    public float getSportDistanceByKilo() {
        return this.mTotalSportDistance / 1000.0f;
    }

    /**
     * Called on every timer tick. The views are told there is no speed once no point has been
     * recorded for 10 s of wall time, but only after more than 10 m have been covered.
     */
    public void dispatchSpeedChanged() {
        if (mLastLoctionTime == 0 || mCurLoctionTime == 0) {
            return;
        }
        long systemCurLoctionTime = System.currentTimeMillis();
        LogUtil.logDebug(true, TAG, "dispatchSpeedChanged mLastLoctionSystemTime = " + mLastLoctionSystemTime + "mTotalSportDistance = " + mTotalSportDistance);
        // Uses wall time on both sides, because doAddPoint stamps mLastLoctionSystemTime with
        // System.currentTimeMillis.
        if (systemCurLoctionTime - mLastLoctionSystemTime >= 10 * 1000) {
            for (ISportDataViewsListener listener : mSportDataViewsListener) {
                if (mTotalSportDistance > 10) {
                    // only the first listener is notified
                    listener.updateNoSpeed();
                    break;
                }
            }
        }
    }

    /**
     * Takes a fix and its wrapped point through screening, then acts on the sport status: before
     * starting it only moves the marker; while running it filters, counts, stores and draws.
     * setMap must have been called before running, because the running branch calls map without a
     * null check.
     */
    public void dispatchLocationChanged(Location location, GoogleBasePoint basePoint) {
        LogUtil.log(TAG, "dispatchLocationChanged sport status = " + mSportStatus);
        if (basePoint != null) {
            LatLng latLonPoint = basePoint.getLatlng();
            if (latLonPoint == null) {
                return;
            }
            // A fix within one millionth of a degree of the previous accepted position, in both
            // latitude and longitude, is dropped as a repeat.
            if (this.mPreLatLng == null || !(similarLocation(location.getLatitude(), mPreLatLng.latitude)
                    && similarLocation(location.getLongitude(), mPreLatLng.longitude))) {
                mPreLatLng = latLonPoint;
            } else {
                return;
            }

            // Until a first position has been taken, a fix with accuracy above 35 only moves the
            // end marker and is not used.
            if (mCurrentLocation == null) {
                if (null  == basePoint || basePoint.getAccuracy() > 35) {
                    if (map != null) {
                        map.addEndMarker(latLonPoint);
                    }

                    return;
                }
            } else {
                // Mock fixes turn on isMocking and bypass the checks below; the speed and distance
                // checks also need a previous recorded point.
                if ("GpsMockProvider".equals(location.getProvider())) {
                    isMocking = true;
                } else {
                    if (basePoint.getAccuracy() > 35) {
                       return;
                    }
                    // A fix implying more than 120 km/h, or, after more than 20 recorded points, a
                    // step under 3 m for types 257 to 259, is rejected.
                    if (mPreBasePoint != null) {
                        boolean isAbnormal = isAbnormalSpeed(latLonPoint) || isAbnormalDistance(latLonPoint);
                        if (isAbnormal) {
                            return;
                        }
                    }
                }

            }
            // No status other than 1 and 2 does anything with the fix.
            switch (mSportStatus) {
                case 1:
                    mCurrentLocation = latLonPoint;
                    if (map != null) {
                        map.addEndMarker(latLonPoint);
                    }
                    break;
                case 2:
                    // The first fix after a pause starts a new raw list, so that the redraw does
                    // not join raw points across the break.
                    if (mIsNewBegin == true) {
                        mLocationChangedBasePoints.clear();
                    }
                    mLocationChangedBasePoints.add(basePoint);
                    LogUtil.log(TAG, "gpsFilter.addLocation before latLonPoint = "+latLonPoint.toString()+", "+"Altitude:" + basePoint.getAltitude() + ", Accuracy:" + basePoint.getAccuracy());
                    GoogleBasePoint[] basePoints = null;
                    if (isMocking) {
                        basePoints = new GoogleBasePoint[] {basePoint};
                    } else {
                        // The filter can hold points back and release several at once, so zero or
                        // more points come out per fix.
                        basePoints = gpsFilter.addLocation(basePoint);
                    }
                    if (basePoints != null && basePoints.length > 0) {
                        for (GoogleBasePoint item : basePoints) {
                            if (item == null) {
                                continue;
                            }
                            // Only the first released point after a pause takes this branch,
                            // because the flag is cleared straight after. If no point was recorded
                            // before the pause, that point is dropped without being stored.
                            if (mIsNewBegin == true) {
                                // The gap is drawn as an interruption and the filtered list
                                // restarts from this point. No distance is counted across a pause.
                                if (mLatestSportLocation != null) {
                                    map.drawInterrupt(mLatestSportLocation, item.getLatlng());
                                    mGpsFilterBasePoints.clear();
                                    mGpsFilterBasePoints.add(item);
                                    doAddPoint(item);
                                }
                                mIsNewBegin = false;
                            } else {
                                // Normal case: the distance from the last recorded point is
                                // counted before doAddPoint moves mLatestSportLocation on to this
                                // point.
                                mGpsFilterBasePoints.add(item);
                                map.addStartMarker(item.getLatlng());
                                LogUtil.logDebug(true, TAG, "mIsNewBegin is false!");
                                countSportDistance(mLatestSportLocation, item.getLatlng());
                                doAddPoint(item);

                            }
                        }
                        // Refreshes the views only when the filter released at least one array of
                        // points.
                        updateDataViews();
                    }
                    // Skipped while the flag is still set, so nothing is redrawn until a point
                    // after the pause has been recorded.
                    if (mIsNewBegin == false) {
                        drawLine();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Rejects tiny moves only after more than 20 points have been saved since the start or the
     * last pause, and only for sport types 257, 258 and 259. For example, a 2.4 m step on point 25
     * of type 258 is rejected.
     */
    private boolean isAbnormalDistance(LatLng currentPoint) {
        boolean invalidDistance = false;
        LogUtil.logDebug(true, TAG, "isAbnormalDistance mCountBeginSavePoint = " + mCountBeginSavePoint);
        if (mCountBeginSavePoint > 20) {
            float distance = getLocationDistance(mPreBasePoint.getLatlng(), currentPoint);
            switch (mSportType) {
                case 257:
                    invalidDistance = distance < 3;
                    break;
                case 258:
                    invalidDistance = distance < 3;
                    break;
                case 259:
                    invalidDistance = distance < 3;
                    break;
                default:
                    invalidDistance = false;
                    break;
            }
            LogUtil.log(TAG, "isAbnormalDistance mSportType = " + mSportType + ",distance = "
                    + distance + ",mCountBeginSavePoint = " + mCountBeginSavePoint + ",invalidDistance = " + invalidDistance);
            return invalidDistance;
        }
        return invalidDistance;
    }

    /**
     * Speed from the previous recorded point to this fix, measured from that point's located time
     * to the current wall time. For example, 500 m in 10 s gives 50 m/s, or 180 km/h, which is
     * rejected.
     */
    private boolean isAbnormalSpeed(LatLng currentPoint) {
        float distance = getLocationDistance(mPreBasePoint.getLatlng(), currentPoint);
        long currentTime = System.currentTimeMillis();
        long lastTime = mPreBasePoint.getLocatedTime();
        float speedKmph = getCurrentSpeed(distance, lastTime, currentTime);
        boolean invalidSpeed = speedKmph > 120;

        LogUtil.logDebug(true, TAG, "isAbnormalSpeed mSportType = " + mSportType + ",speed = "
                +  speedKmph + ",invalidSpeed = " + invalidSpeed);
        return invalidSpeed;
    }
    /**
     * Two coordinates count as equal when they differ by less than 0.000001 degree.
     */
    private boolean similarLocation(double location1, double location2) {
        double locationVariance = 1d / 1000000d;
        return Math.abs(location1 - location2) < locationVariance;
    }
    @Override
    public long getSportDuration() {
        return mSportDuration;
    }

    @Override
    public long getSportDurationBySecond() {
        return mSportDuration / 1000;
    }

    /**
     * Splits the duration into hours (modulo 100), minutes and seconds. For example, 3,725,000 ms
     * gives h=1, m=2, s=5, which join as 01:02:05.
     */
    @Override
    public String getFormettedTime() {
        String formated = "";
        int h = (int) (mSportDuration / (3600 * 1000) % 100);
        int m = (int) (mSportDuration / (60 * 1000) % 60);
        int s = (int) (mSportDuration / 1000 % 60);
        formated = MapTrackingUtils.formatTwoDigits(h) + ":" + MapTrackingUtils.formatTwoDigits(m) + ":"
                + MapTrackingUtils.formatTwoDigits(s);
        return formated;
    }

    @Override
    public String getDefaultFormattedTime() {
        return TIME_FORMAT_DEF;
    }

    /**
     * Fractional hours; getSpeedHour divides by it.
     */
    @Override
    public float getSportDurationByHour() {
        return (float) mSportDuration / (3600 * 1000);
    }

    @Override
    public float getSportDurationByMinute() {
        return (float) mSportDuration / (60 * 1000);
    }

    public int getSportType() {
        return this.mSportType;
    }

    /**
     * Also saves the type to shared preferences, so that init restores it next time.
     */
    public void setSportType(int sportType) {
        this.mSportType = sportType;
        mMapTrackingSp.saveSportType(sportType);
    }

    /**
     * Moves to running. A repeated call keeps the existing sport id and wall start time, but
     * re-marks the elapsed-time base used by stopSport to compute the end time.
     */
    public void startSport() {
        mSportStatus = 2;
        if (mSportId == null) {
            mSportId = MapTrackingUtils.generateSportId();
        }
        if (0 == mStartSportTime) {
            mStartSportTime = System.currentTimeMillis();
        }
        mStartSportUptimeMillis = SystemClock.elapsedRealtime();
        mLastKiloStartTime = mStartSportUptimeMillis;
        if (mCalorie == null) {
            initCalorie();
        }
        if (mLocationServiceListener != null) {
            LogUtil.log(TAG, "==startSport begin====");
            mLocationServiceListener.startSport();
        }
        speakSportsStart();
        // The first kilometre prompt fires when the whole-kilometre count reaches 1; the point
        // counter for the distance check and the goal flag start over.
        mPlayCount = 1;
        mCountBeginSavePoint = 0;
        mGoalFinish = false;
        mGpsStateResume = false;
        mTempDistance = 0.0f;

    }

    /**
     * The filter is flushed before the status changes, so that points it still holds are counted
     * and drawn as part of the segment before the pause.
     */
    public void pauseSport() {
        if (isMocking == false) {
            gpsFilterClear();
        }
        mSportStatus = 3;
        this.mIsNewBegin = true;
        mCountBeginSavePoint = 0;
        mTempDistance = 0.0f;
        // Keys run from 0 to size-1, so the next key equals size, and the last row sits at size-1.
        // A pause marker is appended only if the last row is not already one, so repeated pauses
        // add a single marker.
        synchronized (bufferLock) {
            if (mMotionPathPointsBuffer != null) {
                int counter = mMotionPathPointsBuffer.size();
                double[] points = mMotionPathPointsBuffer.get((long) (counter - 1));
                if (points == null || !MapTrackingUtils.isPausePoint(points[0], points[1])) {
                    mMotionPathPointsBuffer.put((long) counter, PAUSE_POINT);
                }
            }
        }
        if (mLocationServiceListener != null) {
            LogUtil.log(TAG, "==pauseSport begin====");
            mLocationServiceListener.pauseSport();
        }
        speakSportsPause();
        if (map != null) {
            map.pauseSportClear();
        }

    }

    /**
     * The time base is reset to now so that the next timer tick counts only time since the resume,
     * not the paused interval.
     */
    public void resumeSport() {
        lastRunTime = SystemClock.elapsedRealtime();
        mSportStatus = 2;
        if (mLocationServiceListener != null) {
            LogUtil.log(TAG, "resumeSport begin");
            mLocationServiceListener.resumeSport();
        } else {
            LogUtil.log(TAG, "resumeSport mLocationServiceListener is null!");
        }
        mGpsStateResume = false;
        mTempDistance = 0.0f;
        // Restarts the GPS-prompt timer, so that a signal change must persist for 20 s after the
        // resume before it is announced.
        mGpsTime = SystemClock.elapsedRealtime();
        speakSportsResume();
    }

    /**
     * Locks the same class monitor as getInstance. The timer is shut down first so that the
     * duration stops growing before the end time and the MotionPath are computed.
     */
    public void stopSport(Activity activity, boolean isSave) {
        synchronized (GoogleSportManager.class) {
            speakSportsStop();
            resetTimer();
            mSportStatus = 4;
            mEndSportUptimeMillis = SystemClock.elapsedRealtime();
            // End time is the wall start plus the elapsed time since the latest startSport. For
            // example, a start at wall time T with 1,800,000 ms elapsed gives T+1,800,000.
            mEndSportTime = mStartSportTime + (mEndSportUptimeMillis - mStartSportUptimeMillis);
            mTempDistance = 0.0f;
            synchronized (bufferLock) {
                if (mMotionPathPointsBuffer != null && mMotionPathPointsBuffer.size() > 0) {
                    mMotionPathPointsBuffer.remove(Long.valueOf(mMotionPathPointsBuffer.size()));
                }
            }
            // With isSave, the path goes into the static bundle under a fixed key, is saved, and
            // the detail screen is opened with that key. The screen opens even when no path is
            // built.
            if (isSave) {
                isInterrupt = 3;
                synchronized (MapDataStaticBundle.mapData) {
                    // constructMotionPath rebuilds mMotionPath on each call, so the path that is
                    // saved is the one from the second call.
                    if (constructMotionPath() != null) {
                        MapDataStaticBundle.mapData.put("sport_detail_map_data_key",
                                new BaseListItemModel(constructMotionPath()));
                        SportDataOperateHelper.saveSportData(this.mContext, this.mMotionPath);
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("SPORT_DATA", "sport_detail_map_data_key");
                UiCommonUtil.creatNewActivity(activity, SportTimeLineDetailActivity.class, 0, bundle);
            }
            if (mLocationServiceListener != null) {
                mLocationServiceListener.stopSport();
            }
            LogUtil.log(TAG, "==stopSport end====");
        }
    }

    /**
     * Copies the buffer in insertion order under the lock, then builds the path outside it.
     * Distance becomes whole metres, duration whole seconds in milliseconds, and calories are
     * scaled by 1000 as text; for example, 12.3456 becomes "12345".
     */
    private MotionPath constructMotionPath() {
        Map pathCoords;
        synchronized (bufferLock) {
            pathCoords = new LinkedHashMap();
            if (mMotionPathPointsBuffer != null) {
                for (Map.Entry entry : mMotionPathPointsBuffer.entrySet()) {
                    pathCoords.put(entry.getKey(), entry.getValue());
                }
            }
        }
        this.mMotionPath = SportDataOperateHelper.getMotionPath(this.mContext, pathCoords, this.mSportId, this.mStartSportTime,
                this.mEndSportTime, null, String.valueOf(this.mSportType), (int) this.mTotalSportDistance,
                (int) getSportDurationBySecond() * 1000, String.valueOf((int) (this.mCalorieValue * 1000.0)), 0, 0,
                this.isInterrupt);
        return this.mMotionPath;
    }

    /**
     * Speed of the latest segment: metres over the gap in seconds, times 3.6. For example, 10 m
     * over 4000 ms gives 2.5 m/s, or 9 km/h.
     */
    private float getCurrentSpeed() {
        float speedKmph = 0;
        LogUtil.logDebug(true, TAG, "getCurrentSpeed deltaDistance = " + mDeltaSportDistance + ",lastLoctionTime = "
                + mLastLoctionTime + ",curLoctionTime =  " + mCurLoctionTime);
        if (mLastLoctionTime != 0 && mCurLoctionTime != 0) {
            float speedMps = mDeltaSportDistance / ((mCurLoctionTime - mLastLoctionTime) * 1.0f / 1000);
            speedKmph = (float) (speedMps * 3.6);
            LogUtil.logDebug(true, TAG, "getCurrentSpeed speedMps = " + speedMps + ",speedKmph = " + speedKmph);
        }
        return speedKmph;
    }

    /**
     * Same conversion for any pair. It returns 0 for a zero distance, a missing time or a negative
     * gap, so such cases never count as too fast.
     */
    private float getCurrentSpeed(float distance, long lastLoctionTime, long curLoctionTime) {
        float speedKmph = 0;
        LogUtil.logDebug(true, TAG, "getCurrentSpeed distance = " + distance + ",lastTime = "
                + lastLoctionTime + ",currentTime =  " + curLoctionTime);
        if (lastLoctionTime != 0 && curLoctionTime != 0 && distance != 0 && (curLoctionTime - lastLoctionTime >= 0)) {
            float speedMps = distance / ((curLoctionTime - lastLoctionTime) * 1.0f / 1000);
            speedKmph = (float) (speedMps * 3.6);
            LogUtil.logDebug(true, TAG, "getCurrentSpeed mps = " + speedMps + ",kmph = " + speedKmph);
        }
        return speedKmph;
    }


       /**
        * Body of the one-second scheduled task. It goes through the static sInstance, so it does
        * nothing after onDestory; the catch keeps one failing tick from cancelling later runs.
        */
       static class TimeRunner implements Runnable {
           TimeRunner() {
        }

          @Override
          public void run() {
               try {
                    // The time countdown view is refreshed before the duration update, so it shows
                    // the value from before this tick.
                    if (sInstance != null && sInstance.mSportStatus == 2) {
                        if (sInstance.mSportCountDownType == 0) {
                            sInstance.countDownSportTimeView();
                     }
                       sInstance.increaseOrDecreaseSportDuration();
                        sInstance.updateSportTimeView();
                      sInstance.dispatchSpeedChanged();
                 }
                } catch (Throwable th) {
                    th.printStackTrace();
               }
           }
    }
    /**
     * Null and duplicate listeners are ignored.
     */
    public static synchronized void addSportDataViewsListener(ISportDataViewsListener listener) {
        if (listener != null) {
            if (!mSportDataViewsListener.contains(listener)) {
                mSportDataViewsListener.add(listener);
            }
        }
    }

    public static synchronized void removeSportDataViewsListener(ISportDataViewsListener listener) {
        if (listener != null && mSportDataViewsListener.contains(listener)) {
            mSportDataViewsListener.remove(listener);
        }
    }

    /**
     * Must run before any fix is stored: it loads the user's gender and weight, creates an empty
     * point buffer, restores the saved sport type, and starts the one-second timer if none is
     * running.
     */
    public void init() {
        initUserInfo();
        synchronized (bufferLock) {
            mMotionPathPointsBuffer = new LinkedHashMap();
        }
        mSportType = mMapTrackingSp.getSportType();
        // resetTimer clears the field, so init after stopSport or onDestory starts a new
        // scheduler.
        if (executor == null) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
            executor.scheduleAtFixedRate(new TimeRunner(), 0, 1000, TimeUnit.MILLISECONDS);
        }
        MapTrackingSharedPreference.addSportTypeChangeListener(this);

    }

    /**
     * Pushes the formatted duration to every view; the timer thread calls it on each running tick.
     */
    public synchronized void updateSportTimeView() {
        for (ISportDataViewsListener listener : mSportDataViewsListener) {
            listener.updateSportTime(getFormettedTime());
        }
    }

    /**
     * Called after each batch of recorded points. The calorie total grows here through getCalorie,
     * the countdown views are refreshed, each view gets the values, and then a kilometre prompt
     * may be sent.
     */
    public synchronized void updateDataViews() {
        float speed = getCurrentSpeed();
        float curCalorie = getCalorie();
        String speedHour = getSpeedHour();
        if (mSportCountDownType == COUNT_DOWN_TYPE_CALOREI) {
            updateCountDownCalorieView();
        } else if (mSportCountDownType == COUNT_DOWN_TYPE_DISTANCE) {
            updateCountDownDistanceView();
        }
        for (ISportDataViewsListener listener : mSportDataViewsListener) {
            listener.updateCalorie(curCalorie);
            // Pace in seconds per kilometre; for example, 9 km/h gives 3600/9 = 400.
            if (speed > 0.0001f) {
                listener.updatePace(MapTrackingUtils.formatPace((int) (3600 / speed)));
            }
            LogUtil.logDebug(true, TAG, "updateDataViews currentSpeed = " + speed + "mTotalSportDistance = " + this.mTotalSportDistance);
            // Speeds of 200 km/h or more are not shown, and the speed is shown as 0 until more
            // than 10 m in total have been covered.
            if (speed > 0 && speed < 200) {
                if (mTotalSportDistance < 10) {
                    listener.updateSpeed(0);
                } else {
                    listener.updateSpeed(speed);
                }
            }
            listener.updateSpeedHour(speedHour);
            listener.updateTotalDistance(getSportDistanceByKilo());
        }
        playVoice();
    }

    /**
     * True only for a distance goal whose remainder has been clamped to exactly 0 and not
     * announced yet.
     */
    private boolean isGoalFinish() {
        if (!mGoalFinish && mSportCountDownType == COUNT_DOWN_TYPE_DISTANCE && mSportCountDownDistance
                == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Average km/h over the whole duration, 0 until more than 10 m; for example, 2.5 km in 0.5 h
     * gives 5.0.
     */
    public String getSpeedHour() {
        float curTotalDistance = getSportDistanceByKilo();
        float speed = curTotalDistance > 0.01 ? curTotalDistance / getSportDurationByHour() : 0;
        return MapTrackingUtils.getFormattedOneDecimalDataByStr(speed);
    }

    /**
     * Stops the timer thread at once and clears the field so that init can start a new one.
     */
    public void resetTimer() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    /**
     * Maps the status to a localized strength word (3 and unknown values keep the default text),
     * may announce a lasting signal change, and sends the sentence to the map view.
     */
    public void updateGpsStatus(int status) {
        LogUtil.log(TAG, "updateGpsStatus status = " + status);
        String gpsStrength = mRes.getString(R.string.hw_show_sport_gps_disable);
        switch (status) {
            case 0:
                gpsStrength = mRes.getString(R.string.hw_show_sport_gps_not_open);
                break;
            case 1:
                // fall through
            case 2:
                gpsStrength = mRes.getString(R.string.hw_show_sport_gps_disable);
                break;
            case 4:
                gpsStrength = mRes.getString(R.string.hw_show_sport_gps_weak);
                break;
            case 5:
                gpsStrength = mRes.getString(R.string.hw_show_sport_gps_strong);
                break;
            default:
                break;
        }
        // The GPS timer restarts whenever the status agrees with the last announced state. A
        // change is announced only after it has lasted TIME_PERIOD while running with more than 20
        // m moved; status 3 neither restarts the timer nor triggers a change.
        if (mSportStatus == 2&&mTempDistance>20) {
            int gpsInterval = (int) (SystemClock.elapsedRealtime() - mGpsTime);
            if (status >= 4 && !mGpsStateResume) {
                mGpsTime = SystemClock.elapsedRealtime();  // 增量时间
            }
            if (status <= 2 && mGpsStateResume) {
                mGpsTime = SystemClock.elapsedRealtime();  // 增量时间
            }

            // A strong status after an announced loss: after 20 s it is announced as recovered.
            if (status >= 4 && mGpsStateResume && gpsInterval >= TIME_PERIOD) {
                mGpsStateResume = false;
                sendBroadcastToVoiceService(8, null);
                mGpsTime = SystemClock.elapsedRealtime();
            }
            if (status <= 2 && !mGpsStateResume && gpsInterval >= TIME_PERIOD) {
                mGpsStateResume = true;
                sendBroadcastToVoiceService(7, null);
                mGpsTime = SystemClock.elapsedRealtime();
            }
        }
        // Stored even when no prompt is sent, so validateGpsSignalStrong always sees the latest
        // status.
        this.mGpsState = status;
        if (mMapViewListener != null) {
            mMapViewListener.updateGpsStatus(this.mRes.getString(R.string.hw_show_sport_gps_text, gpsStrength));
        }
    }

    public void registerLocationServiceListener(ILocationServiceListener listener) {
        this.mLocationServiceListener = listener;
    }

    public void unregisterLocationServiceListener() {
        this.mLocationServiceListener = null;
    }

    /**
     * Checks whether either address of the path is missing and, if so, reads its track points as
     * latitude and longitude pairs from the first two values of each row.
     */
    public void saveAddress(MotionPath motionPath) {
        boolean noLastAddress = true;
        boolean noFirstAddress;
        if (motionPath.getFirstAddress() == null) {
            noFirstAddress = true;
        } else {
            noFirstAddress = false;
        }
        if (motionPath.getLastAddress() != null) {
            noLastAddress = false;
        }
        if (noFirstAddress || noLastAddress) {
            Map<Long, double[]> trackPointCoords = motionPath.getTrackPoints();
            List<LatLng> pointList = new ArrayList();
            if (!(trackPointCoords == null || trackPointCoords.isEmpty())) {
                for (Map.Entry<Long, double[]> coords : trackPointCoords.entrySet()) {
                    LatLng trackPoint = new LatLng(((double[]) coords.getValue())[0], ((double[]) coords.getValue())[1]);
                    if (trackPoint != null) {
                        pointList.add(trackPoint);
                    }
                }
            }
            if (pointList.size() < 1) {

            }
        }
    }

    /**
     * Saves a map screenshot for a path that has none yet, and tells the handler with what=2. If a
     * shot already exists, the bitmap is sent back with what=1.
     */
    public void onMapScreenShot(Handler handler, Bitmap bitmap, MotionPath path) {
        LogUtil.log(TAG, "onMapScreenShot enter");
        if (path.getMapShotPath() == null) {
            boolean isFullMap = false;
            // Only the central area, from one fifth to two thirds of each side, is scanned; for a
            // 1000-pixel-wide bitmap, x runs from 200 to 665.
            int startX = bitmap.getWidth() / 5;
            int endX = (int) ((((double) bitmap.getWidth()) * 2) / 3);
            int[] rgb = new int[3];
            int startY = bitmap.getHeight() / 5;
            int endY = (int) ((((double) bitmap.getHeight()) * 2.0d) / 3.0d);
            int y = startY;
            while (y < endY) {
                int x = startX;
                while (x < endX) {
                    int pixel = bitmap.getPixel(x, y);
                    rgb[0] = (16711680 & pixel) >> 16;
                    rgb[1] = (65280 & pixel) >> 8;
                    rgb[2] = pixel & 255;
                    // grey pixels are skipped; the first coloured one triggers saving the shot
                    if (Math.abs(rgb[0] - rgb[1]) <= 50 && Math.abs(rgb[1] - rgb[2]) <= 50
                            && Math.abs(rgb[2] - rgb[0]) <= 50) {
                        x++;
                    } else {
                        // A new id is generated for each save attempt. A nonzero result from
                        // saveImage counts as failure, and the scan goes on to the next pixel and
                        // tries again.
                        String sportId = MapTrackingUtils.generateSportId();
                        if (MapTrackingUtils.saveImage(this.mContext, sportId, bitmap) != 0) {
                            x++;
                        } else {
                            String mapShotName = MapTrackingUtils.generateMapShotName(sportId);
                            String filePath = FilePathConstants.constructFileFullPath(mContext, mapShotName, FilePathConstants.Type.TRACK);
                            path.setMapShotPath(filePath);
                            LogUtil.logDebug(true, TAG, "onMapScreenShot filePath = " + filePath);
                            isFullMap = true;
                            break;
                        }
                    }
                }
                if (isFullMap) {
                    break;
                } else {
                    y++;
                }
            }
            // Sent whether or not a coloured pixel was found and saved.
            Message msg = Message.obtain(handler);
            msg.what = 2;
            msg.sendToTarget();
            return;
        }
        Message msg2 = Message.obtain(handler);
        msg2.obj = bitmap;
        msg2.what = 1;
        msg2.sendToTarget();
    }

    /**
     * A session counts as valid with at least 4 buffer rows; pause markers count as rows.
     */
    public boolean validateSportData() {
        boolean result;
        synchronized (bufferLock) {
            if (mMotionPathPointsBuffer != null && mMotionPathPointsBuffer.size() >= 4) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Clears the static listener list, stops listening to sport-type changes, stops the timer and
     * drops the singleton, so that the next getInstance builds a new manager.
     */
    public void onDestory() {
        mSportDataViewsListener.clear();
        MapTrackingSharedPreference.removeSportTypeChangeListener(this);
        resetTimer();
        setInstanceNull();
    }

    private synchronized static void setInstanceNull() {
        sInstance = null;
    }

    /**
     * Takes the application context from getInstance; the goal-finish text is read once here.
     */
    private GoogleSportManager(Context context) {
        this.mContext = context;
        this.mRes = this.mContext.getResources();
        mMapTrackingSp = new MapTrackingSharedPreference(mContext);
        this.TEXT_GOAL_FINISH = mRes.getString(R.string.hw_show_map_goal_finish);
    }

    /**
     * Lazily creates the single instance with the application context.
     */
    public static final synchronized GoogleSportManager getInstance(Context context) {
        GoogleSportManager googleSportManager;
        synchronized (GoogleSportManager.class) {
            if (sInstance == null) {
                sInstance = new GoogleSportManager(context.getApplicationContext());
            }
            googleSportManager = sInstance;
        }
        return googleSportManager;
    }

    /**
     * Keeps the calorie model's sport type in step with the preference once the model exists.
     */
    @Override
    public void onSportTypeChanged(int sportType) {
        LogUtil.log(TAG, "onSportTypeChanged sport type = " + sportType);
        this.mSportType = sportType;
        if (mCalorie != null) {
            mCalorie.setSportType(this.mSportType);
        }
    }

    /**
     * Builds the participant from the stored user. Gender 0 maps to 2 and any other value to 1; if
     * no user record exists, the defaults 1 and 70 are used.
     */
    private void initUserInfo() {
        String uId = BOneDBUtil.getUserIDFromDB(this.mContext);
        UserInfoTable userInfoTable = BOneDBUtil.getUserInfoTable(this.mContext, uId);
        int gender;
        int weight;
        if (userInfoTable != null) {
            LogUtil.log(TAG, "initUserInfo", "gender = " + userInfoTable.gender + ", weight = " + userInfoTable.weight);

            gender = userInfoTable.gender == 0 ? 2 : 1;
            // A positive weight is clamped to 40..100 (35 gives 40, 120 gives 100); zero or a
            // negative weight gives 70.
            if (userInfoTable.weight > 0) {
                weight = userInfoTable.weight < 40 ? 40 : userInfoTable.weight > 100 ? 100 : userInfoTable.weight;
            } else {
                weight = 70;
            }
            this.mParticipant = new Participant(gender, weight);
        } else {
            this.mParticipant = new Participant(1, 70);
            LogUtil.log(TAG, "cannot get user info");
        }
        initCalorie();
    }

    /**
     * Falls back to the default participant when none is set, so that mCalorie is never built
     * without one.
     */
    private void initCalorie() {
        if (this.mParticipant == null) {
            this.mParticipant = new Participant(1, 70);
        }
        this.mCalorie = new Calorie(this.mParticipant, this.mSportType);

    }

    public boolean validateGpsSignalStrong() {
        return this.mGpsState == 5;
    }

    /**
     * Refreshes the remaining-time text on each view when a time goal is active.
     */
    public synchronized void countDownSportTimeView() {
        if (mSportCountDownType == COUNT_DOWN_TYPE_TIME) {
            for (ISportDataViewsListener listener : mSportDataViewsListener) {
                listener.countDownSportTime(getFormettedCountTime());
                LogUtil.log(TAG, "countDownSportTimeView() formettedCountTime = " + getFormettedCountTime()
                        + "mSportCountDownType = " + mSportCountDownType);
            }
        }
    }

    public synchronized void updateCountDownDistanceView() {
        LogUtil.logDebug(true, TAG, "updateCountDownDistanceView is enter");
        for (ISportDataViewsListener listener : mSportDataViewsListener) {
            listener.countDownDistance(getCountDounDistance());
        }
    }

    /**
     * Remaining distance in kilometres, shown as 0 once under one millionth of a metre.
     */
    private float getCountDounDistance() {
        LogUtil.logDebug(true, TAG, "getCountDounDistance mSportCountDownDistance = " + mSportCountDownDistance);
        if (mSportCountDownDistance - 0.000001d > 0) {
            return mSportCountDownDistance / 1000.0f;
        }
        return 0;
    }

    /**
     * Reads the remaining calories once (which also lowers them) and sends that value to every
     * view.
     */
    public synchronized void updateCountDownCalorieView() {
        float countDownCalorie = getCountDownCalorie();
        for (ISportDataViewsListener listener : mSportDataViewsListener) {
            listener.countDownCalorie(countDownCalorie);
        }
    }

    /**
     * Branches on the current countdown type, so setSportCountDownType must be called first.
     * Minutes are truncated before scaling (2.5 gives 120000 ms), while kilometres become metres
     * (2.5 gives 2500).
     */
    public void setSportCountDownTypeValue(float typeValue) {
        if (mSportCountDownType == COUNT_DOWN_TYPE_TIME) {
            mSportCountDownTime = (long) typeValue * 60 * 1000;
        } else if (mSportCountDownType == COUNT_DOWN_TYPE_DISTANCE) {
            LogUtil.logDebug(true, TAG, "setSportCountDownTypeValue mTargetTypeValue = " + typeValue);
            mSportCountDownDistance = (float) typeValue * 1000;
        } else if (mSportCountDownType == COUNT_DOWN_TYPE_CALOREI) {
            mSportCountDownCalorie = typeValue;
        }
    }

    public void setSportCountDownType(int countDownType) {
        mSportCountDownType = countDownType;
    }

    /**
     * Each call takes the latest segment's calories off the goal, which never goes below 0. Once
     * the remainder is at or near 0, it returns 0 and sends the goal prompt once.
     */
    public float getCountDownCalorie() {
        if (mSportCountDownCalorie - 0.000001d > 0) {
            if (((this.mCurLoctionTime - this.mLastLoctionTime) > 0) && this.mLastLoctionTime > 0 && this.mCurLoctionTime > 0) {
                float calories = SportDataUtils.getCaloriesWithSpeed(this.mDeltaSportDistance,
                        (float) ((this.mCurLoctionTime - this.mLastLoctionTime) * 1.0 / (1000 * 60)), this.mCalorie.getParticipant().getWeight(), this.mCalorie.getSportType());
                if (mSportCountDownCalorie > 0) {
                    mSportCountDownCalorie = Math.max(0, mSportCountDownCalorie - calories);
                }
            }
        } else {
            if (!mGoalFinish) {
                mGoalFinish = true;
                playGoalFinishVoice();
            }
            return 0;
        }
        return mSportCountDownCalorie;
    }

    /**
     * Once the timer has run the remaining time down to 0 or below, it returns the goal text and
     * sends the prompt once; otherwise it returns HH:MM:SS of the remaining time.
     */
    public String getFormettedCountTime() {
        String formattedTime;
        if (mSportCountDownTime <= 0) {
            if (!mGoalFinish) {
                mGoalFinish = true;
                playGoalFinishVoice();
            }
            formattedTime = this.TEXT_GOAL_FINISH;
        } else {
            formattedTime = "";
            int h = (int) (mSportCountDownTime / (3600 * 1000) % 100);
            int m = (int) (mSportCountDownTime / (60 * 1000) % 60);
            int s = (int) (mSportCountDownTime / 1000 % 60);
            formattedTime = MapTrackingUtils.formatTwoDigits(h) + ":" + MapTrackingUtils.formatTwoDigits(m) + ":"
                    + MapTrackingUtils.formatTwoDigits(s);
        }
        return formattedTime;
    }

    public void setVoiceEnable(int enable) {
        mMapTrackingSp.saveVoiceEnable(enable);
    }

    public boolean getVoiceEnable() {
        int enable = mMapTrackingSp.getVoiceEnable();
        return enable != 0;
    }

    private void playGoalFinishVoice() {
        sendBroadcastToVoiceService(6, null);
    }

    /**
     * Announces each completed kilometre with the duration of the last one, unless a distance goal
     * has just been reached, which is announced instead.
     */
    private void playVoice() {
        Serializable dtp;
        int count = -1;
        int playCount = ((int) getSportDistanceByKilo()) / 1;
        // Catches up when distance jumps more than one kilometre past the expected count; for
        // example, an expected count of 2 with 4.3 km sets it to 4 and announces 4.
        if (playCount - mPlayCount > 1) {
            mPlayCount = playCount;
        }
        if (((int) getSportDistanceByKilo()) >= mPlayCount) {
            LogUtil.log(TAG, "playVoice() play voice count = " + mPlayCount);
            long time = SystemClock.elapsedRealtime();
            // From the second kilometre on, the time since the previous mark becomes the last
            // kilometre's duration, with at least 1000 ms; the first kilometre only sets the mark.
            if (mPlayCount > 1) {
                mLastOneKiloDuration = time - mLastKiloStartTime;
                if (mLastOneKiloDuration < 1000) {
                    LogUtil.log(TAG, "getLastKiloTime() error! time = " + mLastKiloStartTime + ",count kilo = "
                            + mPlayCount);
                    mLastOneKiloDuration = 1000;
                }
                mLastKiloStartTime = time;
            } else {
                mLastKiloStartTime = time;
            }
            count = mPlayCount;
            mPlayCount++;
        }
        if (isGoalFinish()) {
            this.mGoalFinish = true;
            sendBroadcastToVoiceService(6, null);
        } else if (!(count <= 0 || count >= 100000)) {
            // Counts outside 1..99999 are not announced; the first kilometre is sent with -1 as
            // its duration.
            long lastKiloDuration = count > 1 ? mLastOneKiloDuration : -1;
            dtp = new DistanceTimeParameter(getSportType(), count, mSportDuration, lastKiloDuration, isVeryFast());
            sendBroadcastToVoiceService(9, dtp);
        }

    }

    /**
     * Compares the last kilometre's speed with the threshold for the type: SPORT_FAST_BIKE for
     * 259, SPORT_FAST_RUN for 258 and SPORT_FAST_WALK for 257; any other type is never fast.
     */
    private boolean isVeryFast() {
        float lastKilSpeed = getLastKiloSpeed();
        if (getSportType() == 259 && lastKilSpeed > SPORT_FAST_BIKE) {
            return true;
        } else if (getSportType() == 258 && lastKilSpeed > SPORT_FAST_RUN) {
            return true;
        } else if (getSportType() != 257 || lastKilSpeed <= SPORT_FAST_WALK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Speed over the last timed kilometre, rounded to one decimal; for example, 300,000 ms gives
     * 1000/300 × 3.6 = 12.0 km/h.
     */
    public float getLastKiloSpeed() {
        float speedKmph = (float) (((1000 / (((float) mLastOneKiloDuration) * 1.0f / 1000)) * 3.6));
        speedKmph = ((float) Math.round(speedKmph * 10.0f)) / 10.0f;
        LogUtil.log(TAG, "getLastKilSpeed speed = " + speedKmph);
        return speedKmph;
    }

    /**
     * Type 257 sends start prompt 2, type 258 sends 1, and any other type sends 0.
     */
    private void speakSportsStart() {
        int type = 0;
        switch (mSportType) {
            case 257:
                type = 2;
                break;
            case 258:
                type = 1;
                break;
            default:
                break;
        }
        sendBroadcastToVoiceService(type, null);
    }

    private void speakSportsPause() {
        sendBroadcastToVoiceService(3, null);
    }

    private void speakSportsResume() {
        sendBroadcastToVoiceService(5, null);
    }

    private void speakSportsStop() {
        sendBroadcastToVoiceService(4, null);
    }

    /**
     * Every prompt goes through here with a numeric voice type and an optional payload.
     */
    private void sendBroadcastToVoiceService(int voiceType, Serializable serializable) {
        // voice prompts are not sent
    }

    /**
     * Takes the points the filter still holds, counts and stores them like live points, and
     * redraws. It then empties both lists so the next segment starts fresh.
     */
    private void gpsFilterClear() {
        GoogleBasePoint[] basePoints = gpsFilter.clear();
        if (basePoints != null && basePoints.length > 0) {
            for (GoogleBasePoint item : basePoints) {
                if (item == null) {
                    continue;
                }
                mGpsFilterBasePoints.add(item);
                countSportDistance(mLatestSportLocation, item.getLatlng());
                doAddPoint(item);
            }
            drawLine();
        }
        mLocationChangedBasePoints.clear();
        mGpsFilterBasePoints.clear();
    }

    /**
     * Records an accepted point: it shifts the located-time pair, moves every current-position
     * field to it, and appends its latitude, longitude and altitude to the buffer.
     */
    private void doAddPoint(GoogleBasePoint basePoint) {
        if (basePoint != null) {
            mLastLoctionSystemTime = System.currentTimeMillis();
            mLastLoctionTime = mCurLoctionTime;
            mCurLoctionTime = basePoint.getLocatedTime();

            mCurrentLocation = basePoint.getLatlng();
            mLatestSportLocation = basePoint.getLatlng();
            mPreBasePoint = basePoint;
            mCountBeginSavePoint++;
            synchronized (bufferLock) {
                if (mMotionPathPointsBuffer != null) {
                    // Using the size as the key keeps keys contiguous, which pauseSport relies on
                    // to find the last row.
                    mMotionPathPointsBuffer.put((long) mMotionPathPointsBuffer.size(), new double[] {
                            basePoint.getLatlng().latitude, basePoint.getLatlng().longitude, basePoint.getAltitude() });
                }
            }
        }
    }

    /**
     * Redraws at most once per 2000 ms of elapsed time (the first call always draws). It draws the
     * filtered points, then the raw fixes newer than the last filtered one.
     */
    private void drawLine() {
        long currentTime = SystemClock.elapsedRealtime();
        if (mDrawTime <= 0 || (currentTime - mDrawTime) >= 2000) {
            mDrawTime = currentTime;
            int gpsSize = this.mGpsFilterBasePoints.size();
            mDrwaLineBasePoints.clear();
            if (gpsSize > 0) {
                GoogleBasePoint filter = this.mGpsFilterBasePoints.get(gpsSize - 1);
                if (filter != null) {
                    int count = this.mGpsFilterBasePoints.size();
                    for (int i = 0; i < count; i++) {
                        if (this.mGpsFilterBasePoints.get(i) != null) {
                            mDrwaLineBasePoints.add(this.mGpsFilterBasePoints.get(i));
                        }
                    }
                    int size = mLocationChangedBasePoints.size();
                    LogUtil.log(TAG, "drawLine size = " + mLocationChangedBasePoints.size());
                    int firstIndex = 0;
                    // Walks back through the trailing raw fixes timed at or after the last
                    // filtered point. For example, with a filtered tail at time 100 and raw times
                    // 90, 100, 105, 110, firstIndex ends at 1, and the fixes at 105 and 110 are
                    // appended.
                    for (int i2 = size - 1; i2 >= 0 && (mLocationChangedBasePoints.get(i2) == null
                            || mLocationChangedBasePoints.get(i2).getLocatedTime() >= filter.getLocatedTime()); i2--) {
                        firstIndex = i2;
                    }
                    for (int j = firstIndex + 1; j < size; j++) {
                        if (mLocationChangedBasePoints.get(j) != null) {
                            mDrwaLineBasePoints.add(mLocationChangedBasePoints.get(j));
                        }
                    }
                }
            } else {
                // With no filtered points yet, the raw fixes are drawn as they are.
                int count2 = mLocationChangedBasePoints.size();
                for (int k = 0; k < count2; k++) {
                    if (mLocationChangedBasePoints.get(k) != null) {
                        mDrwaLineBasePoints.add(mLocationChangedBasePoints.get(k));
                    }
                }
            }
            map.drawLine(mDrwaLineBasePoints);
        }
    }

    /**
     * Runs on the timer thread while the status is 2. It adds the real elapsed time since the
     * previous tick to the duration and takes it off any countdown time that is not yet negative.
     */
    @Override
    public void increaseOrDecreaseSportDuration() {
        long currentTime = SystemClock.elapsedRealtime();
        averageTime = currentTime - lastRunTime;
        // With no earlier tick, a flat 1000 ms is used instead of the distance from time zero.
        if (lastRunTime == 0) {
            if (mSportCountDownTime >= 0) {
                mSportCountDownTime -= 1000;
            }
            this.mSportDuration += 1000;
        } else {

            if (mSportCountDownTime >= 0) {
                mSportCountDownTime -= averageTime;
            }
            this.mSportDuration += averageTime;
        }
        // Updated on every running tick; resumeSport also resets it, so paused time is never
        // counted.
        lastRunTime = currentTime;
    }

}
