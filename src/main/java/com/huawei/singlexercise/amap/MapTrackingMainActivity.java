/*
 * Drives an AMap map screen during an outdoor sport session by drawing the route polyline and
 * markers from the shared SportManager and passing start, pause, resume and stop actions from the
 * half-screen data fragment to that manager. onCreate sets the layout, creates the MapView and
 * then calls init, which gets the SportManager, adds the fragment and sets up the map once.
 * onResume starts the location service, registers this activity as the manager's map listener and
 * redraws the markers and track; onPause unregisters it. A long press on the map switches between
 * half and full map modes. Stopping with sharing requests a screenshot, and the activity finishes
 * only after that image is saved.
 */
package com.huawei.singlexercise.amap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.huawei.common.ui.BaseActivity;
import com.huawei.common.util.LogUtil;
import com.huawei.common.view.AlertDialogBuilder;
import com.huawei.singlexercise.R;
import com.huawei.singlexercise.amap.fragment.SportDataControlHalfFragment;
import com.huawei.singlexercise.amap.module.BasePoint;
import com.huawei.singlexercise.amap.utils.MapTrackingConstants;
import com.huawei.singlexercise.amap.utils.MapTrackingUtils;
import com.huawei.singlexercise.amap.view.ZoomControllerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 用于户外跑步时界面的跳转，如暂停、继续、结束时界面的变化。
 */
