/*
 * Runs as a bound Android service that gets location fixes and GPS signal state and hands both to
 * the GoogleSportManager singleton. onCreate builds a fused-location API client and registers the
 * service as the manager's location-service listener. The manager's start, resume and request
 * calls run activate, which connects the client and attaches a GPS status listener. When the
 * client connects, onConnected picks either the mock-provider path or fused updates and records
 * the choice in isMocking. Each fix becomes a GoogleBasePoint passed to dispatchLocationChanged,
 * and pauseSport undoes whichever path isMocking names.
 */
package com.huawei.healthcloud.cardui.amap.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.amap.GoogleSportManager;
import com.huawei.healthcloud.cardui.amap.module.GoogleBasePoint;
import com.huawei.healthcloud.cardui.amap.module.GpsSignal;
import com.huawei.healthcloud.cardui.amap.utils.GpsLocationCorrect;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;

public class GoogleLocationService extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, ILocationServiceListener{
    private static final String TAG = "GoogleLocationService";
    GoogleApiClient mGoogleApiClient;
    LocationManager mLocationManager;
    GoogleSportManager mSportManager = null;
    Context mContext;
    private MyBinder mBinder = new MyBinder();

    private static final int COUNT_TIME_THREE = 3;
    private static final int COUNT_TIME_TWO = 2;
    private static final int COUNT_TIME_ONE = 1;
    private static final long THREE_MIN = 3 * 60 * 1000;
    private static final long TWO_MIN = 2 * 60 * 1000;
    private static final long ONE_MIN = 1 * 60 * 1000;
    private static final long ONE_SECOND = 1 * 1000;
    private static final boolean SENSOR_ADJUST_FUN = false;

    /**
     * Name of the LocationManager provider checked in onConnected; while it is enabled, fixes come
     * from it and not from fused updates.
     */
    private final String GPS_MOCK_PROVIDER = "GpsMockProvider";
    /**
     * Mock updates are requested with a 20 ms minimum time and a 0.1 m minimum distance.
     */
    private long mRequestMockMinTime = 20;
    private float mRequestMockMinDistance = 0.1f;

