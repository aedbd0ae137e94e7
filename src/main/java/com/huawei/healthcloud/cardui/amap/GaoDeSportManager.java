/*
 * Tracks one workout through a process-wide singleton: location readings enter through
 * dispatchLocationChanged, pass accuracy, duplicate and plausibility checks and a GPS filter, and
 * accepted points update distance, calories, the drawn track and a numbered point buffer. A
 * single-thread scheduler started in init runs TimeRunner every second, which advances duration
 * and countdowns while status is 2. startSport, pauseSport, resumeSport and stopSport move the
 * status through 2, 3 and 4, reset per-segment state and send voice-prompt broadcasts. When asked
 * to save, stopSport builds and stores the motion path and opens its detail screen. Data-view
 * listeners, held in a static list, receive every displayed value, and bufferLock guards the point
 * buffer shared with the saving path.
 */
package com.huawei.healthcloud.cardui.amap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.huawei.bone.db.BOneDBUtil;
import com.huawei.bone.db.UserInfoTable;
import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.module.Calorie;
import com.huawei.healthcloud.cardui.amap.module.GaoDeBasePoint;
import com.huawei.healthcloud.cardui.amap.module.GaoDeGPSFilter;
import com.huawei.healthcloud.cardui.amap.module.IGaoDeMap;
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
import com.huawei.healthcloud.common.android.util.FilePathConstants.Type;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class GaoDeSportManager implements ISportTypeChangeListener, TimeUpdater {
    // Marker stored in the point buffer where the sport was paused
    public static final double[] PAUSE_POINT = {90.0d, -80.0d, 0.0d};
    /**
     * Read directly by TimeRunner on the scheduler thread; getInstance creates it and onDestory
     * clears it, after which ticks do nothing.
     */
    static GaoDeSportManager sInstance = null;

    private static final int COUNT_DOWN_TYPE_CALOREI = 2;

    private static final int COUNT_DOWN_TYPE_DISTANCE = 1;

    private static final int COUNT_DOWN_TYPE_TIME = 0;

    private static final float SPORT_FAST_BIKE = 12.0f;

    private static final float SPORT_FAST_RUN = 8.0f;

    private static final float SPORT_FAST_WALK = 6.0f;

    private static final String TAG = "GaoDeSportManager";

    private static final String TIME_FORMAT_DEF = "00:00:00";

    /**
     * Milliseconds a poor or recovered GPS state must last before updateGpsStatus sends a voice
     * prompt.
     */
    private static final int TIME_PERIOD = 20000;
    /**
     * Static, so listeners outlive any single instance until onDestory clears them.
     */
    private static List<ISportDataViewsListener> mSportDataViewsListener = new ArrayList();

    private Calorie mCalorie = null;

    private float mCalorieValue = 0.0f;

    private LatLng mCurrentLocation = null;

    private long mCurLoctionTime = 0;

    /**
     * Uptime of the last drawLine that actually drew; redraws are spaced at least 2000 ms apart.
     */
    private long mDrawTime = 0;

    /**
     * Scratch list rebuilt by every drawLine and handed to the map.
     */
    private List<GaoDeBasePoint> mDrwaLineBasePoints = new ArrayList();

    private GaoDeSportManager$IMapViewListener mMapViewListener = null;

    /**
     * Next whole kilometre to announce; startSport sets it to 1 and playVoice advances it.
     */
    private int mPlayCount;

    /**
     * Keyed 0, 1, 2 and so on in insertion order, each value holding latitude, longitude and
     * altitude or the pause marker; created by init and guarded by bufferLock.
     */
    private Map<Long, double[]> mMotionPathPointsBuffer = null;

    private float mSportCountDownCalorie;

    /**
     * Remaining distance goal in metres, clamped at 0 by countSportDistance.
     */
    private float mSportCountDownDistance;

    /**
     * Remaining time goal in milliseconds, lowered by each tick while not negative.
     */
    private long mSportCountDownTime;

    /**
     * Active time in milliseconds, advanced only by ticks that run while status is 2.
     */
    private long mSportDuration = 0;

    private String mSportId = null;

    private Object bufferLock = new Object();

    private MotionPath mMotionPath = null;

    private Participant mParticipant;

    /**
     * Uptime at the latest startSport; stopSport adds the time elapsed since then to the
     * wall-clock start to get the end time.
     */
    private long mStartSportUptimeMillis = 0;

    private Context mContext = null;

    /**
     * Last saved point; isAbnormalSpeed and isAbnormalDistance measure the next reading against
     * it.
     */
    private GaoDeBasePoint mPreBasePoint = null;

    private long mLastLoctionTime = 0;

    /**
     * Last saved sport position, the start of each distance step and of the gap line drawn after a
     * pause.
     */
    private LatLng mLatestSportLocation = null;

    /**
     * Wall-clock time the last point was saved; dispatchSpeedChanged treats 10 s without a new
     * point as stalled.
     */
    private long mLastLoctionSystemTime;

    /**
     * Uptime taken by the last announced kilometre, never below 1000 ms.
     */
    private long mLastOneKiloDuration;

    private ILocationServiceListener mLocationServiceListener = null;

    private long mStartSportTime = 0;

    private float mTotalSportDistance = 0;

    /**
     * Coordinates of the last reading that got past the duplicate check, even if a later check
     * rejected it.
     */
    private LatLng mPreLatLng = null;

    private long mEndSportTime = 0;

    private long mEndSportUptimeMillis = 0;

    private Resources mRes = null;

    /**
     * Length in metres of the latest accepted step; getCalorie, getCurrentSpeed and
     * getCountDownCalorie all read it.
     */
    private float mDeltaSportDistance = 0;

    /**
     * Points the GPS filter has released since the last pause; drawLine draws these first.
     */
    private List<GaoDeBasePoint> mGpsFilterBasePoints = new ArrayList();

    /**
     * Every raw reading received while running; drawLine appends those newer than the last
     * filtered point.
     */
    private List<GaoDeBasePoint> mLocationChangedBasePoints = new ArrayList();

    /**
     * Points saved since the latest start or pause; the minimum-step check only applies after 20.
     */
    private int mCountBeginSavePoint;

    /**
     * Distance since the latest start, pause or resume; GPS voice prompts wait until it passes 20
     * m.
     */
    private float mTempDistance = 0.0f;

    /**
     * Set by pauseSport so the first filtered point after resuming only starts a new segment.
     */
    private boolean mIsNewBegin = false;

    private String TEXT_GOAL_FINISH;

    /**
     * 1 before any start, 2 from startSport or resumeSport, 3 from pauseSport and 4 from
     * stopSport.
     */
    int mSportStatus = 1;

    /**
     * -1 means no goal; 0, 1 and 2 select the time, distance and calorie goals, matching the
     * constants above.
     */
    int mSportCountDownType = -1;

    private int mSportType = 0;

    /**
     * Uptime at which the current kilometre started, reset when each kilometre is announced.
     */
    private long mLastKiloStartTime = 0;

    /**
     * Uptime from which updateGpsStatus measures how long the current GPS state has lasted.
     */
    private long mGpsTime = 0;

    /**
     * True after the poor-signal prompt, so the next prompt is the recovered one.
     */
    private boolean mGpsStateResume;

    /**
     * Keeps the goal-reached prompt to one play per start.
     */
    private boolean mGoalFinish;

    /**
     * Passed into the saved motion path; stopSport sets it to 3 before saving.
     */
    private int isInterrupt = 0;

    private GaoDeGPSFilter gpsFilter = new GaoDeGPSFilter();

    /**
     * Last status given to updateGpsStatus; validateGpsSignalStrong checks it for 5.
     */
    private int mGpsState = 0;

    /**
     * Set when a reading comes from GpsMockProvider and not cleared afterwards; such readings then
     * skip the GPS filter, and pauseSport stops flushing it.
     */
    private boolean isMocking = false;

    private ScheduledExecutorService executor;

    /**
     * Uptime of the previous tick; resumeSport sets it to now so the paused gap is not counted.
     */
    private long lastRunTime = 0;

    /**
     * Milliseconds between the two latest ticks, added to the duration.
     */
    private long averageTime = 0;

    private MapTrackingSharedPreference mMapTrackingSp;

    private DecimalFormat caloreiFormat = new DecimalFormat("0.0");

    private String lastAddress = null;

    private String firstAddress;

    private IGaoDeMap map;

    public void setMap(IGaoDeMap map) {
        this.map = map;
    }

    private GaoDeSportManager(Context context) {
        this.mContext = context;
        this.mRes = this.mContext.getResources();
        this.mMapTrackingSp = new MapTrackingSharedPreference(this.mContext);
        this.TEXT_GOAL_FINISH = this.mRes.getString(R.string.hw_show_map_goal_finish);
    }

    public LatLng getCurrentLocation() {
        return this.mCurrentLocation;
    }

    public void registMapViewListener(GaoDeSportManager$IMapViewListener listener) {
        this.mMapViewListener = listener;
    }

    public void unRegistMapViewListener() {
        this.mMapViewListener = null;
    }

    public float getCalorie() {
        // Without two positive, increasing located times the running total is returned unchanged.
        if (this.mCurLoctionTime - this.mLastLoctionTime <= 0 || this.mLastLoctionTime <= 0 || this.mCurLoctionTime <= 0) {
            return this.mCalorieValue;
        }
        LogUtil.logFlagged(true, TAG, "getCalorie weight = " + this.mCalorie.getParticipant().getWeight() + ",mDeltaSportDistance = " + this.mDeltaSportDistance + ",mCurLoctionTime = " + this.mCurLoctionTime + ",mLastLoctionTime = " + this.mLastLoctionTime + ",sportType = " + this.mCalorie.getSportType());
        // Adds the calories for mDeltaSportDistance over the located-time gap in minutes, e.g.
        // 5000 ms gives 0.0833 min; each call adds this amount again to the total.
        this.mCalorieValue += SportDataUtils.getCaloriesWithSpeed(this.mDeltaSportDistance, (float) ((((double) (this.mCurLoctionTime - this.mLastLoctionTime)) * 1.0d) / 60000.0d), this.mCalorie.getParticipant().getWeight(), this.mCalorie.getSportType());
        return this.mCalorieValue;
    }

    public int getSportStatus() {
        return this.mSportStatus;
    }

    /**
     * Straight-line metres between two points through AMap; 0 when no previous point exists yet.
     */
    private float getLocationDistance(LatLng prev, LatLng end) {
        if (prev == null) {
            return 0.0f;
        }
        float distance = AMapUtils.calculateLineDistance(prev, end);
        LogUtil.log(TAG, "getLocationDistance prev = " + prev.toString() + ",end = " + end.toString() + ", distance = " + distance);
        return distance;
    }

    /**
     * Applies one accepted step: stores it as the latest delta and, if positive, adds it to the
     * total and temp distance and takes it off the distance goal, e.g. a 300 m goal minus a 12 m
     * step leaves 288 m, never below 0.
     */
    private void countSportDistance(LatLng prev, LatLng end) {
        if (prev != null && end != null) {
            this.mDeltaSportDistance = getLocationDistance(prev, end);
            LogUtil.logFlagged(true, TAG, "countSportDistance mSportCountDownDistance = " + this.mSportCountDownDistance + "mDeltaSportDistance = " + this.mDeltaSportDistance);
            if (this.mDeltaSportDistance > 0.0f) {
                if (this.mSportCountDownDistance > 0.0f) {
                    this.mSportCountDownDistance = Math.max(0.0f, this.mSportCountDownDistance - this.mDeltaSportDistance);
                }
                this.mTotalSportDistance += this.mDeltaSportDistance;
                this.mTempDistance += this.mDeltaSportDistance;
            }
        }
    }

    public float getSportDistanceByKilo() {
        return this.mTotalSportDistance / 1000.0f;
    }

    /**
     * Runs on every tick. Once at least two points are saved, 10 s pass without a new one and the
     * total exceeds 10 m, it calls updateNoSpeed on the first listener only and returns.
     */
    public void dispatchSpeedChanged() {
        if (this.mLastLoctionTime != 0 && this.mCurLoctionTime != 0) {
            long curTime = System.currentTimeMillis();
            LogUtil.logFlagged(true, TAG, "dispatchSpeedChanged mLastLoctionSystemTime = " + this.mLastLoctionSystemTime + "mTotalSportDistance = " + this.mTotalSportDistance);
            if (curTime - this.mLastLoctionSystemTime >= 10000) {
                for (ISportDataViewsListener l : mSportDataViewsListener) {
                    if (this.mTotalSportDistance > 10.0f) {
                        l.updateNoSpeed();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Entry point for each location reading: checks it, then either only moves the marker before
     * starting or, while running, feeds the GPS filter and saves, measures and draws what the
     * filter releases. Paused or stopped status ignores the reading after the checks.
     */
    public void dispatchLocationChanged(Location location, GaoDeBasePoint point) {
        LogUtil.log(TAG, "dispatchLocationChanged sport status = " + this.mSportStatus);
        if (point != null) {
            LatLng latLonPoint = point.getLatlng();
            if (latLonPoint != null) {
                // Compares the reading's raw latitude and longitude with the point kept from the
                // last passing reading and skips it when both are within 1e-6 degrees.
                if (this.mPreLatLng == null || !(similarLocation(location.getLatitude(), this.mPreLatLng.latitude) && similarLocation(location.getLongitude(), this.mPreLatLng.longitude))) {
                    this.mPreLatLng = latLonPoint;
                    // Before any position is known, a reading worse than 35 m only moves the
                    // marker; a better one goes straight to the status switch without the later
                    // checks.
                    if (this.mCurrentLocation == null) {
                        if (point != null && point.getAccuracy() > 35.0f) {
                            if (this.map != null) {
                                this.map.addEndMarker(latLonPoint);
                            }
                            return;
                        }
                    } else if ("GpsMockProvider".equals(location.getProvider())) {
                        this.isMocking = true;
                    } else if (point.getAccuracy() > 35.0f || "lbs".equals(location.getProvider())) {
                        return;
                    } else {
                        // Once a point has been saved, jumps faster than 120 km/h and, after 20
                        // points, steps under 3 m for types 257 to 259 are dropped.
                        if (this.mPreBasePoint != null && (isAbnormalSpeed(latLonPoint) || isAbnormalDistance(latLonPoint))) {
                            return;
                        }
                    }
                    switch (this.mSportStatus) {
                        // Before starting, readings only move the current position and end marker.
                        case 1:
                            this.mCurrentLocation = latLonPoint;
                            if (this.map != null) {
                                this.map.addEndMarker(latLonPoint);
                                return;
                            }
                            return;
                        case 2:
                            // The first reading after a resume starts a fresh raw list, so the
                            // drawn tail holds no points from before the pause.
                            if (this.mIsNewBegin) {
                                this.mLocationChangedBasePoints.clear();
                            }
                            this.mLocationChangedBasePoints.add(point);
                            GaoDeBasePoint[] gpsFilterList;
                            LogUtil.log(TAG, "gpsFilter.addLocation before latLonPoint = " + latLonPoint.toString() + ", Altitude:" + point.getAltitude() + ", Accuracy:" + point.getAccuracy());
                            // The filter can return null, none or several points; each non-null
                            // one is handled in order.
                            if (this.isMocking) {
                                gpsFilterList = new GaoDeBasePoint[]{point};
                            } else {
                                gpsFilterList = this.gpsFilter.addLocation(point);
                            }
                            if (gpsFilterList != null && gpsFilterList.length > 0) {
                                for (GaoDeBasePoint gdbp : gpsFilterList) {
                                    if (gdbp != null) {
                                        // After a resume, the first released point restarts the
                                        // filtered list and is saved, with a gap line drawn from
                                        // the last point before the pause; its distance is not
                                        // counted. If no earlier point exists, the point is
                                        // discarded.
                                        if (this.mIsNewBegin) {
                                            if (this.mLatestSportLocation != null) {
                                                this.map.drawInterrupt(this.mLatestSportLocation, gdbp.getLatlng());
                                                this.mGpsFilterBasePoints.clear();
                                                this.mGpsFilterBasePoints.add(gdbp);
                                                doAddPoint(gdbp);
                                            }
                                            this.mIsNewBegin = false;
                                        } else {
                                            // Normal points extend the track and add the step
                                            // measured from the last saved point.
                                            this.mGpsFilterBasePoints.add(gdbp);
                                            this.map.addStartMarker(gdbp.getLatlng());
                                            LogUtil.logFlagged(true, TAG, "mIsNewBegin is false!");
                                            countSportDistance(this.mLatestSportLocation, gdbp.getLatlng());
                                            doAddPoint(gdbp);
                                        }
                                    }
                                }
                                // Views are refreshed only when the filter released something.
                                updateDataViews();
                            }
                            // No line is drawn while still waiting for the first point after a
                            // resume.
                            if (!this.mIsNewBegin) {
                                drawLine();
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    /**
     * Reports a step as too short only after more than 20 points since the latest start or pause,
     * and only for types 257, 258 and 259, where under 3 m counts; other types never fail here.
     */
    private boolean isAbnormalDistance(LatLng latLng) {
        LogUtil.logFlagged(true, TAG, "isAbnormalDistance mCountBeginSavePoint = " + this.mCountBeginSavePoint);
        if (this.mCountBeginSavePoint <= 20) {
            return false;
        }
        float distance = getLocationDistance(this.mPreBasePoint.getLatlng(), latLng);
        boolean invalidDistance = false;
        switch (this.mSportType) {
            case 257:
            case 258:
            case 259:
                if (distance < 3.0f) {
                    invalidDistance = true;
                    break;
                }
                break;
        }
        LogUtil.log(TAG, "isAbnormalDistance mSportType = " + this.mSportType + ",distance = " + distance + ",mCountBeginSavePoint = " + this.mCountBeginSavePoint + ",invalidDistance = " + invalidDistance);
        return invalidDistance;
    }

    private boolean isAbnormalSpeed(LatLng latLng) {
        boolean invalidSpeed;
        // Speed from the last saved point's located time to the current wall-clock time; above 120
        // km/h is rejected, e.g. 50 m in 1 s is 180 km/h.
        float speed = getCurrentSpeed(getLocationDistance(this.mPreBasePoint.getLatlng(), latLng), this.mPreBasePoint.getLocatedTime(), System.currentTimeMillis());
        if (speed > 120.0f) {
            invalidSpeed = true;
        } else {
            invalidSpeed = false;
        }
        LogUtil.logFlagged(true, TAG, "isAbnormalSpeed mSportType = " + this.mSportType + ",speed = " + speed + ",invalidSpeed = " + invalidSpeed);
        return invalidSpeed;
    }

    private boolean similarLocation(double location, double preLocation) {
        return Math.abs(location - preLocation) < 1.0E-6d;
    }

    @Override
    public long getSportDuration() {
        return this.mSportDuration;
    }

    @Override
    public long getSportDurationBySecond() {
        return this.mSportDuration / 1000;
    }

    @Override
    public String getFormettedTime() {
        // Hours wrap at 100, e.g. 3,725,000 ms gives hour 1, minute 2, second 5.
        int hour = (int) ((this.mSportDuration / 3600000) % 100);
        int minute = (int) ((this.mSportDuration / 60000) % 60);
        int second = (int) ((this.mSportDuration / 1000) % 60);
        return MapTrackingUtils.formatTwoDigits(hour) + ":" + MapTrackingUtils.formatTwoDigits(minute) + ":" + MapTrackingUtils.formatTwoDigits(second);
    }

    @Override
    public String getDefaultFormattedTime() {
        return TIME_FORMAT_DEF;
    }

    @Override
    public float getSportDurationByHour() {
        return ((float) this.mSportDuration) / 3600000.0f;
    }

    @Override
    public float getSportDurationByMinute() {
        return ((float) this.mSportDuration) / 60000.0f;
    }

    public int getSportType() {
        return this.mSportType;
    }

    public void setSportType(int sportType) {
        this.mSportType = sportType;
        this.mMapTrackingSp.saveSportType(this.mSportType);
    }

    /**
     * Starts or restarts tracking: the sport id and wall-clock start are kept if already set,
     * while the uptime base, kilometre timer and per-segment counters are reset.
     */
    public void startSport() {
        this.mSportStatus = 2;
        if (this.mSportId == null) {
            this.mSportId = MapTrackingUtils.generateSportId();
        }
        if (0 == this.mStartSportTime) {
            this.mStartSportTime = System.currentTimeMillis();
        }
        // stopSport measures the end time from this uptime.
        this.mStartSportUptimeMillis = SystemClock.elapsedRealtime();
        this.mLastKiloStartTime = this.mStartSportUptimeMillis;
        if (this.mCalorie == null) {
            initCalorie();
        }
        if (this.mLocationServiceListener != null) {
            LogUtil.log(TAG, "==startSport begin====");
            this.mLocationServiceListener.startSport();
        }
        speakSportsStart();
        // Set to 1 so the first announced kilometre is 1.
        this.mPlayCount = 1;
        this.mCountBeginSavePoint = 0;
        this.mGoalFinish = false;
        this.mGpsStateResume = false;
        this.mTempDistance = 0.0f;
    }

    public void pauseSport() {
        // Flushes the GPS filter unless mocking, so points it still holds are saved before the
        // pause.
        if (!this.isMocking) {
            gpsFilterClear();
        }
        this.mSportStatus = 3;
        this.mIsNewBegin = true;
        this.mCountBeginSavePoint = 0;
        this.mTempDistance = 0.0f;
        synchronized (this.bufferLock) {
            if (this.mMotionPathPointsBuffer != null) {
                int keySize = this.mMotionPathPointsBuffer.size();
                // Adds one pause marker under the next sequential key unless the last entry
                // already is one, so pausing twice stores a single marker; an empty buffer gets it
                // at key 0.
                double[] buffer = (double[]) this.mMotionPathPointsBuffer.get(Long.valueOf((long) (keySize - 1)));
                if (buffer == null || !MapTrackingUtils.isPausePoint(buffer[0], buffer[1])) {
                    this.mMotionPathPointsBuffer.put(Long.valueOf((long) keySize), PAUSE_POINT);
                }
            }
        }
        if (this.mLocationServiceListener != null) {
            LogUtil.log(TAG, "==pauseSport begin====");
            this.mLocationServiceListener.pauseSport();
        }
        speakSportsPause();
        if (this.map != null) {
            this.map.pauseSportClear();
        }
    }

    public void resumeSport() {
        // The next tick then adds only the time since resuming.
        this.lastRunTime = SystemClock.elapsedRealtime();
        this.mSportStatus = 2;
        if (this.mLocationServiceListener != null) {
            LogUtil.log(TAG, "resumeSport begin");
            this.mLocationServiceListener.resumeSport();
        } else {
            LogUtil.log(TAG, "resumeSport mLocationServiceListener is null!");
        }
        this.mGpsStateResume = false;
        this.mTempDistance = 0.0f;
        this.mGpsTime = SystemClock.elapsedRealtime();
        speakSportsResume();
    }

    public void stopSport(Activity ac, boolean isSave) {
        // The class lock serialises stops; the timer is shut down first so the duration stops
        // changing.
        synchronized (GaoDeSportManager.class) {
            speakSportsStop();
            resetTimer();
            this.mSportStatus = 4;
            this.mEndSportUptimeMillis = SystemClock.elapsedRealtime();
            // Derived from uptime, e.g. start at wall time T with 1,800,000 ms since the latest
            // startSport gives T + 1,800,000.
            this.mEndSportTime = this.mStartSportTime + (this.mEndSportUptimeMillis - this.mStartSportUptimeMillis);
            this.mTempDistance = 0.0f;
            synchronized (this.bufferLock) {
                if (this.mMotionPathPointsBuffer != null) {
                    if (this.mMotionPathPointsBuffer.size() > 0) {
                        this.mMotionPathPointsBuffer.remove(Long.valueOf((long) this.mMotionPathPointsBuffer.size()));
                    }
                }
            }
            // Saving stores the run, publishes its path under "sport_detail_map_data_key" and opens
            // the detail screen with that key.
            if (isSave) {
                sendDistanceBroadcast();
                this.isInterrupt = 3;
                if (MapDataStaticBundle.mapData != null) {
                    synchronized (MapDataStaticBundle.mapData) {
                        // constructMotionPath runs twice here; the second result is the one
                        // published and also the one kept in mMotionPath for saving.
                        if (constructMotionPath() != null) {
                            MapDataStaticBundle.mapData.put("sport_detail_map_data_key", new BaseListItemModel(constructMotionPath()));
                            SportDataOperateHelper.saveSportData(this.mContext, this.mMotionPath);
                        }
                    }
                }
                Bundle bd = new Bundle();
                bd.putString("SPORT_DATA", "sport_detail_map_data_key");
                UiCommonUtil.creatNewActivity(ac, SportTimeLineDetailActivity.class, 0, bd);
            }
            // The location service is stopped whether or not the run was saved.
            if (this.mLocationServiceListener != null) {
                this.mLocationServiceListener.stopSport();
            }
            LogUtil.log(TAG, "==stopSport end====");
        }
    }

    /**
     * Broadcasts type code 1, 2 or 3 for 257, 258 or 259 (0 otherwise) and the distance in km,
     * delivered only to receivers holding the given permission.
     */
    private void sendDistanceBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.huawei.healthcloud.action.sendSportTrackDistance");
        int typeValue = 0;
        if (257 == this.mSportType) {
            typeValue = 1;
        } else if (258 == this.mSportType) {
            typeValue = 2;
        } else if (259 == this.mSportType) {
            typeValue = 3;
        }
        LogUtil.logFlagged(true, TAG, "=======sendDistanceBroadcast===type===" + typeValue);
        intent.putExtra("sport_track_type", typeValue);
        LogUtil.logFlagged(true, TAG, "=======sendDistanceBroadcast===distance===" + getSportDistanceByKilo());
        intent.putExtra("sport_track_distace", getSportDistanceByKilo());
        this.mContext.sendBroadcast(intent, "com.huawei.wearable.permission.internal");
    }

    private MotionPath constructMotionPath() {
        Map<Long, double[]> mPointsBuffer;
        synchronized (this.bufferLock) {
            // Copies the map entries under the lock so the helper works on a snapshot, then keeps
            // the result in mMotionPath.
            mPointsBuffer = new LinkedHashMap();
            if (this.mMotionPathPointsBuffer != null) {
                for (Entry<Long, double[]> entry : this.mMotionPathPointsBuffer.entrySet()) {
                    mPointsBuffer.put((Long) entry.getKey(), (double[]) entry.getValue());
                }
            }
        }
        // Distance is truncated to whole metres, duration to whole seconds and back to ms (65,432
        // ms gives 65,000), and calories are scaled by 1000 as text (12.5 gives 12500).
        MotionPath motionPath = SportDataOperateHelper.getMotionPath(this.mContext, mPointsBuffer, this.mSportId, this.mStartSportTime, this.mEndSportTime, null, String.valueOf(this.mSportType), (int) this.mTotalSportDistance, ((int) getSportDurationBySecond()) * 1000, String.valueOf((int) (this.mCalorieValue * 1000.0d)), 0, 0, this.isInterrupt);
        this.mMotionPath = motionPath;
        return motionPath;
    }

    /**
     * Speed in km/h of the latest step over its located-time gap, e.g. 10 m in 2000 ms is 5 m/s,
     * 18 km/h; 0 before two points are saved.
     */
    private float getCurrentSpeed() {
        float speed;
        LogUtil.logFlagged(true, TAG, "getCurrentSpeed deltaDistance = " + this.mDeltaSportDistance + ",lastLoctionTime = " + this.mLastLoctionTime + ",curLoctionTime =  " + this.mCurLoctionTime);
        if (this.mLastLoctionTime == 0 || this.mCurLoctionTime == 0) {
            speed = 0.0f;
        } else {
            float mps = ((float) this.mDeltaSportDistance) / (((float) (this.mCurLoctionTime - this.mLastLoctionTime)) * 1.0f / 1000.0f);
            speed = (float) (((double) mps) * 3.6d);
            LogUtil.logFlagged(true, TAG, "getCurrentSpeed speedMps = " + mps + ",speedKmph = " + speed);
        }
        return speed;
    }

    private float getCurrentSpeed(float distance, long lastTime, long curTime) {
        float speed;
        LogUtil.logFlagged(true, TAG, "getCurrentSpeed distance = " + distance + ",lastTime = " + lastTime + ",currentTime =  " + curTime);
        // Returns 0 for a missing time, zero distance or a backward clock; equal times with a
        // nonzero distance divide by zero and give infinity, which isAbnormalSpeed treats as above
        // 120.
        if (lastTime == 0 || curTime == 0 || distance == 0.0f) {
            speed = 0.0f;
        } else if (curTime - lastTime < 0) {
            speed = 0.0f;
        } else {
            float mps = distance / (((float) (curTime - lastTime)) * 1.0f / 1000.0f);
            speed = (float) (((double) mps) * 3.6d);
            LogUtil.logFlagged(true, TAG, "getCurrentSpeed mps = " + mps + ",kmph = " + speed);
        }
        return speed;
    }

    /**
     * Static list shared by every instance; null and already registered listeners are ignored.
     */
    public static synchronized void addSportDataViewsListener(ISportDataViewsListener listener) {
        synchronized (GaoDeSportManager.class) {
            if (listener != null) {
                if (!mSportDataViewsListener.contains(listener)) {
                    mSportDataViewsListener.add(listener);
                }
            }
        }
    }

    public static synchronized void removeSportDataViewsListener(ISportDataViewsListener listener) {
        synchronized (GaoDeSportManager.class) {
            if (listener != null) {
                if (mSportDataViewsListener.contains(listener)) {
                    mSportDataViewsListener.remove(listener);
                }
            }
        }
    }

    /**
     * Must run before tracking: loads the user profile into the calorie model, replaces the point
     * buffer with an empty one (doAddPoint saves nothing without it), reads the saved type and
     * starts the one-second tick, first run immediately, unless a scheduler already exists.
     */
    public void init() {
        initUserInfo();
        synchronized (this.bufferLock) {
            this.mMotionPathPointsBuffer = new LinkedHashMap();
        }
        this.mSportType = this.mMapTrackingSp.getSportType();
        if (this.executor == null) {
            this.executor = Executors.newSingleThreadScheduledExecutor();
            this.executor.scheduleAtFixedRate(new GaoDeSportManager$TimeRunner(), (long) 0, (long) 1000, TimeUnit.MILLISECONDS);
        }
        // Registers for type changes so onSportTypeChanged keeps the calorie model in step.
        MapTrackingSharedPreference.addSportTypeChangeListener(this);
    }

    public synchronized void updateSportTimeView() {
        for (ISportDataViewsListener l : mSportDataViewsListener) {
            l.updateSportTime(getFormettedTime());
        }
    }

    public synchronized void updateDataViews() {
        // calorie here is the current step speed in km/h from getCurrentSpeed.
        float calorie = getCurrentSpeed();
        // getCalorie and, for a calorie goal, getCountDownCalorie each fold the latest step into
        // their totals during this refresh.
        float currentCalorie = getCalorie();
        String hourSpeed = getSpeedHour();
        if (this.mSportCountDownType == 2) {
            updateCountDownCalorieView();
        } else if (this.mSportCountDownType == 1) {
            updateCountDownDistanceView();
        }
        for (ISportDataViewsListener l : mSportDataViewsListener) {
            l.updateCalorie(currentCalorie);
            if (calorie > 1.0E-4f) {
                // Pace in seconds per km, e.g. 10 km/h gives 360.
                l.updatePace(MapTrackingUtils.formatPace((int) (3600.0f / calorie)));
            }
            LogUtil.logFlagged(true, TAG, "updateDataViews currentSpeed = " + calorie + "mTotalSportDistance = " + this.mTotalSportDistance);
            // Speeds outside 0 to 200 km/h leave the shown speed unchanged; below 10 m in total it
            // shows 0.
            if (calorie > 0.0f && calorie < 200.0f) {
                if (this.mTotalSportDistance < 10.0f) {
                    l.updateSpeed(0.0f);
                } else {
                    l.updateSpeed(calorie);
                }
            }
            l.updateSpeedHour(hourSpeed);
            l.updateTotalDistance(getSportDistanceByKilo());
        }
        // Kilometre and goal announcements are checked after each refresh.
        playVoice();
    }

    private boolean isGoalFinish() {
        // True once the distance goal has been clamped to exactly 0 and not yet announced.
        return !this.mGoalFinish && this.mSportCountDownType == 1 && this.mSportCountDownDistance == 0.0f;
    }

    public String getSpeedHour() {
        float d = 0.0f;
        float distance = getSportDistanceByKilo();
        // Average km/h over active time, 0 until past 10 m, e.g. 5 km in 0.5 h gives 10.
        if (distance > 0.01) {
            d = distance / getSportDurationByHour();
        }
        return MapTrackingUtils.getFormattedOneDecimalDataByStr(d);
    }

    public void resetTimer() {
        // Stops the tick thread at once; only init makes a new one.
        if (this.executor != null) {
            this.executor.shutdownNow();
            this.executor = null;
        }
    }

    public void updateGpsStatus(int status) {
        LogUtil.log(TAG, "updateGpsStatus status=" + status);
        // Unlisted codes such as 3 keep this disable text.
        String resText = this.mRes.getString(R.string.hw_show_sport_gps_disable);
        switch (status) {
            case 0:
                resText = this.mRes.getString(R.string.hw_show_sport_gps_not_open);
                break;
            case 1:
            case 2:
                resText = this.mRes.getString(R.string.hw_show_sport_gps_disable);
                break;
            case 4:
                resText = this.mRes.getString(R.string.hw_show_sport_gps_weak);
                break;
            case 5:
                resText = this.mRes.getString(R.string.hw_show_sport_gps_strong);
                break;
        }
        // Prompts only while running and after 20 m since the latest start, pause or resume.
        if (this.mSportStatus == 2 && this.mTempDistance > 20.0f) {
            // Measured before any of the resets below.
            int gpsTime = (int) (SystemClock.elapsedRealtime() - this.mGpsTime);
            // A status of 4 or more resets the timer while not in the poor state, and 2 or less
            // resets it while in it, so each prompt needs the opposite state to last 20 s without
            // interruption; status 3 neither resets nor prompts.
            if (status >= 4 && !this.mGpsStateResume) {
                this.mGpsTime = SystemClock.elapsedRealtime();
            }
            if (status <= 2 && this.mGpsStateResume) {
                this.mGpsTime = SystemClock.elapsedRealtime();
            }
            if (status >= 4 && this.mGpsStateResume && gpsTime >= TIME_PERIOD) {
                this.mGpsStateResume = false;
                sendBroadcastToVoiceService(8, null);
                this.mGpsTime = SystemClock.elapsedRealtime();
            }
            if (status <= 2 && !this.mGpsStateResume && gpsTime >= TIME_PERIOD) {
                this.mGpsStateResume = true;
                sendBroadcastToVoiceService(7, null);
                this.mGpsTime = SystemClock.elapsedRealtime();
            }
        }
        this.mGpsState = status;
        if (this.mMapViewListener != null) {
            this.mMapViewListener.updateGpsStatus(this.mRes.getString(R.string.hw_show_sport_gps_text, new Object[]{resText}));
        }
    }

    public void registerLocationServiceListener(ILocationServiceListener listener) {
        this.mLocationServiceListener = listener;
    }

    public void unregisterLocationServiceListener() {
        this.mLocationServiceListener = null;
    }

    public void saveAddress(MotionPath motionPath) {
        boolean isSaveFirstAddress;
        boolean isSaveLastAddress;
        if (motionPath.getFirstAddress() == null) {
            isSaveFirstAddress = true;
        } else {
            isSaveFirstAddress = false;
        }
        if (motionPath.getLastAddress() == null) {
            isSaveLastAddress = true;
        } else {
            isSaveLastAddress = false;
        }
        if (isSaveFirstAddress || isSaveLastAddress) {
            Map<Long, double[]> buffer = motionPath.getMotionPathPoints();
            List<LatLng> list = new ArrayList();
            if (!(buffer == null || buffer.isEmpty())) {
                for (Entry<Long, double[]> entry : buffer.entrySet()) {
                    LatLng llp = new LatLng(((double[]) entry.getValue())[0], ((double[]) entry.getValue())[1]);
                    if (llp != null) {
                        list.add(llp);
                    }
                }
            }
            if (list.size() < 1) {
            }
        }
    }

    public void onMapScreenShot(Handler h, Bitmap bitmap, MotionPath motionPath) {
        LogUtil.log(TAG, "onMapScreenShot enter");
        // Only a motion path without a shot gets one saved; otherwise the bitmap goes back in
        // message 1.
        if (motionPath.getMapShotPath() == null) {
            int handle = 0;
            // Scans the central area from a fifth to two thirds of each side, e.g. rows 300 to 999
            // and columns 200 to 665 of a 1000-wide, 1500-high bitmap.
            int top_wh = bitmap.getHeight() / 5;
            int bottom_wh = (int) ((((double) bitmap.getHeight()) * 2.0d) / 3.0d);
            int left_ww = bitmap.getWidth() / 5;
            int right_ww = (int) ((((double) bitmap.getWidth()) * 2.0d) / 3.0d);
            // Save the shot once a non-gray pixel shows the map has been drawn
            outerforloop:
            for (int m = top_wh; m < bottom_wh; m++) {
                int n = left_ww;
                while (n < right_ww) {
                    int pixel = bitmap.getPixel(n, m);
                    int[] rgb = new int[3];
                    // Splits the pixel into its red, green and blue bytes.
                    rgb[0] = (pixel & 16711680) >> 16;
                    rgb[1] = (pixel & 65280) >> 8;
                    rgb[2] = (pixel & 255) >> 0;
                    // A pixel whose channels differ pairwise by at most 50 is skipped as gray.
                    if (Math.abs(rgb[0] - rgb[1]) <= 50 && Math.abs(rgb[1] - rgb[2]) <= 50) {
                        if (Math.abs(rgb[2] - rgb[0]) <= 50) {
                            n++;
                            continue;
                        }
                    }
                    // Saved under a freshly generated id; if saving fails, scanning goes on and
                    // tries again at the next non-gray pixel.
                    String tempSportId = MapTrackingUtils.generateSportId();
                    if (MapTrackingUtils.saveImage(this.mContext, tempSportId, bitmap) == 0) {
                        String imgName = MapTrackingUtils.generateMapShotName(tempSportId);
                        String path = FilePathConstants.constructFileFullPath(this.mContext, imgName, Type.TRACK);
                        motionPath.setMapShotPath(path);
                        LogUtil.logFlagged(true, TAG, "onMapScreenShot filePath = " + path);
                        handle = 1;
                    }
                    if (handle != 0) {
                        break outerforloop;
                    }
                    n++;
                }
            }
            // Message 2 is sent after the scan whether or not a file was saved.
            Message msg = Message.obtain(h);
            msg.what = 2;
            msg.sendToTarget();
            return;
        }
        Message msg2 = Message.obtain(h);
        msg2.obj = bitmap;
        msg2.what = 1;
        msg2.sendToTarget();
    }

    public boolean validateSportData() {
        boolean valied;
        synchronized (this.bufferLock) {
            // Needs at least 4 buffer entries, with pause markers counted.
            valied = this.mMotionPathPointsBuffer != null && this.mMotionPathPointsBuffer.size() >= 4;
        }
        return valied;
    }

    public void onDestory() {
        // Clears the shared listeners, stops the tick and drops the singleton, so the next
        // getInstance builds a fresh manager and leftover ticks find none.
        mSportDataViewsListener.clear();
        MapTrackingSharedPreference.removeSportTypeChangeListener(this);
        resetTimer();
        setInstanceNull();
    }

    private static synchronized void setInstanceNull() {
        synchronized (GaoDeSportManager.class) {
            sInstance = null;
        }
    }

    public static final synchronized GaoDeSportManager getInstance(Context context) {
        GaoDeSportManager gaoDeSportManager;
        synchronized (GaoDeSportManager.class) {
            if (sInstance == null) {
                // Keeps the application context rather than the caller's, so no activity is held.
                sInstance = new GaoDeSportManager(context.getApplicationContext());
            }
            gaoDeSportManager = sInstance;
        }
        return gaoDeSportManager;
    }

    @Override
    public void onSportTypeChanged(int sportType) {
        LogUtil.log(TAG, "onSportTypeChanged sport type = " + sportType);
        this.mSportType = sportType;
        // Keeps the calorie model's type in step when it exists.
        if (this.mCalorie != null) {
            this.mCalorie.setSportType(this.mSportType);
        }
    }

    private void initUserInfo() {
        // Gender 0 becomes 2 and anything else 1; weight is clamped to 40 to 100 with 70 when not
        // positive, e.g. 35 gives 40 and 120 gives 100.
        UserInfoTable info = BOneDBUtil.getUserInfoTable(this.mContext, BOneDBUtil.getUserIDFromDB(this.mContext));
        if (info != null) {
            LogUtil.log(TAG, "initUserInfo", "gender = " + info.gender + ", weight = " + info.weight);
            int gender = 1;
            if (info.gender == 0) {
                gender = 2;
            }
            int weight = info.weight;
            int defaultWeight = 70;
            if (weight <= 0) {
                if (gender == 1) {
                    defaultWeight = 70;
                }
            } else if (weight < 40) {
                defaultWeight = 40;
            } else if (weight <= 100) {
                defaultWeight = weight;
            } else {
                defaultWeight = 100;
            }
            this.mParticipant = new Participant(gender, (float) defaultWeight);
        } else {
            // Without a stored user, gender 1 and weight 70 are used.
            this.mParticipant = new Participant(1, 70.0f);
            LogUtil.log(TAG, "cannot get user info");
        }
        initCalorie();
    }

    private void initCalorie() {
        // Falls back to gender 1 and weight 70 if no profile was loaded.
        if (this.mParticipant == null) {
            this.mParticipant = new Participant(1, 70.0f);
        }
        this.mCalorie = new Calorie(this.mParticipant, this.mSportType);
    }

    public boolean validateGpsSignalStrong() {
        return this.mGpsState == 5;
    }

    public synchronized void countDownSportTimeView() {
        // Sends the remaining-time text to every listener, only for a time goal.
        if (this.mSportCountDownType == 0) {
            for (ISportDataViewsListener l : mSportDataViewsListener) {
                l.countDownSportTime(getFormettedCountTime());
                LogUtil.log(TAG, "countDownSportTimeView() formettedCountTime = " + getFormettedCountTime() + "mSportCountDownType = " + this.mSportCountDownType);
            }
        }
    }

    public synchronized void updateCountDownDistanceView() {
        LogUtil.logFlagged(true, TAG, "updateCountDownDistanceView is enter");
        for (ISportDataViewsListener l : mSportDataViewsListener) {
            l.countDownDistance(getCountDounDistance());
        }
    }

    private float getCountDounDistance() {
        LogUtil.logFlagged(true, TAG, "getCountDounDistance mSportCountDownDistance = " + this.mSportCountDownDistance);
        // Remaining distance in km, e.g. 4500 m gives 4.5; at or below 1e-6 m it is 0.
        if (((double) this.mSportCountDownDistance) - 1.0E-6d > 0.0d) {
            return this.mSportCountDownDistance / 1000.0f;
        }
        return 0.0f;
    }

    public synchronized void updateCountDownCalorieView() {
        float countDownCalorie = getCountDownCalorie();
        for (ISportDataViewsListener l : mSportDataViewsListener) {
            l.countDownCalorie(countDownCalorie);
        }
    }

    public void setSportCountDownTypeValue(float targetTypeValue) {
        // Call after setSportCountDownType, since the type picks the unit: whole minutes for time
        // (2.5 gives 120,000 ms), km for distance (5 gives 5000 m), calories as given.
        if (this.mSportCountDownType == 0) {
            this.mSportCountDownTime = (((long) targetTypeValue) * 60) * 1000;
        } else if (this.mSportCountDownType == 1) {
            LogUtil.logFlagged(true, TAG, "setSportCountDownTypeValue mTargetTypeValue = " + targetTypeValue);
            this.mSportCountDownDistance = 1000.0f * targetTypeValue;
        } else if (this.mSportCountDownType == 2) {
            this.mSportCountDownCalorie = targetTypeValue;
        }
    }

    public void setSportCountDownType(int sportCountDownType) {
        this.mSportCountDownType = sportCountDownType;
    }

    public float getCountDownCalorie() {
        // Each call subtracts the latest step's calories from the goal, clamped at 0; once at most
        // 1e-6 remains it returns 0 and announces the goal once per start.
        if (((double) this.mSportCountDownCalorie) - 1.0E-6d > 0.0d) {
            if (this.mCurLoctionTime - this.mLastLoctionTime <= 0 || this.mLastLoctionTime <= 0 || this.mCurLoctionTime <= 0) {
                return this.mSportCountDownCalorie;
            }
            float calorie = SportDataUtils.getCaloriesWithSpeed(this.mDeltaSportDistance, (float) ((((double) (this.mCurLoctionTime - this.mLastLoctionTime)) * 1.0d) / 60000.0d), this.mCalorie.getParticipant().getWeight(), this.mCalorie.getSportType());
            if (this.mSportCountDownCalorie > 0.0f) {
                this.mSportCountDownCalorie = Math.max(0.0f, this.mSportCountDownCalorie - calorie);
            }
            return this.mSportCountDownCalorie;
        }
        if (!this.mGoalFinish) {
            this.mGoalFinish = true;
            playGoalFinishVoice();
        }
        return 0.0f;
    }

    public String getFormettedCountTime() {
        // At or below 0 it shows the goal text and announces once; otherwise it formats like the
        // duration, with hours wrapping at 100.
        if (this.mSportCountDownTime <= 0) {
            if (!this.mGoalFinish) {
                this.mGoalFinish = true;
                playGoalFinishVoice();
            }
            return this.TEXT_GOAL_FINISH;
        }
        int hour = (int) ((this.mSportCountDownTime / 3600000) % 100);
        int minute = (int) ((this.mSportCountDownTime / 60000) % 60);
        int second = (int) ((this.mSportCountDownTime / 1000) % 60);
        StringBuilder sportTime = new StringBuilder();
        sportTime.append(MapTrackingUtils.formatTwoDigits(hour)).append(":").append(MapTrackingUtils.formatTwoDigits(minute)).append(":").append(MapTrackingUtils.formatTwoDigits(second));
        return sportTime.toString();
    }

    public void setVoiceEnable(int enabled) {
        this.mMapTrackingSp.saveVoiceEnable(enabled);
    }

    public boolean getVoiceEnable() {
        return this.mMapTrackingSp.getVoiceEnable() != 0;
    }

    private void playGoalFinishVoice() {
        sendBroadcastToVoiceService(6, null);
    }

    private void playVoice() {
        int i = -1;
        // Catches up when distance jumps, e.g. mPlayCount 1 and 3.4 km set it to 3, and kilometre
        // 3 is announced.
        int nextPlayCount = ((int) getSportDistanceByKilo()) / 1;
        if (nextPlayCount - this.mPlayCount > 1) {
            this.mPlayCount = nextPlayCount;
        }
        if (((int) getSportDistanceByKilo()) >= this.mPlayCount) {
            LogUtil.log(TAG, "playVoice() play voice count = " + this.mPlayCount);
            long currentTime = SystemClock.elapsedRealtime();
            // From the second kilometre on, the time since the last announcement becomes that
            // kilometre's duration, at least 1000 ms.
            if (this.mPlayCount > 1) {
                this.mLastOneKiloDuration = currentTime - this.mLastKiloStartTime;
                if (this.mLastOneKiloDuration < 1000) {
                    LogUtil.log(TAG, "getLastKiloTime() error! time = " + String.valueOf(this.mLastKiloStartTime) + ",count kilo = " + this.mPlayCount);
                    this.mLastOneKiloDuration = 1000;
                }
                this.mLastKiloStartTime = currentTime;
            } else {
                this.mLastKiloStartTime = currentTime;
            }
            i = this.mPlayCount;
            this.mPlayCount++;
        }
        // The goal prompt takes the place of a kilometre prompt in the same call.
        if (isGoalFinish()) {
            this.mGoalFinish = true;
            sendBroadcastToVoiceService(6, null);
        } else if (i > 0 && i < 100000) {
            // Kilometre 1 passes -1 as its duration.
            sendBroadcastToVoiceService(9, new DistanceTimeParameter(getSportType(), i, this.mSportDuration, i > 1 ? this.mLastOneKiloDuration : -1, isVeryFast()));
        }
    }

    private boolean isVeryFast() {
        float speed = getLastKiloSpeed();
        // Compares the last kilometre's speed with 12, 8 and 6 km/h for types 259, 258 and 257.
        return (getSportType() == 259 && speed > 12.0f) || (getSportType() == 258 && speed > 8.0f) || (getSportType() == 257 && speed > 6.0f);
    }

    public float getLastKiloSpeed() {
        // 1000 m over the last kilometre's duration in km/h, rounded to one decimal, e.g. 300,000
        // ms gives 12.0.
        float speed = (float) ((1000.0f / (((float) this.mLastOneKiloDuration) * 1.0f / 1000.0f)) * 3.6d);
        int speedOneDeciml = Math.round(speed * 10.0f);
        float speedRet = ((float) speedOneDeciml) / 10.0f;
        LogUtil.log(TAG, "getLastKilSpeed speed = " + speedRet);
        return speedRet;
    }

    private void speakSportsStart() {
        int sportType = 0;
        // Types 257 and 258 use speak types 2 and 1; every other type uses 0.
        switch (this.mSportType) {
            case 257:
                sportType = 2;
                break;
            case 258:
                sportType = 1;
                break;
        }
        sendBroadcastToVoiceService(sportType, null);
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

    private void sendBroadcastToVoiceService(int speakType, Serializable data) {
        Intent mIntent = new Intent("action_play_voice");
        mIntent.putExtra("SPEAK_TYPE", speakType);
        mIntent.putExtra("SPEAK_PARAMETER", data);
        // Local broadcast, delivered only inside this app's process, carrying the speak type and
        // optional payload.
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(mIntent);
    }

    private void gpsFilterClear() {
        // Drains the points the filter still holds, counts, saves and draws them, then empties
        // both point lists so the next segment starts empty.
        GaoDeBasePoint[] gpsFilterList = this.gpsFilter.clear();
        if (gpsFilterList != null && gpsFilterList.length > 0) {
            for (GaoDeBasePoint gdbp : gpsFilterList) {
                if (gdbp != null) {
                    this.mGpsFilterBasePoints.add(gdbp);
                    countSportDistance(this.mLatestSportLocation, gdbp.getLatlng());
                    doAddPoint(gdbp);
                }
            }
            drawLine();
        }
        this.mLocationChangedBasePoints.clear();
        this.mGpsFilterBasePoints.clear();
    }

    private void doAddPoint(GaoDeBasePoint basePoint) {
        // Shifts the located times, moves the position markers, counts the point and appends it
        // under the next sequential key, e.g. a buffer of 7 entries stores it at key 7.
        if (basePoint != null) {
            // Wall-clock time read by the 10 s check in dispatchSpeedChanged.
            this.mLastLoctionSystemTime = System.currentTimeMillis();
            this.mLastLoctionTime = this.mCurLoctionTime;
            this.mCurLoctionTime = basePoint.getLocatedTime();
            this.mCurrentLocation = basePoint.getLatlng();
            this.mLatestSportLocation = basePoint.getLatlng();
            this.mPreBasePoint = basePoint;
            this.mCountBeginSavePoint++;
            synchronized (this.bufferLock) {
                if (this.mMotionPathPointsBuffer != null) {
                    this.mMotionPathPointsBuffer.put(Long.valueOf((long) this.mMotionPathPointsBuffer.size()), new double[]{basePoint.getLatlng().latitude, basePoint.getLatlng().longitude, basePoint.getAltitude()});
                }
            }
        }
    }

    private void drawLine() {
        long curTime = SystemClock.elapsedRealtime();
        // Draws filtered points followed by newer raw readings, at most once per 2000 ms of
        // uptime.
        if (this.mDrawTime <= 0 || curTime - this.mDrawTime >= 2000) {
            this.mDrawTime = curTime;
            int listSize = this.mGpsFilterBasePoints.size();
            this.mDrwaLineBasePoints.clear();
            if (listSize > 0) {
                GaoDeBasePoint lastGpsPoint = (GaoDeBasePoint) this.mGpsFilterBasePoints.get(listSize - 1);
                if (lastGpsPoint != null) {
                    int gpsListSize = this.mGpsFilterBasePoints.size();
                    for (int j = 0; j < gpsListSize; j++) {
                        if (this.mGpsFilterBasePoints.get(j) != null) {
                            this.mDrwaLineBasePoints.add(this.mGpsFilterBasePoints.get(j));
                        }
                    }
                    int listSize2 = this.mLocationChangedBasePoints.size();
                    LogUtil.log(TAG, "drawLine size = " + this.mLocationChangedBasePoints.size());
                    int index = 0;
                    // Walks back over trailing raw readings not older than the last filtered one
                    // and appends those after the earliest of them, e.g. filtered last at 100 and
                    // raw times 80, 90, 100, 110, 120 append 110 and 120.
                    int j2 = listSize2 - 1;
                    while (j2 >= 0 && (this.mLocationChangedBasePoints.get(j2) == null || ((GaoDeBasePoint) this.mLocationChangedBasePoints.get(j2)).getLocatedTime() >= lastGpsPoint.getLocatedTime())) {
                        index = j2;
                        j2--;
                    }
                    for (int k = index + 1; k < listSize2; k++) {
                        if (this.mLocationChangedBasePoints.get(k) != null) {
                            this.mDrwaLineBasePoints.add(this.mLocationChangedBasePoints.get(k));
                        }
                    }
                }
            } else {
                // With no filtered points yet, all raw readings are drawn.
                int changedListSize = this.mLocationChangedBasePoints.size();
                for (int i = 0; i < changedListSize; i++) {
                    if (this.mLocationChangedBasePoints.get(i) != null) {
                        this.mDrwaLineBasePoints.add(this.mLocationChangedBasePoints.get(i));
                    }
                }
            }
            this.map.drawLine(this.mDrwaLineBasePoints);
        }
    }

    /**
     * Adds the real gap between ticks, e.g. ticks at uptime 1000 and 2020 add 1020 ms; while
     * lastRunTime is still 0 a flat 1000 ms is added. The time goal is lowered the same way until
     * it first goes negative.
     */
    @Override
    public void increaseOrDecreaseSportDuration() {
        long runTime = SystemClock.elapsedRealtime();
        this.averageTime = runTime - this.lastRunTime;
        if (this.lastRunTime == 0) {
            if (this.mSportCountDownTime >= 0) {
                this.mSportCountDownTime -= 1000;
            }
            this.mSportDuration += 1000;
        } else {
            if (this.mSportCountDownTime >= 0) {
                this.mSportCountDownTime -= this.averageTime;
            }
            this.mSportDuration += this.averageTime;
        }
        this.lastRunTime = runTime;
    }
}