public class MapTrackingMainActivity extends BaseActivity
        implements View.OnClickListener, AMap.OnMapScreenShotListener, SportDataControlHalfFragment.SportController,
        SportManager.IMapViewListener {
    /**
     * Action for the location service intent; onResume starts the service with it and onDestroy
     * stops it, and both set this app's package on the intent.
     */
    private static final String ACTION_LOCATION_SERVICE = "com.huawei.singlexercise.amap.LOCATION_SERVICE";

    /**
     * The Constant TAG.
     */
    private static final String TAG = MapTrackingMainActivity.class.getSimpleName();

    /**
     * Values held by mFragmentType; the map long-click listener switches between them.
     */
    private static final int FRAGMENT_TYPE_HALF_SCREEN = 0;

    private static final int FRAGMENT_TYPE_FULL_SCREEN = 1;

    SportDataControlHalfFragment mHalfFragment;

    private Resources mRes;

    private MapView mMapView;

    private Context mContext;

    private Map<String, LatLng> mKmMarkerCache;

    private AMap mAMap;

    /**
     * 标记当前路径点的Marker对象
     */
    private Marker mCurrentLocationMarker = null;

    /**
     * 标记起始点的Marker对象
     */
    private Marker mStartLocationMarker = null;

    /**
     * 当前的地图显示模式
     */
    private int mCurrentLocationMode;

    /**
     * 待绘制的轨迹点
     */
    private List<LatLng> mLocalLocationList;

    private SportManager mSportManager;

    /**
     * 地图的tracking
     */
    private PolylineOptions mPoly;

    /**
     * Animated marker placed by setLocation; both setLocation and updateMarkers remove it before
     * drawing anything new.
     */
    private Marker mMarker = null;

    /**
     * Set by stopSport(true) and cleared in onMapScreenShot, so with sharing the activity finishes
     * only after the screenshot has been saved.
     */
    private boolean mFinishAfterScreenShot = false;

    /**
     * The m amap location tracker.
     */
    private ImageButton mAMapLocationTracker;

    /**
     * 判断显示全屏还是半屏的判断类型
     */
    int mFragmentType;

    /**
     * The m sport type.
     */
    private int mSportType;

    /**
     * Zoom buttons for the map; shown only in full map mode and hidden in half mode and at start.
     */
    private ZoomControllerView mZoomController;

    /**
     * Needs mMapView to exist already, because the zoom controller and getMap use it; onCreate
     * creates the view before calling this.
     */
    @SuppressLint("NewApi")
    private void init() {
        mContext = this;
        mRes = mContext.getResources();

        mSportManager = SportManager.getInstance(this);
        mSportType = mSportManager.getSportType();

        // 地图定位模式设置
        mAMapLocationTracker = (ImageButton) findViewById(R.id.amap_location_tracker);
        mAMapLocationTracker.setBackground(mRes.getDrawable(R.drawable.hw_show_btn_gps_normal));
        mAMapLocationTracker.setOnClickListener(this);
        // Mode 1 matches the normal GPS drawable set just above; setUpMap passes this value to
        // setMyLocationType.
        mCurrentLocationMode = 1;

        initFragment();

        // 地图放大和缩小
        mZoomController = (ZoomControllerView) findViewById(R.id.zcv_zoom);
        mZoomController.setMapView(mMapView);
        mZoomController.setVisibility(View.GONE);

        mFragmentType = FRAGMENT_TYPE_HALF_SCREEN;

        // mAMap is null only on the first call, so setUpMap sets up the map once per activity
        // instance.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }

        switch (mSportType) {
            default:

                break;
        }
    }

    /**
     * Reuses a fragment already in the container, such as one restored after the activity is
     * recreated, and adds a new one only if none is found. If the manager or transaction is null
     * it logs and returns early, leaving mHalfFragment unset.
     */
    private void initFragment() {
        FragmentManager fragmentMgr = getSupportFragmentManager();
        if (fragmentMgr == null) {
            LogUtil.e(TAG, "initFragment", "cannot get fragment manager");
            return;
        }

        FragmentTransaction fragmentTransaction = fragmentMgr.beginTransaction();
        if (fragmentTransaction == null) {
            LogUtil.e(TAG, "initFragment", "cannot get fragment transaction");
            return;
        }

        mHalfFragment = (SportDataControlHalfFragment) fragmentMgr
                .findFragmentById(R.id.sport_data_and_control_container);
        if (mHalfFragment == null) {
            LogUtil.i(TAG, "initFragment", "add mHalfFragment");
            mHalfFragment = new SportDataControlHalfFragment();
            fragmentTransaction.add(R.id.sport_data_and_control_container, mHalfFragment);
        }

        // 显示正常数据
        fragmentTransaction.show(mHalfFragment);

        fragmentTransaction.commit();
    }

    /**
     * Cycles the mode 1 to 2 to 3 and back to 1, switching the button drawable each time. For
     * example, a press in mode 3 shows the normal icon and sets mode 1. Any other value keeps the
     * mode, but it is still passed to the map.
     */
    @SuppressLint("NewApi")
    private void onAMapLocationTrackerClick() {

        switch (mCurrentLocationMode) {
            case 1:
                mAMapLocationTracker.setBackground(mRes.getDrawable(R.drawable.hw_show_btn_gps_ing));
                mCurrentLocationMode = 2;
                break;

            case 2:
                mAMapLocationTracker.setBackground(mRes.getDrawable(R.drawable.hw_show_btn_gps_direction));
                mCurrentLocationMode = 3;
                break;

            case 3:
                mAMapLocationTracker.setBackground(mRes.getDrawable(R.drawable.hw_show_btn_gps_normal));
                mCurrentLocationMode = 1;
                break;

            default:
                break;
        }

        mAMap.setMyLocationType(mCurrentLocationMode);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // 正常未开始定位时，显示的放大倍数
        mAMap.moveCamera(CameraUpdateFactory.zoomTo(17));
        mAMap.getUiSettings().setZoomControlsEnabled(false);

        // 设置logo位置
        mAMap.getUiSettings().setLogoPosition(2);

        mAMap.getUiSettings().setMyLocationButtonEnabled(false);

        mAMap.getUiSettings().setRotateGesturesEnabled(false);

        // From full mode the fragment gets setLayoutFull(true) and the zoom and tracker controls
        // are hidden; from half mode it gets setLayoutFull(false) and the controls are shown. The
        // stored type is then switched.
        mAMap.setOnMapLongClickListener(new AMap.OnMapLongClickListener() {
            @Override
            public void onMapLongClick(LatLng latLng) {
                if (mFragmentType == FRAGMENT_TYPE_FULL_SCREEN) {
                    mHalfFragment.setLayoutFull(true);
                    updateToHalfMapMode();
                    mFragmentType = FRAGMENT_TYPE_HALF_SCREEN;
                } else if (mFragmentType == FRAGMENT_TYPE_HALF_SCREEN) {
                    mHalfFragment.setLayoutFull(false);
                    updateToFullMapMode();
                    mFragmentType = FRAGMENT_TYPE_FULL_SCREEN;
                }
            }
        });

        // Applies the mode set in init, which is 1 on first setup.
        mAMap.setMyLocationType(mCurrentLocationMode);
    }

    @SuppressLint("NewApi")
    private void updateSportTypeView() {
        switch (mSportType) {
            default:

                break;
        }
    }

    @Override
    public void animateToLocation() {
        LatLng curP = mSportManager.getCurrentLocation();

        MapTrackingUtils.animateCamera(mAMap, curP, 1000, null);
    }

    /**
     * mPoly builds up points across calls. Each non-empty batch adds a new polyline drawn from
     * every point gathered so far. For example, a batch of 3 points and then a batch of 2 gives a
     * second polyline of 5 points drawn over the first.
     */
    @Override
    public void drawMapTracking() {
        if (mPoly == null) {
            mPoly = new PolylineOptions();
            mPoly.color(MapTrackingConstants.SPORT_TRACKING_COLOR).width(12).zIndex(1).visible(true);
        }

        mLocalLocationList = mSportManager.getTrackingPointsCache();

        if (mLocalLocationList.isEmpty() == false) {
            for (LatLng tmpPoint : mLocalLocationList) {
                mPoly.add(tmpPoint);
            }

            // Empties the list returned by the manager once its points have been copied into
            // mPoly.
            mLocalLocationList.clear();

            mAMap.addPolyline(mPoly);
        }

        // When the manager reports a pause line, a separate dashed segment in the same color and
        // width joins its two points.
        Pair<LatLng, LatLng> pausePair = mSportManager.getPauseLine();
        if (pausePair != null) {
            mAMap.addPolyline(new PolylineOptions().color(MapTrackingConstants.SPORT_TRACKING_COLOR).width(12).zIndex(1)
                    .setDottedLine(true).visible(true).add(pausePair.first, pausePair.second));
        }
    }

    @Override
    public void getMapScreenShot() {
        // The result comes back asynchronously in onMapScreenShot, because this activity is the
        // listener.
        mAMap.getMapScreenShot(this);
    }

    @Override
    public boolean validateSportData() {
        return mSportManager.validateSportData();
    }

    @Override
    public void onClick(View v) {
        // Only the location tracker button registers this activity as its click listener.
        if (v == mAMapLocationTracker) {
            onAMapLocationTrackerClick();
        }
    }

    /**
     * MapView.onCreate must receive the saved state before init calls getMap on the view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.d(TAG, "onCreate", "called.");

        setContentView(R.layout.hw_show_amap_map);

        mMapView = (MapView) findViewById(R.id.sport_half_amap_map);
        mMapView.onCreate(savedInstanceState);

        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the location service started in onResume, then releases the SportManager and sets
        // the reference to null.
        super.onDestroy();

        mMapView.onDestroy();

        Intent it = new Intent();
        it.setAction(ACTION_LOCATION_SERVICE);
        // Android 5 and later take a service intent only with its package.
        it.setPackage(getPackageName());
        this.stopService(it);

        if (mSportManager != null) {
            mSportManager.onDestory();
            mSportManager = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int sportStatus = mSportManager.getSportStatus();
        LogUtil.i(TAG, "onKeyDown", "onKeyDown:" + sportStatus);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In sport status 2 or 3, back only shows a dialog that dismisses itself and the key is
            // consumed. In any other status, back finishes the activity. super.onKeyDown runs
            // afterwards for every other case.
            switch (sportStatus) {
                case 2:
                case 3:
                    AlertDialogBuilder builder = new AlertDialogBuilder(MapTrackingMainActivity.this);
                    builder.cancelable = true;
                    builder.setMessage(R.string.sport_dialog_key_back_content)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    return true;
                default:
                    // Finishes the activity, and the back key still goes on to super.onKeyDown
                    // below.
                    finish();
                    break;
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // Saves the bitmap under the current sport id before any finish, so the image exists when
        // the activity closes.
        MapTrackingUtils.saveImage(mContext, mSportManager.getSportId(), bitmap);
        if (mFinishAfterScreenShot) {
            mFinishAfterScreenShot = false;
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Stops map callbacks from the manager while paused; onResume registers them again.
        mSportManager.unRegistMapViewListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        final Intent intent = new Intent();
        intent.setAction(ACTION_LOCATION_SERVICE);
        intent.setPackage(getPackageName());
        startService(intent);
        mSportManager.registMapViewListener(this);

        if (mSportManager != null) {
            // 画出起点
            LatLng startLatLng = null;
            // The start marker is drawn only when the manager has a start base point. In status 2,
            // this call creates the start marker and, through the switch fall-through in
            // updateMarkers, a current marker at the same place, which the next call then moves to
            // the latest point.
            if(mSportManager.getStartBasePoint() != null){
                startLatLng = mSportManager.getStartBasePoint().getLatlng();
            }

            if(startLatLng != null){
                updateMarkers(startLatLng);
            }

            // 画出最新定位点
            LatLng endLng;
            // Uses the latest recorded sport location and falls back to the current location when
            // none is recorded.
            endLng = mSportManager.getLatestSportLocation();
            if (endLng == null) {
                endLng = mSportManager.getCurrentLocation();
            }
            if (endLng != null) {
                updateMarkers(endLng);
            }

            // 画出最新的运动路线
            drawMapTracking();
            animateToLocation();
        }

        // 走不是中国的情况
        final String country = getResources().getConfiguration().locale.getCountry();
        // Finishes when the locale country is not "CN"; this runs after the service has started
        // and the listener has been registered.
        if (!country.equals("CN")) {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Passes the saved state to the MapView, matching the state given to it in onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void pauseSport() {
        mSportManager.pauseSport();
        // A fresh polyline makes the route after a resume start as a new line instead of joining
        // the point from before the pause; drawMapTracking fills that gap with the dashed pause
        // line.
        mPoly = new PolylineOptions();
        mPoly.color(MapTrackingConstants.SPORT_TRACKING_COLOR).width(12).zIndex(1).zIndex(1).visible(true);

    }

    @Override
    public void resumeSport() {
        mSportManager.resumeSport();

        // Moves the camera back to the current location once the manager has resumed.
        MapTrackingUtils.animateCamera(mAMap, mSportManager.getCurrentLocation(), 1000, null);
    }

    /**
     * Replaces the previous animated marker with one that cycles through three icons with a period
     * of 50, placed at the point and centered on it, then moves the camera there without
     * animation.
     */
    @Override
    public void setLocation(BasePoint point) {
        if (mMarker != null) {
            LogUtil.d(TAG, "setLocation", "mMarker.remove.");
            mMarker.remove();
        }

        ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point4));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.point6));
        giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.location_marker));

        mMarker = mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icons(giflist).period(50).draggable(false));
        mMarker.setPosition(point.getLatlng());

        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(point.getLatlng()));

    }

    @Override
    public void startSport() {
        mSportManager.startSport();
        MapTrackingUtils.animateCamera(mAMap, mSportManager.getCurrentLocation(), 1000, null);
    }

    @Override
    public void stopSport(boolean isShare) {
        if (isShare) {
            // When sharing, the camera is fitted to the route bounds with 160 padding, or moved to
            // the current location if there are no bounds, so the screenshot shows the route.
            LatLngBounds latLngBounds = mSportManager.getLatLngBounds();
            if (latLngBounds != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 160));
            } else {
                animateToLocation();
            }
            // Blocks the calling thread for 300 ms after the camera move and before the screenshot
            // is requested.
            SystemClock.sleep(300);
            mFinishAfterScreenShot = true;
            getMapScreenShot();
            Intent startIntent = new Intent(MapTrackingMainActivity.this, ShareActivity.class);
            startActivity(startIntent);
        }
        // Runs whether or not sharing was chosen, after ShareActivity has been started. When
        // sharing, this activity finishes once the screenshot is saved.
        mSportManager.stopSport(isShare);
        if (!isShare) {
            finish();
        }

    }

    @Override
    public void updateGpsStatus(String message) {
        // do nothing
    }

    /**
     * Status 2 has no break, so it creates the start marker once at the first position it sees and
     * then also runs the status 1 branch, which creates the current-position marker or moves it.
     * Status 1 updates only the current marker, and any other status draws nothing after mMarker
     * is removed.
     */
    @Override
    public void updateMarkers(LatLng ll) {
        // 清除旧Marker
        if (mMarker != null) {
            mMarker.remove();
        }

        int sportStatus = mSportManager.getSportStatus();

        switch (sportStatus) {
            case 2:
                // 代表起始点的Marker
                if (mStartLocationMarker == null) {
                    mStartLocationMarker = MapTrackingUtils.addStartMarker(mAMap, ll, mSportType);
                }

            case 1:
                // 代表当前位置点的Marker
                if (mCurrentLocationMarker == null) {
                    mCurrentLocationMarker = MapTrackingUtils.addEndMarker(mAMap, ll);
                } else {
                    mCurrentLocationMarker.setPosition(ll);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void updateSportStatus(int status) {
        // do nothing
    }

    /**
     * Called from the map long-click listener; the full map shows the zoom and location tracker
     * controls.
     */
    protected void updateToFullMapMode() {
        mZoomController.setVisibility(View.VISIBLE);
        mAMapLocationTracker.setVisibility(View.VISIBLE);
    }

    /**
     * Half map mode hides both controls again, matching their state after init.
     */
    protected void updateToHalfMapMode() {
        mZoomController.setVisibility(View.GONE);
        mAMapLocationTracker.setVisibility(View.GONE);
    }

    @Override
    public void switchShareFragment() {
    }
}