    private static long mRequestMinTime = 2000;
    private static float mRequestMinDistance = 0.1f;
    /**
     * Built once when the class loads from mRequestMinTime's value then, so a later change to that
     * field does not alter the interval.
     */
    private static final LocationRequest REQUEST = LocationRequest.create()
            .setInterval(mRequestMinTime) // two seconds
            .setFastestInterval(16) // 16ms = 60fps
            .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    /**
     * Set on each connect and read by pauseSport to choose which updates to remove.
     */
    private boolean isMocking;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info(TAG, "onBind Service onBind.");
        // Hands out the binder, whose getService gives clients direct access to this instance.
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        LogUtil.info(TAG, "onCreate Service is running.");
        // The client is only built here; it is connected in activate.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // From here the manager can drive this service through the ILocationServiceListener calls.
        init();
    }

    @Override
    public void onDestroy() {
        // Updates are only held once activate has obtained the location manager.
        if (mLocationManager != null) {
            pauseSport();
        }
        // Detaches this service from the manager so no further commands reach it after
        // destruction.
        mSportManager.unregisterLocationServiceListener();
        super.onDestroy();
    }

    public class MyBinder extends Binder {
        public GoogleLocationService getService() {
            return GoogleLocationService.this;
        }
    }

    private void init() {
        // The manager is fetched once; the GPS status listener fetches it the same way if this
        // field is still null.
        if (mSportManager == null) {
            mSportManager = GoogleSportManager.getInstance(this);
        }
        mSportManager.registerLocationServiceListener(this);
    }

    @Override
    public void startSport() {
        activate(false);
    }

    @Override
    public void pauseSport() {
        // Mock mode has two parts to undo: the LocationManager listener and fused mock mode. Fused
        // updates are only removed while the client is connected.
        if (isMocking) {
            mLocationManager.removeUpdates(mMockLocationListener);
            LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, false);
        } else if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, mLocationListener);
        }
        if (mGoogleApiClient != null) {
            // Disconnecting means the next activate reconnects, so onConnected runs again and
            // requests updates anew.
            mGoogleApiClient.disconnect();
        }
        try {
            // Needs mLocationManager set by an earlier activate; onDestroy checks this before
            // calling.
            mLocationManager.removeGpsStatusListener(mGpsListener);
        } catch (UnsupportedOperationException e) {
            LogUtil.info(TAG, "no gps status: " + e.getMessage());
        }
    }

    @Override
    public void resumeSport() {
        requestLocationData();
    }

    @Override
    public void stopSport() {

    }

    @Override
    public void removeUpdates() {

    }

    @Override
    public void requestLocationData() {
        activate(false);
    }

    private void activate(boolean onceOnly) {
        LogUtil.info(TAG, "==activate====");
        if (mGoogleApiClient != null) {
            // connect returns at once; updates are requested later in onConnected, which reads the
            // mLocationManager set just below.
            mGoogleApiClient.connect();
        }
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        }
        // Android refuses the GPS status to apps that target SDK 31 and above; the fixes still come.
        try {
            mLocationManager.addGpsStatusListener(mGpsListener);
        } catch (UnsupportedOperationException e) {
            LogUtil.info(TAG, "no gps status: " + e.getMessage());
        }
    }

    /**
     * Receives fused-provider fixes and converts each to a GoogleBasePoint for the manager.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location aLocation) {
            if (aLocation == null) {
                LogUtil.error(TAG, "onLocationChanged aLocation == null");
                return;
            }
            LogUtil.info(TAG, "onLocationChanged Latitude = " + aLocation.getLatitude()
                    + ", Longitude = " + aLocation.getLongitude() + ", altitude = " + aLocation.getAltitude()
                    + ", accuracy = " + aLocation.getAccuracy() + ", hasAccuracy = " + aLocation.hasAccuracy()
                    + ", Provider = " + aLocation.getProvider());
            LatLng gcjPoint;
            if (DateUtil.needLocationCorrection(mContext)) {
                double[] point = new double[2];
                // transform writes the corrected latitude into point[0] and longitude into
                // point[1], as read back below.
                GpsLocationCorrect.transform(aLocation.getLatitude(), aLocation.getLongitude(), point);
                gcjPoint = new LatLng(point[0], point[1]);
            } else {
                gcjPoint = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
            }
            // The timestamp is the elapsed realtime when the callback ran, not the fix's own time.
            // Altitude is narrowed to float.
            GoogleBasePoint gPoint = new GoogleBasePoint(gcjPoint, (float) aLocation.getAltitude(),
                    SystemClock.elapsedRealtime(), aLocation.getAccuracy());
            mSportManager.dispatchLocationChanged(aLocation, gPoint);
        }
    };

    /**
     * Turns GPS status events into codes for updateGpsStatus: start gives 2, stop gives 0, and a
     * satellite update gives the level computed from the current status, or 1 when no signal
     * object comes back.
     */
    private GpsStatus.Listener mGpsListener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int i) {
            if (mSportManager == null) {
                mSportManager = GoogleSportManager.getInstance(mContext);
            }
            LogUtil.info(TAG, "==mGpsListener updateGpsStatus event = " + i);
            switch (i) {
                case GpsStatus.GPS_EVENT_STARTED:// 定位启动
                    mSportManager.updateGpsStatus(2);
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:// 定位停止
                    mSportManager.updateGpsStatus(0);
                    break;
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS: // 获取到卫星数
                    // Satellite events are skipped until activate has obtained the location
                    // manager.
                    if (mLocationManager == null) {
                        break;
                    }
                    GpsStatus gpsStatus = mLocationManager.getGpsStatus(null); // 取当前状态
                    GpsSignal gpsSigner = MapTrackingUtils.getGpsSignal(gpsStatus);

                    if (gpsSigner != null) {
                        LogUtil.info(TAG, "GPS NUM = " + gpsSigner.getSatNum());
                        mSportManager.updateGpsStatus(MapTrackingUtils.getGpsSigStateGyx(gpsSigner));
                    } else {
                        LogUtil.info(TAG, "GPS NUM = 0");
                        // A null signal is logged as zero satellites and reported as 1.
                        mSportManager.updateGpsStatus(1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onConnected(Bundle bundle) {
        // onConnected relies on activate having set mLocationManager before the client connects.
        if (mLocationManager.isProviderEnabled(GPS_MOCK_PROVIDER)) {
            LogUtil.info(TAG, "onConnected mock provider");
            isMocking = true;
            // Removes any earlier mock registration first, so repeated connects do not leave the
            // listener registered twice.
            mLocationManager.removeUpdates(mMockLocationListener);
            // Fused mock mode makes the fused provider accept the locations that the mock listener
            // pushes with setMockLocation.
            LocationServices.FusedLocationApi.setMockMode(mGoogleApiClient, true);
            mLocationManager.requestLocationUpdates(GPS_MOCK_PROVIDER, mRequestMockMinTime,
                    mRequestMockMinDistance, mMockLocationListener);
        } else {
            LogUtil.info(TAG, "onConnected gps provider");
            isMocking = false;
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, REQUEST, mLocationListener);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; no updates are requested, so no fixes arrive until a later activate
        // connects.
        LogUtil.info(TAG, "onConnectionFailed result = " + connectionResult);
    }

    @Override
    public void onConnectionSuspended(int i) {
        LogUtil.info(TAG, "onConnectionSuspended cause = " + i);
    }

    /**
     * Each mock fix is pushed into the fused provider and dispatched without GpsLocationCorrect.
     * Fixes that arrive while the client is disconnected are dropped.
     */
    private android.location.LocationListener mMockLocationListener = new android.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.setMockLocation(mGoogleApiClient, location);
                LatLng gcjPoint = new LatLng(location.getLatitude(), location.getLongitude());
                GoogleBasePoint gPoint = new GoogleBasePoint(gcjPoint, (float) location.getAltitude(),
                        SystemClock.elapsedRealtime(), location.getAccuracy());
                mSportManager.dispatchLocationChanged(location, gPoint);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };
}
