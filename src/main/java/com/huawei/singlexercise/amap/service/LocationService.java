/*
 * Android service that feeds AMap location fixes into the shared SportManager. onCreate gets the
 * SportManager singleton, registers this service as its location-service listener and starts
 * updates, and onDestroy undoes both steps. Each valid fix becomes a BasePoint passed to
 * dispatchLocationChanged. Provider and satellite events are mapped to an integer GPS state for
 * updateGpsStatus. A non-null mLocationManager marks updates as active, so activate and deactivate
 * can be called repeatedly; clients reach the instance through MyBinder.
 */
package com.huawei.singlexercise.amap.service;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.model.LatLng;
import com.huawei.common.util.LogUtil;
import com.huawei.singlexercise.amap.SportManager;
import com.huawei.singlexercise.amap.module.BasePoint;
import com.huawei.singlexercise.amap.module.GpsSignal;
import com.huawei.singlexercise.amap.utils.MapTrackingUtils;

public class LocationService extends Service implements
		ILocationServiceListener {
	static final String TAG = LocationService.class.getSimpleName();
	/**
	 * Null whenever updates are off; activate creates it only when null, so a second call does not
	 * register the listeners twice.
	 */
	LocationManagerProxy mLocationManager = null;
	SportManager mSportManager = null;

	private MyBinder mBinder = new MyBinder();

	private AMapLocationListener mLocationListener = new AMapLocationListener() {

		@Override
		public void onLocationChanged(Location location) {
		}

		@Override
		public void onLocationChanged(AMapLocation location) {
			// Fixes that fail MapTrackingUtils.validateLocation are dropped without logging or
			// dispatch.
			if (MapTrackingUtils.validateLocation(location)) {
				LogUtil.info(TAG, "onLocationChanged",
						"Latitude = " + location.getLatitude() + "Longitude = "
								+ location.getLongitude() + "altitude is "
								+ location.getAltitude() + ", accuracy is "
								+ location.getAccuracy() + "hasAccuracy is "
								+ location.hasAccuracy());

				// The timestamp is the device clock at receipt rather than a time read from the
				// fix, and altitude is narrowed from double to float.
				mSportManager.dispatchLocationChanged(new BasePoint(new LatLng(
						location.getLatitude(), location.getLongitude()),
						(float) location.getAltitude(), System
								.currentTimeMillis(), location.getAccuracy()));
			}

		}

		@Override
		public void onProviderDisabled(String provider) {
			// Only the "gps" provider changes the state here: disabling sets 0 and enabling sets
			// 3, the same value used below for AVAILABLE.
			if ("gps".equals(provider)) {
				mSportManager.updateGpsStatus(0);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {
			if ("gps".equals(provider)) {
				mSportManager
						.updateGpsStatus(3);
			}

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			LogUtil.info(TAG, "gps status changed", "provider is " + provider
					+ ", status is " + status);
			int gpsStatus;
			// Maps provider status to the GPS state scale: OUT_OF_SERVICE gives 1,
			// TEMPORARILY_UNAVAILABLE gives 2, AVAILABLE gives 3 and anything else gives 0. Unlike
			// the enable and disable callbacks, this applies to every provider name.
			switch (status) {
			case LocationProvider.OUT_OF_SERVICE:
				gpsStatus = 1;
				break;
			case LocationProvider.TEMPORARILY_UNAVAILABLE:
				gpsStatus = 2;
				break;
			case LocationProvider.AVAILABLE:
				gpsStatus = 3;
				break;

			default:
				gpsStatus = 0;
				break;
			}
			mSportManager.updateGpsStatus(gpsStatus);
		}

	};

	private GpsStatus.Listener mGpsListener = new GpsStatus.Listener() {

		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {
			case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
				// Only satellite-status events update the state; the null check covers events
				// arriving after deactivate has cleared the proxy, and a null signal from
				// MapTrackingUtils leaves the state unchanged.
				if (mLocationManager != null) {
					GpsSignal signal = MapTrackingUtils
							.getGpsSignal(mLocationManager.getGpsStatus(null));
					if (signal != null) {
						mSportManager.updateGpsStatus(MapTrackingUtils
								.getGpsSigState(signal));
					}
				}
				break;
			default:
				break;
			}
		}
	};

	private void activate(boolean initGps) {
		if (mLocationManager == null) {
			mLocationManager = LocationManagerProxy.getInstance(this);

			mLocationManager.addGpsStatusListener(mGpsListener);
			// Requests "lbs" updates at most every 5000 ms or after a minimum distance of 10,
			// delivered to mLocationListener.
			mLocationManager.requestLocationData(
					"lbs", 5 * 1000, 10,
					mLocationListener);

		}

	}

	private void deactivate() {
		if (mLocationManager != null) {
			// Listeners are removed before destroy, and the field is then reset so that a later
			// activate builds a fresh proxy.
			mLocationManager.removeUpdates(mLocationListener);
			mLocationManager.removeGpsStatusListener(mGpsListener);
			mLocationManager.destroy();
		}
		mLocationManager = null;
	}

	private Criteria getCriteria() {
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(true);
		criteria.setCostAllowed(false);
		criteria.setPowerRequirement(Criteria.POWER_HIGH);
		return criteria;
	}

	private void init() {
		if (mSportManager == null) {
			mSportManager = SportManager.getInstance(this);
		}

		// Registration runs on every init, even when mSportManager was already set, so that
		// SportManager can reach startSport on this instance.
		mSportManager.registerLocationServiceListener(this);

		activate(false);
	}

	@Override
	public IBinder onBind(Intent intent) {
		LogUtil.info(TAG, "onBind", "Service onBind.");
		return this.mBinder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.info(TAG, "onCreate", "Service is running.");

		init();
	}

	@Override
	public void onDestroy() {

		LogUtil.info(TAG, "onDestroy", "Service is stopped.");
		deactivate();
		if (mSportManager != null) {
			mSportManager.unregisterLocationServiceListener();
		}

		super.onDestroy();

	}

	@Override
	public void startSport() {
		// Does nothing while updates are already running, because activate returns early when the
		// proxy exists.
		activate(false);
	}

	@Override
	public void stopSport() {
	}

	/**
	 * Binder returned by onBind; in-process clients call getService to get this running instance
	 * directly.
	 */
	public class MyBinder extends Binder {

		public LocationService getService() {
			return LocationService.this;
		}
	}
}
