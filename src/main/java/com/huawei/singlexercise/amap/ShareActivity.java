/*
 * Shows a finished workout on a map next to its figures and shares a screenshot of that map,
 * framed with the figures, to WeChat, WeChat friends or Weibo. On creation, workout figures,
 * bounds and track points are read from the SportManager singleton and the text views are filled.
 * A reverse-geocode request for the current location starts at the same time and later fills in
 * the address line. Once the map loads, the camera is placed and the track is drawn, with pause
 * markers turned into dotted links. A share click records the target and asks for a screenshot,
 * and the screenshot callback stitches the image and sends it to the chosen target.
 */
package com.huawei.singlexercise.amap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapLoadedListener;
import com.amap.api.maps.AMap.OnMapScreenShotListener;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.util.LogUtil;
import com.huawei.singlexercise.R;
import com.huawei.healthcloud.cardui.manager.SinaShareManager;
import com.huawei.healthcloud.cardui.manager.WeixinShareManager;
import com.huawei.singlexercise.amap.utils.MapTrackingConstants;
import com.huawei.singlexercise.amap.utils.MapTrackingUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShareActivity extends BaseActivity implements OnClickListener,
        OnMapLoadedListener ,OnMapScreenShotListener, OnGeocodeSearchListener {
    private static final String TAG = ShareActivity.class.getSimpleName();

    private static final int SHARE_MODE_WEIXIN = 0;

    private static final int SHARE_MODE_FRIENDS = 1;

    private static final int SHARE_MODE_WEIBO = 2;

    private static final int MARGIN_MAP_VIEW = 100;
    private Context mContext ;
    private Resources mRes;

    // Split lines cache when the location is paused and resumed.
    // Using latitude 90 , longitude -80 to mark the paused point
    private static final double PAUSE_LOCATION_LATITUDE = 90.0;

    private static final double PAUSE_LOCATION_LONGITUDE = -80.0;

    /**
     * Share target from the last click (one of the SHARE_MODE_ constants), read later when the
     * asynchronous screenshot arrives; it starts at 0, which is SHARE_MODE_WEIXIN.
     */
    private int mShareMode;

    private TextView mSportTypeView;

    private TextView mSportDistanceView;

    private TextView mSportDurationView;

    private TextView mSportDurationMinuteView;

    private TextView mSportSpeedView;

    private TextView mSportCalorieView;

    private TextView mSportStepsView;

    private TextView mLocationTimeView;

    private TextView mLocationView;

    private TextView mDateTimeView;

    private CharSequence mDate;

    private TextView mWeixinShareView;

    private TextView mFriendsShareView;

    private TextView mSinaShareView;

    private int mSportType;

    private float mSportDistance;

    private long mSportDuration;

    private String mSportSpeed;

    private String mSportCalorie;

    private String mSportSteps;

    /**
     * Solid segment being built by drawSportPath; it is handed to the map and replaced each time a
     * pause marker splits the track.
     */
    private PolylineOptions mPoly;

    private AMap mAMap;

    private MapView mMapView;

    /**
     * Stays null unless getSportInfo gets bounds from SportManager; onMapLoaded then fits the
     * camera to these bounds instead of centring on a middle point.
     */
    private LatLngBounds mLatLngBounds = null;

    /**
     * Track points in the order initData reads them from the SportManager buffer, possibly
     * including pause markers at (PAUSE_LOCATION_LATITUDE, PAUSE_LOCATION_LONGITUDE).
     */
    private List<LatLng> mLocationPoints = new ArrayList<>();

    /**
     * Replaced wholesale by the SportManager cache in initData.
     */
    private Map<String, LatLng> mKmMarkerCache = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate", "enter");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_show_map_share);
        mContext = this;
        mRes = mContext.getResources();
        hideSystemBar();
        Intent intent = this.getIntent();
        LogUtil.v(TAG, "onCreate", "intent : " + intent.toString());
        // Workout figures are read only when the intent carries no "bundle" extra; otherwise the
        // numeric fields keep their defaults and the speed, calorie and step fields stay null when
        // initView runs.
        if (intent != null && getIntent().getBundleExtra("bundle") == null) {
            getSportInfo();
        }
        // initData and initView run after getSportInfo, so the text views show the figures it just
        // stored.
        initData();
        initView();

        mMapView = findViewById(R.id.sport_share_half_map);
        // The MapView gets the saved state before initMap asks it for its AMap; each later
        // lifecycle method also forwards to it.
        mMapView.onCreate(savedInstanceState);
        initMap();

    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // 非中文本地化下不运行此页面。
        Locale enLocale = getResources().getConfiguration().locale;
        String country = enLocale.getCountry();
        // The activity closes itself whenever the locale country is not "CN". This runs after the
        // map view has already been resumed.
        if (!country.equals("CN")) {
            this.finish();
        }
    }

    /**
     * hide status bar (Android 4.4 or above)
     */
    private void hideSystemBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Guarded so the map is fetched and configured only once per activity instance.
     */
    private void initMap() {
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
        // Camera placement and track drawing wait for the onMapLoaded callback registered here.
        mAMap.setOnMapLoadedListener(this);
    }

    /**
     * Draws the sport path, joining the points around a pause with a dotted line, and adds a start marker at the
     * first point and an end marker at the last point of the sport
     */
    private void drawSportPath(List<LatLng> locationPoints) {
        // Null or empty input draws nothing, not even start or end markers.
        if (locationPoints == null || locationPoints.isEmpty()) {
            return;
        }
        if (mPoly == null) {
            mPoly = new PolylineOptions();
            mPoly.color(MapTrackingConstants.SPORT_TRACKING_COLOR).width(
                    12.0F).zIndex(1.0F).visible(true);
        }
        int locationPointsSize = locationPoints.size();
        // Example: A, B, P, C, D, with P a pause marker. A and B build a solid line. At P that
        // line is added, a dotted line B–C is added, and a fresh solid line is started. C and D
        // then go into the last solid line, which is added after the loop.
        for (int i = 0; i < locationPointsSize; i++) {
            LatLng latLng = locationPoints.get(i);
            if (latLng.latitude == PAUSE_LOCATION_LATITUDE && latLng.longitude == PAUSE_LOCATION_LONGITUDE) {
                // A pause marker in the first or last slot has no neighbour on one side, so it is
                // skipped and draws no dotted link.
                if (i == 0 || i == locationPointsSize - 1) {
                    continue;
                }
                LatLng preLatLng = locationPoints.get(i - 1);
                LatLng nextLatLng = locationPoints.get(i + 1);
                mAMap.addPolyline(mPoly);
                mAMap.addPolyline(new PolylineOptions().color(MapTrackingConstants.SPORT_TRACKING_COLOR)
                        .width(12.0F).zIndex(1.0F)
                        .setDottedLine(true).visible(true).add(preLatLng, nextLatLng));
                mPoly = new PolylineOptions();
                mPoly.color(MapTrackingConstants.SPORT_TRACKING_COLOR).width(12.0F)
                        .zIndex(1.0F).visible(true);
            } else {
                mPoly.add(latLng);
            }
        }
        // Adds the last open segment, which holds every point after the final pause, or the whole
        // track if there was no pause.
        mAMap.addPolyline(mPoly);

        // start marker at the first non-pause point, end marker at the last one
        for (int i = 0; i < locationPoints.size(); i++) {
            LatLng latLng = locationPoints.get(i);
            if (latLng.latitude != PAUSE_LOCATION_LATITUDE || latLng.longitude != PAUSE_LOCATION_LONGITUDE) {
                MapTrackingUtils.addStartMarker(mAMap, latLng, mSportType);
                break;
            }
        }
        // Scans from the back for the end marker, so a trailing pause marker is passed over; in a
        // list holding only pause markers, neither loop adds a marker.
        for (int i = locationPoints.size() - 1; i >= 0; i--) {
            LatLng latLng = locationPoints.get(i);
            if (latLng.latitude != PAUSE_LOCATION_LATITUDE || latLng.longitude != PAUSE_LOCATION_LONGITUDE) {
                MapTrackingUtils.addEndMarker(mAMap, latLng);
                break;
            }
        }

    }

    @Override
    public void onMapLoaded() {
        if (mLatLngBounds != null) {
            // Fits the camera to the stored bounds with 200 pixels of padding.
            CameraUpdate update = CameraUpdateFactory.newLatLngBounds(mLatLngBounds, 200);
            mAMap.moveCamera(update);
            LogUtil.d(TAG, "onMapLoaded", "southwest = " + mLatLngBounds.southwest.toString() + ", northeast = "
                    + mLatLngBounds.northeast.toString());
        } else if (mLocationPoints != null && mLocationPoints.size() > 0) {
            // adjust camera position
            int middlePointIndex = mLocationPoints.size() / 2;
            LatLng middlePoint = mLocationPoints.get(middlePointIndex);
            if (middlePoint.latitude == PAUSE_LOCATION_LATITUDE && middlePoint.longitude == PAUSE_LOCATION_LONGITUDE) {
                // The next point is taken only when the middle index is 0, which happens only for
                // a one-point list. In that list the index is also the last one, so that branch
                // logs a warning and returns without drawing the path.
                if (middlePointIndex > 0) {
                    middlePoint = mLocationPoints.get(middlePointIndex - 1);
                } else if (middlePointIndex < mLocationPoints.size() - 1) {
                    middlePoint = mLocationPoints.get(middlePointIndex + 1);
                } else {
                    LogUtil.w(TAG, "onMapLoaded", "Can not move camera.");
                    return;
                }
            }
            // Centres on the chosen point at zoom 17, looking straight down with north up.
            CameraPosition cameraPosition = new CameraPosition.Builder().zoom(17).target(middlePoint).tilt(0)
                    .bearing(0).build();

            mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }

        // draw along the location points
        drawSportPath(mLocationPoints);
    }

    /**
     * 获取轨迹数据
     */
    private void initData() {
        SportManager sportMgr = SportManager.getInstance(this);
        // The km-marker cache is taken from SportManager even when the point buffer below is null.
        mKmMarkerCache = sportMgr.getKmMarkerCache();
        Map<Long, double[]> locationPoints = sportMgr.getMotionPathPointsBuffer();
        if (locationPoints == null) {
            return;
        }
        // Each array holds latitude at index 0 and longitude at index 1. Points are appended in
        // the map's iteration order onto the list created with the field, so calling this twice
        // would duplicate them.
        for (Map.Entry<Long, double[]> entry : locationPoints.entrySet()) {
            double[] value = entry.getValue();
            LatLng latLng = new LatLng(value[0], value[1]);
            mLocationPoints.add(latLng);
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        mSportDistanceView = findViewById(R.id.distance_value);
        // mSportDistance is already in kilometres (getSportInfo divides metres by 1000) and is
        // shown with one decimal place.
        mSportDistanceView.setText(MapTrackingUtils.getFormattedOneDecimalDataByStr(mSportDistance));

        mSportDurationView = findViewById(R.id.hour_count_infor);
        // mSportDuration holds whole minutes. Example: 135 shows "2" in the hour view and "15" in
        // the minute view.
        mSportDurationView.setText(String.valueOf(mSportDuration / 60));
        mSportDurationMinuteView = findViewById(R.id.minute_count_infor);
        mSportDurationMinuteView.setText(String.valueOf(mSportDuration % 60));

        mSportSpeedView = findViewById(R.id.speed_value);
        mSportSpeedView.setText(mSportSpeed);

        mSportCalorieView = findViewById(R.id.cal_value);
        mSportCalorieView.setText(String.valueOf(mSportCalorie));

        mSportStepsView = findViewById(R.id.step_value);
        mSportStepsView.setText(String.valueOf(mSportSteps));

        // The address text is filled in later by onRegeocodeSearched, once the reverse-geocode
        // result arrives.
        mLocationView = findViewById(R.id.location_infor);

        mLocationTimeView = findViewById(R.id.location_time);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        // Stamps the share card with the time the view was built, not with a time taken from the
        // workout.
        mLocationTimeView.setText(sdf.format(new java.util.Date()));

        mWeixinShareView = findViewById(R.id.share_weixin_textview);
        mWeixinShareView.setOnClickListener(this);

        mFriendsShareView = findViewById(R.id.share_friends_textview);
        mFriendsShareView.setOnClickListener(this);

        mSinaShareView = findViewById(R.id.share_sina_textview);
        mSinaShareView.setOnClickListener(this);

    }

    /**
     * Picks the icon and label from the sport type code: 1 walk, 2 run, 3 bike, 4 hike. Any other
     * value leaves the view unchanged.
     */
    @SuppressLint("NewApi")
    private void setSportType(final int sportType) {
        Resources res = this.getResources();
        switch (sportType) {
            case 2:
                mSportTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, res.getDrawable(
                        R.drawable.hw_show_share_run), null, null);
                mSportTypeView.setText(R.string.map_share_run);
                break;
            case 1:
                mSportTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, res.getDrawable(
                        R.drawable.hw_show_share_walk), null, null);
                mSportTypeView.setText(R.string.map_share_walk);
                break;
            case 3:
                mSportTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, res.getDrawable(
                        R.drawable.hw_show_share_bike), null, null);
                mSportTypeView.setText(R.string.map_share_bike);
                break;
            case 4:
                mSportTypeView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, res.getDrawable(
                        R.drawable.hw_show_share_hike), null, null);
                mSportTypeView.setText(R.string.map_share_hike);
                break;
            default:
                break;

        }

    }

    private void getSportInfo() {
        SportManager sportMgr = SportManager.getInstance(this);
        // Integer division truncates the duration. Example: 8,130,000 ms / 1000 = 8130 s, and / 60
        // = 135 minutes.
        mSportDistance = sportMgr.getSportDistance() / 1000.0F;
        mSportDuration = sportMgr.getSportDuration() / 1000 / 60;
        mSportSpeed = sportMgr.getSpeedHour();
        mSportCalorie = sportMgr.getCalorie();
        // Steps are not taken from SportManager; the card always shows "--".
        mSportSteps = "--";
        mLatLngBounds = sportMgr.getLatLngBounds();
        LatLng curLocation = sportMgr.getCurrentLocation();
        if (curLocation != null) {
            LatLonPoint point = new LatLonPoint(curLocation.latitude, curLocation.longitude);
            GeocodeSearch gSearch = new GeocodeSearch(this);
            gSearch.setOnGeocodeSearchListener(this);
            // Reverse-geocodes the current location within a 200-metre radius using AMap
            // coordinates. The call is asynchronous, and the answer arrives in onRegeocodeSearched
            // on this activity.
            RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);

            gSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * 分享按钮监听
     */
    @Override
    public void onClick(final View v) {
        LogUtil.i(TAG, "onClick", "mtl is null");
        // A view matching none of the three keeps the previous mode, yet the screenshot and share
        // below still run.
        if (v == mWeixinShareView) {
            LogUtil.i(TAG, "onClick", "mWeixinShareView");
            mShareMode = SHARE_MODE_WEIXIN;
           
        } else if (v == mSinaShareView) {
            LogUtil.i(TAG, "onClick", "mSinaShareView");
            mShareMode = SHARE_MODE_WEIBO;
        } else if (v == mFriendsShareView) {
            LogUtil.i(TAG, "onClick", "mFriendsShareView");
            mShareMode = SHARE_MODE_FRIENDS;
        }
        // Sharing happens in the screenshot callback, so the mode must be set before this call.
        getMapScreenShot();
    }

    /**
     * 获取地图截图
     */
    public void getMapScreenShot() {
        LogUtil.i(TAG, "getMapScreenShot", ".........");
        // The bitmap is delivered asynchronously to onMapScreenShot on this activity.
        mAMap.getMapScreenShot(this);
    }

    /**
     * 反编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only a result code of 0 is handled; any other code leaves the address line as it was.
        if (rCode == 0) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            if (result == null || regeocodeAddress == null) {
                return;
            }
            String formattedAddress = regeocodeAddress.getFormatAddress();
            LogUtil.i(TAG, "onRegeocodeSearched", "........." + formattedAddress);

            if (formattedAddress != null) {
                // Looks the view up again in case the callback arrives before initView has stored
                // it.
                if (null == mLocationView) {
                    mLocationView = (TextView) findViewById(R.id.location_infor);
                }
                String provincePName = regeocodeAddress.getProvince();
                LogUtil.i(TAG, "onRegeocodeSearched", "........." + provincePName);
                // The province and city are dropped from the front of the formatted address by
                // their lengths, e.g. a 3-character province and a 3-character city remove the
                // first 6 characters. Each is dropped only when the address continues with it.
                int startIndex = 0;
                if (null != provincePName && formattedAddress.startsWith(provincePName)) {
                    startIndex += provincePName.length();
                }
                String city = regeocodeAddress.getCity();
                LogUtil.i(TAG, "onRegeocodeSearched", "........." + city);
                if (city != null && formattedAddress.startsWith(city, startIndex)) {
                    startIndex += city.length();
                }
                // Example: with a 3-character province and a 3-character city prefix, the text
                // shown starts at character 6. With neither prefix, the full address is kept.
                formattedAddress = formattedAddress.substring(startIndex);
                mLocationView.setText(formattedAddress);
            }
        }
    }

    /**
     * Forward geocoding is never requested here, so this callback does nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    // 地图截屏回调
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        LogUtil.i(TAG, "onMapScreenShot", "Bitmap : " + bitmap);
        // Runs with the bitmap the map returned; the share target is taken from mShareMode at this
        // moment.
        shareMapSnapshot(bitmap);

    }

    /**
     * 拼接头部和底部信息后分享地图截图
     */
    private void shareMapSnapshot(Bitmap snaphotMap) {
        // The header card (share_info) and footer (location_layout) are rendered to bitmaps, and
        // mosaicImage combines them with the map image between them.
        Bitmap topBitmap = MapTrackingUtils.convertViewToBitmap(findViewById(R.id.share_info));
        Bitmap bottomBitmap = MapTrackingUtils.convertViewToBitmap(findViewById(R.id.location_layout));
        Bitmap withSportInfoSnapshot = MapTrackingUtils.mosaicImage(snaphotMap, topBitmap, bottomBitmap);

        switch (mShareMode) {
            // Both WeChat modes use the same manager and picture content and differ only in the
            // second argument, 0 or 1.
            case SHARE_MODE_WEIXIN: {
                LogUtil.i(TAG, "shareMapSnapshot", "mWeixinShareView");
                WeixinShareManager weixinShareMgr = WeixinShareManager.getInstance(getApplicationContext());
                weixinShareMgr.shareByWeixin(weixinShareMgr.new ShareContentPic(withSportInfoSnapshot),
                        0);
                break;
            }
            case SHARE_MODE_FRIENDS: {
                LogUtil.e(TAG, "shareMapSnapshot", "SHARE_MODE_FRIENDS");
                WeixinShareManager weixinShareMgr = WeixinShareManager.getInstance(getApplicationContext());
                weixinShareMgr.shareByWeixin(weixinShareMgr.new ShareContentPic(withSportInfoSnapshot),
                        1);
                break;
            }
            case SHARE_MODE_WEIBO: {
                LogUtil.e(TAG, "shareMapSnapshot", "SHARE_MODE_WEIBO");
                // Unlike the WeChat branches, this uses the activity context rather than the
                // application context.
                SinaShareManager sinaShareMgr = SinaShareManager.getInstance(mContext);
                sinaShareMgr.shareBySina(sinaShareMgr.new ShareContentPic(withSportInfoSnapshot));
                break;
            }
        } 

    }
 

}
