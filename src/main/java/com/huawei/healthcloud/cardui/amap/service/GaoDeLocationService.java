/*
 * Runs an Android bound service that requests AMap location updates for a sport session and passes
 * each valid fix to the shared GaoDeSportManager as a GaoDeBasePoint. On creation it registers
 * itself with that manager as the location service listener, and the start, pause, resume and stop
 * calls turn into requesting, removing or destroying updates on a LocationManagerProxy. Activation
 * uses the mock provider when it is enabled and "lbs" otherwise; without mocking it also attaches
 * a GPS status listener whose events become status codes through updateGpsStatus. An accelerometer
 * listener estimates movement and restarts location updates after adjustGPSRequest paused them for
 * stillness. The two share state through isSporting, isSensorRemoveGPSListener, mLastGpsTime,
 * mCountStop and mStopTime.
 */
package com.huawei.healthcloud.cardui.amap.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.amap.GaoDeSportManager;
import com.huawei.healthcloud.cardui.amap.module.GaoDeBasePoint;
import com.huawei.healthcloud.cardui.amap.module.GpsSignal;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

/**
 * Implements ILocationServiceListener so the sport manager it registers with in init can drive it,
 * and is also reachable by bound clients through MyBinder.
 */
public class GaoDeLocationService extends Service implements ILocationServiceListener {
    private static final String TAG = "GaoDeLocationService";
    private static final boolean SENSOR_ADJUST_FUN = false;
    private static final long ONE_SECOND = 1000;
    private static final long ONE_MIN = 60000;
    private static final long TWO_MIN = 120000;
    private static final long THREE_MIN = 180000;
    private static final int COUNT_TIME_ONE = 1;
    private static final int COUNT_TIME_TWO = 2;
    private static final int COUNT_TIME_THREE = 3;
    private static final int SPEED_STOP = 30;
    /**
     * Created lazily in activate and destroyed and set to null in deactivate, so null means no
     * proxy and no requested updates.
     */
    LocationManagerProxy mLocationManager = null;
    GaoDeSportManager mSportManager = null;
    private MyBinder mBinder = new MyBinder();
    private final String GPS_MOCK_PROVIDER = "GpsMockProvider";
    /**
     * Request intervals are in milliseconds and distances in metres: 2000 ms for the real
     * provider, 20 ms for the mock provider.
     */
    private long mRequestMinTime = 2000;
    private float mRequestMinDistance = 0.1F;
    private long mRequestMockMinTime = 20;
    private float mRequestMockMinDistance = 0.1F;
    private final String mProvider = "lbs";
    /**
     * Set on every activate; when true, no GPS status listener is attached and the stop-detection
     * state is not reset.
     */
    boolean isMocking;
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        public void onLocationChanged(AMapLocation aLocation) {
            if(aLocation == null) {
                LogUtil.debug("GaoDeLocationService", new String[]{"onLocationChanged aLocation==null"});
            } else {
                LogUtil.debug("GaoDeLocationService", new String[]{"aLocationErrorMessage" + aLocation.getAMapException().getErrorMessage() + ", aLocationErrorCode" + aLocation.getAMapException().getErrorCode()});
                LogUtil.debug("GaoDeLocationService", new String[]{"onLocationChanged Latitude = " + aLocation.getLatitude() + ", Longitude = " + aLocation.getLongitude() + ", altitude = " + aLocation.getAltitude() + ", accuracy = " + aLocation.getAccuracy() + ", hasAccuracy = " + aLocation.hasAccuracy() + ", Provider = " + aLocation.getProvider() + ", address = " + aLocation.getAddress() + ", locatedTime = " + System.currentTimeMillis()});
                // A non-zero error code marks a failed fix, which is logged above but never
                // forwarded, so the manager only receives usable points.
                if(aLocation.getAMapException().getErrorCode() != 0) {
                    return;
                }

                // The point is stamped with elapsedRealtime, the same monotonic clock used for
                // mLastGpsTime, not with the fix's own time.
                GaoDeLocationService.this.mSportManager.dispatchLocationChanged(aLocation, new GaoDeBasePoint(new LatLng(aLocation.getLatitude(), aLocation.getLongitude()), (float)aLocation.getAltitude(), SystemClock.elapsedRealtime(), aLocation.getAccuracy()));
            }
        }

        // The platform Location overload does nothing; only the AMapLocation callback feeds
        // points.
        public void onLocationChanged(Location aLocation) {
        }

