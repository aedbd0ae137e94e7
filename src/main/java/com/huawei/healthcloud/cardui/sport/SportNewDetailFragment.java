/*
 * Shows the details of one finished sport session on a card and can return a bitmap of that card
 * for sharing. The layout is chosen from typeId and the views are looked up when the view is
 * created. onActivityCreated then reads the list item from the arguments and fills those views
 * through updateUI, so that order must hold. getShareBitmap renders the detail layout found in
 * initView into a bitmap and reports it through a callback, while enableShowBottom only has an
 * effect if called before the view is created.
 */
package com.huawei.healthcloud.cardui.sport;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.db.SportData;
import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.base.IGetShareBitmap;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.ui.BaseNormalFragment;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentLayoutModel;

import java.text.DecimalFormat;
import java.util.Locale;

public class SportNewDetailFragment extends BaseNormalFragment implements IGetShareBitmap {
    private static final String TAG = "SportNewDetailFragment";

    /**
     * Argument key under which callers must put a serializable BaseListItemModel; without it the
     * hosting activity is finished.
     */
    public static final String DETAIL_FRAGMENT_MODEL = "DETAIL_FRAGMENT_MODEL";
    /**
     * Bundle key that keeps typeId across recreation, because Android rebuilds fragments with the
     * no-argument constructor and the value given to the other constructor would otherwise be
     * lost.
     */
    private static final String KEY_TYPE_ID = "SportNewDetailFragment_typeId";
    private BaseListItemModel mBaseListItem = null;

