/*
 * Shows one recorded sport activity: a route map plus distance, duration, speed, calorie and
 * start-time figures, and can produce a composite image of it for sharing. The flag set in
 * getLayoutModel picks the provider. When it is true, a GaoDeMap module wraps the layout's
 * MapView. Otherwise a child SupportMapFragment loads asynchronously, and onMapReady wraps it in a
 * GoogleMapModel. Both modules get the same MotionPath and mHandler, and report back through
 * messages to SportMapFragmentHandler. A share request stores its callback, asks the active module
 * for a screenshot, and delivers the composed bitmap when a SHARE_BITMAP message arrives.
 */
package com.huawei.healthcloud.cardui.sport;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.module.GaoDeMap;
import com.huawei.healthcloud.cardui.amap.module.GoogleMapModel;
import com.huawei.healthcloud.cardui.amap.module.IGaoDeMap;
import com.huawei.healthcloud.cardui.amap.module.IGoogleMap;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.amap.utils.WeixiShareUtil;
import com.huawei.healthcloud.cardui.base.BaseCardHandler;
import com.huawei.healthcloud.cardui.base.IGetShareBitmap;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.config.Constants;
import com.huawei.healthcloud.common.android.ui.BaseActivity;
import com.huawei.healthcloud.common.android.ui.BaseNormalFragment;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentLayoutModel;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class SportMapFragment extends BaseNormalFragment implements OnMapReadyCallback, IGetShareBitmap {
    /**
     * 关闭Dialog
     */
    public static final int CLOSE_DIALOG = 2;
    /**
     * 消息获取缓存位图
     */
    public static final int SHARE_BITMAP = 1;


    private static final String TAG = "SportMapFragment";
    public static final double PAUSE_LOCATION_LATITUDE = 90.0;
    public static final double PAUSE_LOCATION_LONGITUDE = -80.0;

    /**
     * Argument key for the BaseListItemModel whose getmData() must be a MotionPath, or the host
     * activity is finished.
     */
    public static final String DETAIL_FRAGMENT_MODEL = "DETAIL_FRAGMENT_MODEL";



    /**
     * Formats the start time, e.g. 2 March 2021 at 7:05 gives "2021/03/02 07:05", then padded with
     * two spaces on each side in updateUI.
     */
    private SimpleDateFormat mTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm", Constants.LOCALE.DEFAULT_LOCALE);

    private MapView mMapView;
    private TextView mDistance, mDuration, mSpeed, mGPS;
    private RelativeLayout mBottomLayout;
    private LinearLayout mDataLayout;
    private TextView mCalorie, mDateTV;
    /**
     * One flag sets two things: whether the map accepts gestures, and whether the bottom layout is
     * hidden. The hiding happens in initView, so this must be set before the view is created.
     */
    private boolean isScroll = false;

    /**
     * At most one of these two modules is ever created, chosen by mIsChineseSimplified. Each stays
     * null until then, which is why every lifecycle call checks for null.
     */
    private IGaoDeMap gaoDeMap = null;
    private IGoogleMap googleMap = null;
    private GoogleMap mGoogleMap;

    private Handler mHandler = new SportMapFragmentHandler(this);
    /**
     * Callback of the pending share request. A second getShareBitmap before the first result
     * arrives overwrites it, and only the last caller is answered.
     */
    HealthDataCallback mCaptureCallBack = null;

    private MotionPath data = null;

    private Context mApplicationContext = null;
    /**
     * Set in getLayoutModel. True selects the Gaode map and layouts, false the Google ones.
     */
    private boolean mIsChineseSimplified = false;

    @Override
    public void initializeViewWhenonCreateView(View rootView, Bundle savedInstanceState) {
        initView(rootView);
    }

    @Override
    public void processWhenonActivityCreated(Bundle savedInstanceState) {
        LogUtil.log(TAG, "processWhenonActivityCreated() mIsChineseSimplified = " + mIsChineseSimplified);

        Bundle bundle = getArguments();
        // Missing arguments, or a value of the wrong type, finish the host activity instead of
        // showing an empty screen.
        if (bundle != null && bundle.getSerializable(DETAIL_FRAGMENT_MODEL) instanceof BaseListItemModel) {

            BaseListItemModel mBaseListItemModel = (BaseListItemModel) bundle.getSerializable(DETAIL_FRAGMENT_MODEL);

            if (mBaseListItemModel != null) {
                // The figures are filled in from the MotionPath before any map work, so they show
                // while the map is still loading.
                if (mBaseListItemModel.getmData() instanceof MotionPath && mBaseListItemModel.getmData() != null) {
                    data = (MotionPath) mBaseListItemModel.getmData();
                    //地图模块请求数据前立即刷新UI界面
                    updateUI(data);
                    // Only the Gaode module is built here. The Google module can only be built
                    // once onMapReady hands over the GoogleMap.
                    if (mIsChineseSimplified) {
                        gaoDeMap = new GaoDeMap(mApplicationContext, mMapView);
                        gaoDeMap.onCreate(savedInstanceState, false, false);
                        gaoDeMap.setAllGesturesEnabled(isScroll);
                        gaoDeMap.saveAddress(data);
                        gaoDeMap.onMapLoaded(mHandler, data, true);
                    }
                    ((BaseActivity) getActivity()).showWaitingDialogForDuration(5 * 1000);
                } else {
                    LogUtil.log(TAG, "onActivityCreated() not MotionPath");
                    getActivity().finish();
                }
            }

        } else {
            LogUtil.log(TAG, "onActivityCreated() args is null");
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(TAG, "onResume() mIsChineseSimplified = " + mIsChineseSimplified);
        // Lifecycle calls go only to the module that matches the chosen provider, so a null or
        // unused module is never touched.
        if (mIsChineseSimplified && gaoDeMap != null) {
            gaoDeMap.onResume();
        }
        if (!mIsChineseSimplified && googleMap != null) {
            googleMap.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(TAG, "onPause() mIsChineseSimplified = " + mIsChineseSimplified);

        if (mIsChineseSimplified && gaoDeMap != null) {
            gaoDeMap.onPause();
        }
        if (!mIsChineseSimplified && googleMap != null) {
            googleMap.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log(TAG, "onDestroy() mIsChineseSimplified = " + mIsChineseSimplified);
        if (mIsChineseSimplified && gaoDeMap != null) {
            gaoDeMap.onDestroy();
        }
        if (!mIsChineseSimplified && googleMap != null) {
            googleMap.onDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.log(TAG, new String[]{"onActivityResult requestCode : " + requestCode + "   resultCode : " + resultCode});
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public FragmentLayoutModel getLayoutModel() {
        // This is where the context and provider flag are set. initView and
        // processWhenonActivityCreated both read the flag, so this method must run before them.
        mApplicationContext = getActivity().getApplicationContext();
        mIsChineseSimplified = DateUtil.isChineseSimplified(mApplicationContext);

        LogUtil.log(TAG, "getLayoutModel() mIsChineseSimplified = " + mIsChineseSimplified);

        boolean mIsSmall = false;
        if (mIsChineseSimplified) {
            mIsSmall = GaoDeMap.isIsShareSmall();
        } else {
            mIsSmall = GoogleMapModel.isShareSmall;
        }

        FragmentLayoutModel fragmentLayoutModel = null;
        // Four layouts come from two choices. For example, the Google provider with a small share
        // size uses hw_show_google_sport_timeline_map_small.
        if (mIsSmall) {
            if (mIsChineseSimplified) {
                LogUtil.log(TAG,  "getLayoutModel()1 mIsChineseSimplified = " + mIsChineseSimplified);

                fragmentLayoutModel = new FragmentLayoutModel(R.layout.hw_show_sport_timeline_map_small, null);
            } else {
                LogUtil.log(TAG,  "getLayoutModel()2 mIsChineseSimplified = " + mIsChineseSimplified);
                fragmentLayoutModel = new FragmentLayoutModel(R.layout.hw_show_google_sport_timeline_map_small, null);
            }
        } else {
            if (mIsChineseSimplified) {
                LogUtil.log(TAG,  "getLayoutModel()3 mIsChineseSimplified = " + mIsChineseSimplified);
                fragmentLayoutModel = new FragmentLayoutModel(R.layout.hw_show_sport_timeline_map, null);
            } else {
                LogUtil.log(TAG,  "getLayoutModel()4 mIsChineseSimplified = " + mIsChineseSimplified);
                fragmentLayoutModel = new FragmentLayoutModel(R.layout.hw_show_google_sport_timeline_map, null);
            }
        }

        return fragmentLayoutModel;
    }

    @Override
    public IDataManager creatDataManager() {
        // No data manager is used; all data comes from the fragment arguments.
        return null;
    }

    @Override
    public void getShareBitmap(HealthDataCallback callBack) {
        LogUtil.log(TAG, "getShareBitmap() mIsChineseSimplified = " + mIsChineseSimplified);
        // The result is not returned here. It arrives later when the module posts SHARE_BITMAP to
        // mHandler, which then calls this callback.
        mCaptureCallBack = callBack;
        if (mIsChineseSimplified && gaoDeMap != null) {
            gaoDeMap.getMapScreenShot(mHandler, data);
        }
        if (!mIsChineseSimplified && googleMap != null) {
            googleMap.getMapScreenShot(mHandler, data);
        }
    }

    private void initView(View view) {
        if (view == null) {
            LogUtil.log(TAG, "initView() view is null");
        } else {
            LogUtil.log(TAG, "initView() mIsChineseSimplified = " + mIsChineseSimplified);
            // For Gaode the map is the MapView in the layout. For Google it is the child fragment
            // with id map, which calls back onMapReady; if that fragment is absent, no Google map
            // is ever created.
            if (mIsChineseSimplified) {
                mMapView = (MapView) view.findViewById(R.id.sport_share_detail_map);
            } else {
                SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
                if (mapFragment != null) {
                    LogUtil.log(TAG, "initView() mapFragment is not null");
                    mapFragment.getMapAsync(this);
                } else {
                    LogUtil.log(TAG, "initView() mapFragment is null");
                }
            }

            mDistance = (TextView) view.findViewById(R.id.sport_share_map_distance_value);
            mBottomLayout = (RelativeLayout) view.findViewById(R.id.hw_show_map_share_bottom_layout);
            mDuration = (TextView) view.findViewById(R.id.map_share_sport_time);
            mSpeed = (TextView) view.findViewById(R.id.sport_share_map_speed_value);
            mCalorie = (TextView) view.findViewById(R.id.sport_share_map_calorie_value);
            mGPS = (TextView) view.findViewById(R.id.sport_gps_text);
            // The GPS label is filled from the "disabled" string, formatted into the
            // hw_show_sport_gps_text template.
            mGPS.setText(getResources().getString(R.string.hw_show_sport_gps_text, getResources().getString(R.string.hw_show_sport_gps_disable))); // 运动数据界面设置GPS显示
            mDateTV = (TextView) view.findViewById(R.id.sport_share_date_time);
            mDataLayout = (LinearLayout) view.findViewById(R.id.sport_data_info);
            setTypefaceRobotoLight(mDuration);
            setTypefaceRobotoLight(mSpeed);
            setTypefaceRobotoLight(mDistance);
            setTypefaceRobotoLight(mCalorie);
            // In scrollable mode the bottom layout is hidden. capView still renders this layout
            // into the shared image.
            if (isScroll) {
                mBottomLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateUI(Object obj) {
        DecimalFormat df1 = new DecimalFormat("0.0");
        DecimalFormat df2 = new DecimalFormat("0.00");
        if (obj instanceof MotionPath) {
            MotionPath dataPath = (MotionPath) obj;
            // Meters become kilometres with two decimals, e.g. 5230 gives "5.23". Calories are
            // divided by 1000 and shown with one decimal.
            mDistance.setText(df2.format(dataPath.getDistance() / 1000f));
            mDuration.setText(formatTime(dataPath.getDuration()));
            mCalorie.setText(df1.format(dataPath.getCalorie() / 1000f));
            // Speed is kilometres over hours. For example, 5230 m in 1,800,000 ms gives 5.23 / 0.5
            // = 10.46, shown as "10.5".
            mSpeed.setText(df1.format(dataPath.getDistance() / 1000f / (dataPath.getDuration() / 3600000f)));
            mDateTV.setText("  " + mTimeFormat.format(dataPath.getStartTime()) + "  ");
        }
    }

    private String formatTime(long ms) {
        // Hours wrap at 100. For example, 3,723,000 ms gives 01:02:03, and 360,000,000 ms (100 h)
        // gives 00:00:00.
        int hour = (int) ((ms / (1000 * 60 * 60)) % 100);
        int minute = (int) ((ms / (1000 * 60)) % 60);
        int second = (int) ((ms / 1000) % 60);
        return MapTrackingUtils.formatTwoDigits(hour) + ":"
                + MapTrackingUtils.formatTwoDigits(minute) + ":"
                + MapTrackingUtils.formatTwoDigits(second);
    }

    public IGaoDeMap getIGaoDeMap() {
        return gaoDeMap;
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    /**
     * 截屏拼接
     *
     * @param bmp 截屏
     * @return 拼接后bitmap
     */
    final Bitmap capView(Bitmap bmp) {
        LogUtil.log(TAG, "capView() bmp : " + bmp);
        // The shared image joins bitmaps of the date view, the map screenshot, the data panel and
        // the bottom layout, passed to mosaicMapImage in that order. Only a non-null result is
        // scaled for sharing.
        Bitmap bitmap = MapTrackingUtils.mosaicMapImage(MapTrackingUtils.convertViewToBitmap(mDateTV),
                bmp, MapTrackingUtils.convertViewToBitmap(mDataLayout),
                MapTrackingUtils.convertViewToBitmap(mBottomLayout));
        if (bitmap != null) {
            bitmap = WeixiShareUtil.scaleToBitmap(bitmap);
        }
        return bitmap;
    }

    /**
     * 设置Typeface
     *
     * @param view 需要设置的view
     */
    private void setTypefaceRobotoLight(TextView view) {
        // The light Roboto typeface is used for the four numeric figures set up in initView.
        view.setTypeface(MapTrackingUtils.getTypefaceRobotoLight(getActivity().getApplicationContext()));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LogUtil.log(TAG, "onMapReady() mIsChineseSimplified = " + mIsChineseSimplified);

        // The map is ignored when the Gaode provider is active. Otherwise the Google module is set
        // up with no saved state, using the same gesture, address and loading steps as the Gaode
        // path.
        if (!mIsChineseSimplified) {
            mGoogleMap = googleMap;
            this.googleMap = new GoogleMapModel(mApplicationContext, mGoogleMap);
            this.googleMap.onCreate(null, false, false);
            this.googleMap.setAllGesturesEnabled(isScroll);
            this.googleMap.saveAddress(data);
            this.googleMap.onMapLoaded(mHandler, data, true);
        }
    }


    /**
     * Receives the map modules' messages for the fragment through the BaseCardHandler base, which
     * passes the fragment in with each message.
     */
    static class SportMapFragmentHandler extends BaseCardHandler<SportMapFragment> {

        public SportMapFragmentHandler(SportMapFragment fragment) {
            super(fragment);
        }

        @Override
        public void handleMessageWhenReferenceNotNull(SportMapFragment fragment, Message msg) {
            LogUtil.log(TAG,  "handleMessageWhenWeakReferenceIsNotNull() msg : " + msg);
            FragmentActivity host = fragment.getActivity();
            // The waiting dialog is closed for every message, whatever its what value, before the
            // switch runs.
            if (host instanceof BaseActivity)
                ((BaseActivity) host).closeWaitingDialog();
            switch (msg.what) {
                case CLOSE_DIALOG:
                    if (host instanceof BaseActivity)
                        ((BaseActivity) host).closeWaitingDialog();
                    break;
                case SHARE_BITMAP:
                    if (host instanceof BaseActivity)
                        ((BaseActivity) host).closeWaitingDialog();
                    // A null or non-Bitmap obj skips the whole block, including the reset of the
                    // callback below.
                    if (null != msg.obj && msg.obj instanceof Bitmap) {
                        Bitmap resultBitmap = fragment.capView((Bitmap) msg.obj);
                        if (null != resultBitmap) {
                            if (null != fragment.mCaptureCallBack) {
                                fragment.mCaptureCallBack.onSuccess(resultBitmap);
                            }
                        } else {
                            if (null != fragment.mCaptureCallBack) {
                                fragment.mCaptureCallBack.onFailure(0, "capture bitmap is null");
                            }
                        }

                        // The callback is cleared after success or failure, so each request is
                        // answered at most once.
                        fragment.mCaptureCallBack = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