        public void onProviderDisabled(String provider) {
            // Only the "gps" provider affects status; enabling or disabling "lbs" or the mock
            // provider is ignored.
            if("gps".equals(provider)) {
                GaoDeLocationService.this.mSportManager.updateGpsStatus(0);
            }

        }

        public void onProviderEnabled(String provider) {
            if("gps".equals(provider)) {
                GaoDeLocationService.this.mSportManager.updateGpsStatus(3);
            }

        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            byte tmp = 0;
            LogUtil.info(true, "GaoDeLocationService", new String[]{"gps status changed provider = " + provider + ", status = " + status});
            // Maps the provider status 0, 1 and 2 to 1, 2 and 3; any other value becomes 0.
            switch(status) {
                case 0:
                    tmp = 1;
                    break;
                case 1:
                    tmp = 2;
                    break;
                case 2:
                    tmp = 3;
                    break;
                default:
                    tmp = 0;
            }

            GaoDeLocationService.this.mSportManager.updateGpsStatus(tmp);
        }
    };
    /**
     * Elapsed time at which the stillness timer last restarted; adjustGPSRequest measures the
     * still interval from it.
     */
    long mLastGpsTime;
    private GpsStatus.Listener mGpsListener = new GpsStatus.Listener() {
        public void onGpsStatusChanged(int event) {
            // The manager is fetched here with the application context in case this callback runs
            // while the field is still null.
            if(GaoDeLocationService.this.mSportManager == null) {
                GaoDeLocationService.this.mSportManager = GaoDeSportManager.getInstance(GaoDeLocationService.this.getApplicationContext());
            }

            // Event 1 is GPS started and restarts the timer, 2 is stopped, 4 is a satellite
            // update; event 3 changes nothing.
            switch(event) {
                case 1:
                    GaoDeLocationService.this.mLastGpsTime = SystemClock.elapsedRealtime();
                    GaoDeLocationService.this.mSportManager.updateGpsStatus(2);
                    break;
                case 2:
                    GaoDeLocationService.this.mSportManager.updateGpsStatus(0);
                    break;
                case 4:
                    if(GaoDeLocationService.this.mLocationManager != null) {
                        // Reads a fresh satellite snapshot from the proxy; with no usable signal
                        // the status is reported as 1.
                        GpsSignal sig = MapTrackingUtils.getGpsSignal(GaoDeLocationService.this.mLocationManager.getGpsStatus((GpsStatus)null));
                        if(sig != null) {
                            LogUtil.debug("GaoDeLocationService", new String[]{"GPS NUM = " + sig.getSatNum()});
                            GaoDeLocationService.this.mSportManager.updateGpsStatus(MapTrackingUtils.getGpsSigStateGyx(sig));
                        } else {
                            LogUtil.debug("GaoDeLocationService", new String[]{"GPS NUM = 0"});
                            GaoDeLocationService.this.mSportManager.updateGpsStatus(1);
                        }

                        if(!GaoDeLocationService.this.isMocking) {
                            ;
                        }
                    }
                case 3:
            }

        }
    };
    private SensorManager mSensorManager = null;
    private Sensor mAccelerometer = null;
    private final int SENSOR_RATE = 3;
    long mLastUpdateTime;
    float lastX;
    float lastY;
    float lastZ;
    /**
     * Change in acceleration per millisecond scaled by 10000; values above 30 count as movement.
     */
    double mSensorSpeed;
    int mCountTime;
    /**
     * Quiet samples since the last movement reading; isSporting turns false when it passes 60.
     */
    int mCountSpeedTime;
    /**
     * Current stillness threshold in milliseconds, raised step by step by adjustGPSRequest;
     * mCountStop records the step.
     */
    private long mStopTime = 60000;
    private int mCountStop = 1;
    /**
     * Starts true, so a full run of quiet samples is needed before the user counts as stopped.
     */
    boolean isSporting = true;
    /**
     * Set only when adjustGPSRequest pauses updates, so the sensor listener resumes only updates
     * it paused itself.
     */
    boolean isSensorRemoveGPSListener = false;
    private SensorEventListener sensorEventListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent event) {
            long currTime = SystemClock.elapsedRealtime();
            long timeInterval = currTime - GaoDeLocationService.this.mLastUpdateTime;
            // Processes at most one sample per second; skipped events do not touch the last
            // values, so each delta spans the whole interval.
            if(timeInterval >= 1000L) {
                GaoDeLocationService.this.mLastUpdateTime = currTime;
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                float deltaX = x - GaoDeLocationService.this.lastX;
                float deltaY = y - GaoDeLocationService.this.lastY;
                float deltaZ = z - GaoDeLocationService.this.lastZ;
                GaoDeLocationService.this.lastX = x;
                GaoDeLocationService.this.lastY = y;
                GaoDeLocationService.this.lastZ = z;
                // Example: a delta of (0.3, 0.4, 0) has magnitude 0.5, and over 1000 ms gives 0.5
                // / 1000 * 10000 = 5, which is still; a magnitude of 4 gives 40, which is
                // movement. The last values start at 0, so the first sample sees the whole gravity
                // vector and counts as movement.
                GaoDeLocationService.this.mSensorSpeed = Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / (double)timeInterval * 10000.0D;
                GaoDeLocationService.this.mCountTime++;
                if(GaoDeLocationService.this.isSensorRemoveGPSListener && GaoDeLocationService.this.mCountTime >= 300000L) {
                    GaoDeLocationService.this.mCountTime = 0;
                    LogUtil.debug("GaoDeLocationService", new String[]{"gps listener removed. speed = " + GaoDeLocationService.this.mSensorSpeed});
                }

                // A moving sample resets the counter to 0, and the else branch below raises it to
                // 1 in the same pass; the counter reaches 61 after 60 quiet samples and trips on
                // the next, about a minute later.
                if(GaoDeLocationService.this.mSensorSpeed > 30.0D) {
                    GaoDeLocationService.this.isSporting = true;
                    GaoDeLocationService.this.mCountSpeedTime = 0;
                }

                // After enough samples without movement the user is considered to have stopped
                if(GaoDeLocationService.this.mCountSpeedTime > 60) {
                    GaoDeLocationService.this.isSporting = false;
                    GaoDeLocationService.this.mCountSpeedTime = 0;
                } else {
                    ++GaoDeLocationService.this.mCountSpeedTime;
                }

                // resumeSport goes through activate, which also clears this flag when not mocking;
                // it is cleared here as well so the resume fires only once.
                if(GaoDeLocationService.this.isSensorRemoveGPSListener && GaoDeLocationService.this.isSporting) {
                    GaoDeLocationService.this.resumeSport();
                    GaoDeLocationService.this.isSensorRemoveGPSListener = false;
                    LogUtil.debug("GaoDeLocationService", new String[]{"onSensorChanged sport is resume!"});
                }
            }

        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * Android creates services through a no-argument constructor; setup happens in onCreate.
     */
    public GaoDeLocationService() {
    }

    public IBinder onBind(Intent intent) {
        LogUtil.info(true, "GaoDeLocationService", new String[]{"onBind Service onBind."});
        return this.mBinder;
    }

    public void onCreate() {
        super.onCreate();
        LogUtil.info(true, "GaoDeLocationService", new String[]{"onCreate Service is running."});
        // Registration runs once per service instance, so the manager sees this instance for as
        // long as it lives.
        this.init();
    }

    private void init() {
        if(this.mSportManager == null) {
            this.mSportManager = GaoDeSportManager.getInstance(this);
        }

        this.mSportManager.registerLocationServiceListener(this);
    }

    public void onDestroy() {
        LogUtil.info(true, "GaoDeLocationService", new String[]{"onDestroy Service is stopped."});
        // Stops location callbacks before unregistering from the manager, so no fix is dispatched
        // after the manager drops this listener.
        this.deactivate();
        if(this.mSportManager != null) {
            this.mSportManager.unregisterLocationServiceListener();
        }

        // Non-null only if initSensorManager ran, so the sensor listener is removed only when it
        // was registered.
        if(this.mSensorManager != null) {
            this.mSensorManager.unregisterListener(this.sensorEventListener);
        }

        super.onDestroy();
    }

    public void startSport() {
        this.activate();
    }

    public void pauseSport() {
        // Pausing removes only the location listener and keeps the proxy and the GPS status
        // listener.
        this.removeUpdates();
    }

    public void resumeSport() {
        // Resuming rebuilds the request through activate, so the provider choice and
        // stop-detection reset are made again.
        this.requestLocationData();
    }

    public void stopSport() {
        this.deactivate();
    }

    public void removeUpdates() {
        if(this.mLocationManager != null) {
            this.mLocationManager.removeUpdates(this.mLocationListener);
        }

    }

    public void requestLocationData() {
        this.activate();
    }

    private void activate() {
        if(this.mLocationManager == null) {
            this.mLocationManager = LocationManagerProxy.getInstance(this);
        }

        if(this.mLocationManager != null) {
            // Removing the listener first means repeated activation never registers it twice.
            this.mLocationManager.removeUpdates(this.mLocationListener);
            // Prefer the mock provider when it is available
            if(this.mLocationManager.isProviderEnabled("GpsMockProvider")) {
                this.mLocationManager.requestLocationData("GpsMockProvider", this.mRequestMockMinTime, this.mRequestMockMinDistance, this.mLocationListener);
                this.isMocking = true;
            } else {
                this.mLocationManager.requestLocationData("lbs", this.mRequestMinTime, this.mRequestMinDistance, this.mLocationListener);
                this.isMocking = false;
            }

            // Only the real provider gets the GPS status listener, a restarted stillness timer and
            // a cleared stop state.
            if(!this.isMocking) {
                this.mLocationManager.addGpsStatusListener(this.mGpsListener);
                this.mLastGpsTime = SystemClock.elapsedRealtime();
                this.initSensorParameterTag();
            }

            if(this.mLocationManager != null) {
                LogUtil.debug("GaoDeLocationService", new String[]{"activate mProvider = lbs,enable = " + this.mLocationManager.isProviderEnabled("lbs")});
            } else {
                LogUtil.debug("GaoDeLocationService", new String[]{"activate mLocationManager is null exception !!!!"});
            }
        }

    }

    /**
     * Destroys the proxy, so the next activate must get a new one from
     * LocationManagerProxy.getInstance.
     */
    private void deactivate() {
        if(this.mLocationManager != null) {
            this.mLocationManager.removeUpdates(this.mLocationListener);
            this.mLocationManager.removeGpsStatusListener(this.mGpsListener);
            this.mLocationManager.destroy();
            this.mLocationManager = null;
        }

    }

    private void initSensorManager() {
        if(this.mSensorManager == null) {
            // Sensor type 1 is the accelerometer and rate 3 is the normal delay; the null check
            // keeps the listener from being registered twice.
            this.mSensorManager = (SensorManager)this.getSystemService(SENSOR_SERVICE);
            this.mAccelerometer = this.mSensorManager.getDefaultSensor(1);
            this.mSensorManager.registerListener(this.sensorEventListener, this.mAccelerometer, 3);
        }

    }

    // While not moving, the stop interval grows from one to three minutes before location updates are paused
    private void adjustGPSRequest(GpsSignal signal) {
        // Trace while still: after more than 60 s the threshold becomes 120 s (step 2), after more
        // than 120 s it becomes 180 s (step 3), after more than 180 s the step reaches 4 and
        // updates pause. That is about six minutes in all, checked only when this method runs. Any
        // movement puts it back to step 1 with 60 s.
        long currTime = SystemClock.elapsedRealtime();
        long timeInterval = currTime - this.mLastGpsTime;
        int state = MapTrackingUtils.getGpsSigStateGyx(signal);
        if(this.isSporting) {
            this.mCountStop = 1;
            this.mStopTime = 60000;
            this.mLastGpsTime = SystemClock.elapsedRealtime();
        } else if(!this.isSporting && timeInterval > this.mStopTime) {
            if(this.mCountStop == 1) {
                this.mStopTime = 120000;
            } else if(this.mCountStop == 2) {
                this.mStopTime = 180000;
            }

            LogUtil.info(true, "GaoDeLocationService", new String[]{"GPSRequest count stop = " + this.mCountStop});
            ++this.mCountStop;
            this.mLastGpsTime = SystemClock.elapsedRealtime();
        }

        // The flag lets the sensor listener resume once movement returns, and the reset makes the
        // next pause cycle start again at one minute.
        if(this.mCountStop > 3) {
            this.pauseSport();
            this.isSensorRemoveGPSListener = true;
            LogUtil.info(true, "GaoDeLocationService", new String[]{"stop sport! gps signal = " + state});
            this.mCountStop = 1;
            this.mStopTime = 60000;
        }

    }

    /**
     * Called on every non-mock activation, so a resumed session starts stop detection from the
     * first step.
     */
    private void initSensorParameterTag() {
        this.isSensorRemoveGPSListener = false;
        this.mCountStop = 1;
        this.mStopTime = 60000;
    }

    public class MyBinder extends Binder {
        /**
         * Returns the running service itself, so bound clients call its methods directly rather
         * than through messages.
         */
        public GaoDeLocationService getService() {
            return GaoDeLocationService.this;
        }
    }
}