    private int mSportType = 0;
    private TextView mDistance, mDuration, mCalorie, mSpeed;
    private LinearLayout mLayout;
    private RelativeLayout mBottomLayout;
    /**
     * Selects one of five layouts in getLayoutModel and defaults to 1.
     */
    private int typeId = 1;
    private   HealthDataCallback mCaptureCallBack = null;
    private TextView shareTimeView;
    /**
     * Read only in initView, so it must be set before the view is inflated for the bottom logo
     * area to be hidden.
     */
    private   boolean enableShow = true;
    /**
     * Distance is shown with two decimals, e.g. 5.23, while caloreiFormat gives one decimal and is
     * reused for duration, calories and speed.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("0.00");
    private DecimalFormat caloreiFormat = new DecimalFormat("0.0");

    public SportNewDetailFragment() {

    }

    /**
     * The value chosen here survives recreation only through onSaveInstanceState.
     */
    public SportNewDetailFragment(int type) {
        typeId = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The constructor value stays as the fallback when the saved bundle lacks the key.
            typeId = savedInstanceState.getInt(KEY_TYPE_ID, typeId);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE_ID, typeId);
    }

    @Override
    public void initializeViewWhenonCreateView(View view, Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void processWhenonActivityCreated(Bundle savedInstanceState) {
        // this fragment does its set-up in onActivityCreated
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // The instanceof test also rejects a missing key, since instanceof is false for null.
        if (args != null && (args.getSerializable(DETAIL_FRAGMENT_MODEL) instanceof BaseListItemModel)) {
            mBaseListItem = (BaseListItemModel) args.getSerializable(DETAIL_FRAGMENT_MODEL);
            Logger.debug(TAG, new String[]{"onActivityCreated() mBaseListItem = " + mBaseListItem});

            updateUI(mBaseListItem.getmData());
        } else {
            Logger.debug(TAG, new String[]{"onActivityCreated() args is null"});
            // With no usable model there is nothing to show, so the whole screen is closed.
            getActivity().finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(TAG, new String[]{"onActivityResult requestCode = " + requestCode + ",resultCode = " + resultCode});
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public FragmentLayoutModel getLayoutModel() {
       int resId;
        // Values 1 to 5 each map to their own layout; any other value, including 0 or a negative
        // one, falls back to the first layout.
        switch (typeId) {
            case 1:
                resId = R.layout.hw_show_sport_timeline_detail1;
                break;
            case 2:
                resId = R.layout.hw_show_sport_timeline_detail2;
                break;
            case 3:
                resId = R.layout.hw_show_sport_timeline_detail3;
                break;
            case 4:
                resId = R.layout.hw_show_sport_timeline_detail4;
                break;
            case 5:
                resId = R.layout.hw_show_sport_timeline_detail5;
                break;
            default:
                resId = R.layout.hw_show_sport_timeline_detail1;
                break;
        }
        return new FragmentLayoutModel(resId, null);
    }

    @Override
    public IDataManager creatDataManager() {
        // No data manager is created, because all data comes from the arguments bundle.
        return null;
    }

    @Override
    public void getShareBitmap(HealthDataCallback captureCallBack) {
        // The callback is held only during this synchronous call and cleared at the end, so the
        // fragment keeps no reference to it afterwards.
        mCaptureCallBack = captureCallBack ;
        Bitmap captureBitmap = capView();
        if (captureBitmap != null){
            if (mCaptureCallBack != null)
                mCaptureCallBack.onSuccess(captureBitmap);
        }else{
            // Failure is reported with code 0 whenever no bitmap could be produced from the detail
            // layout.
            if (mCaptureCallBack != null)
              mCaptureCallBack.onFailure(0,"capture bitmap is null");
        }
        mCaptureCallBack = null ;
    }

    private void initView(View view) {

        // A null view leaves every view field unset; the case is only logged.
        if(view == null) {
            Logger.debug(TAG,new String[]{"initView() view is null"});
            return ;
        }

        mDistance = (TextView) view.findViewById(R.id.sport_share_distance);
        mDuration = (TextView) view.findViewById(R.id.time_textview_new);
        mCalorie = (TextView) view.findViewById(R.id.calorei_textview_new);
        mSpeed = (TextView) view.findViewById(R.id.speed_textview_new);
        mLayout = (LinearLayout) view.findViewById(R.id.sport_share_detail_layout);
        shareTimeView = (TextView) view.findViewById(R.id.sport_share_time);
        mBottomLayout = (RelativeLayout)view.findViewById(R.id.sport_detail_logo_layout);
        // Hiding uses GONE, so the logo area also takes no space in the layout.
        if (!enableShow){
            mBottomLayout.setVisibility(View.GONE);
        }

    }

    public void enableShowBottom(boolean enable){
        enableShow = enable;
    }

    private void updateUI(Object obj) {
        float distance = 0; // KM
        float calorie = 0; // KCAL
        float duration = 0; // MINUTE
        float speed = 0;
        long startTime = 0;
        // Any object that is not SportData leaves every value at 0, so the card shows zeros and
        // startTime 0 is formatted as the time.
        if (obj instanceof SportData) {
            SportData bcd = (SportData) obj;
            mSportType = bcd.getSportType();
            // Distance is divided by 1000 to give km and duration by 60000 to give minutes, e.g.
            // 1800000 ms becomes 30.0 and a calorie value of 250000 becomes 250.0.
            distance = bcd.getDistance() / 1000f;
            calorie = (float) bcd.getCalorie() / 1000f;
            duration = (float) bcd.getDuration() / 60000f;
            // Duration is converted to hours here, so 5.23 km over 1800000 ms gives 5.23 / 0.5 =
            // 10.46 km/h, shown as 10.5.
            speed = distance / (bcd.getDuration() / (3600 * 1000f));
            startTime = bcd.getStartTime();

        }
        Resources resources = getResources();
        // Each of these string resources is a format pattern with one placeholder that receives
        // the already formatted number.
        String format = resources.getString(R.string.hw_show_set_target_sport_time_unit);
        String speedFormat = resources.getString(R.string.hw_show_sport_speed_hour_unit);
        String calorieFormat = resources.getString(R.string.hw_show_sport_timeline_calories_string);

        mDistance.setText(distanceFormat.format(distance));
        mDuration.setText(String.format(format, caloreiFormat.format(duration)));
        mCalorie.setText(String.format(calorieFormat, caloreiFormat.format(calorie)));
        mSpeed.setText(String.format(speedFormat, caloreiFormat.format(speed)));

        // A locale language ending in zh gets the Chinese time format, which also takes the
        // activity; every other locale gets the English format.
        if (isZh()){
            String dataForChineseString = MapTrackingUtils.getShareFormatChineseString(startTime,getActivity());
            shareTimeView.setText(dataForChineseString);
        }else{
            String dataForChineseString = MapTrackingUtils.getShareFormatEnglishString(startTime);
            shareTimeView.setText(dataForChineseString);
        }

    }

    private Bitmap capView(){
        // Only the detail layout found in initView is captured, not the fragment's whole root
        // view.
        View captureView = mLayout;
        Bitmap captureBitmap = MapTrackingUtils.convertViewToBitmap(captureView);
        return captureBitmap;
    }

    private boolean isZh(){
        // Uses the locale of the current resources configuration, so the choice follows the
        // configuration the app displays with.
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

}
