/*
 * Shows the summary of one recorded sport session and can render that summary as a bitmap for
 * sharing. The host passes a BaseListItemModel in the arguments under DETAIL_FRAGMENT_MODEL. View
 * lookup runs first in initializeViewWhenonCreateView. processWhenonActivityCreated then sets the
 * span styles, reads the model and calls updateUI, which fills the distance, duration, calorie and
 * speed labels and the sport-type badge. Each label is built by setDifferentTextSize, which gives
 * the number and its unit text separate text appearances. getShareBitmap captures the detail
 * container and reports the result through a callback.
 */
package com.huawei.healthcloud.cardui.sport;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.amap.utils.MapTrackingUtils;
import com.huawei.healthcloud.cardui.base.IGetShareBitmap;
import com.huawei.healthcloud.cardui.callback.HealthDataCallback;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.ui.BaseNormalFragment;
import com.huawei.healthcloud.common.android.ui.logic.IDataManager;
import com.huawei.healthcloud.common.android.ui.model.FragmentLayoutModel;

import java.text.DecimalFormat;

public class SportDetailFragment extends BaseNormalFragment implements IGetShareBitmap {
    /**
     * Bundle key under which the caller must put a Serializable BaseListItemModel; a missing
     * bundle or a value of another type closes the host activity.
     */
    public static final String DETAIL_FRAGMENT_MODEL = "DETAIL_FRAGMENT_MODEL";
    private static final String TAG = "SportDetailFragment";
    private TextView mCalorie;
    private TextView mDistance;
    private TextView mDuration;
    private LinearLayout mLayout;
    private TextView mSpeed;
    private LinearLayout mSpeedLayout;
    private TextView mType;
    /**
     * Session model read from the arguments; its getmData() value is what updateUI displays.
     */
    private BaseListItemModel mBaseListItem = null;
    /**
     * Last sport type read from a MotionPath; it stays 0 when the data is not a MotionPath, and
     * setSportType leaves the badge untouched for 0.
     */
    private int mSportType = 0;
    /**
     * Span styles indexed as value (0), unit (1) and distance value (2); each setDifferentTextSize
     * call reads all three positions.
     */
    private int[] styles = null;
    /**
     * Holds the share callback only for the length of one getShareBitmap call and is set back to
     * null before that call returns.
     */
    private HealthDataCallback mCaptureCallBack = null;

    public void initializeViewWhenonCreateView(View contentView, Bundle savedInstanceState) {
        initView(contentView);
    }

    public void processWhenonActivityCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Assigned before updateUI runs, because every label call indexes styles[0] to styles[2].
        this.styles = new int[]{R.style.sport_detail_share_fragment_value_style, R.style.sport_detail_share_fragment_unit_style, R.style.sport_detail_share_fragment_distance_value_style};
        // Ends the host activity instead of showing empty labels when the arguments carry no
        // usable model.
        if (bundle == null || !(bundle.getSerializable(DETAIL_FRAGMENT_MODEL) instanceof BaseListItemModel)) {
            LogUtil.log(TAG, "onActivityCreated() args is null");
            getActivity().finish();
            return;
        }
        this.mBaseListItem = (BaseListItemModel) bundle.getSerializable(DETAIL_FRAGMENT_MODEL);
        LogUtil.log(TAG, "onActivityCreated() mBaseListItem = " + this.mBaseListItem);
        if (this.mBaseListItem != null) {
            updateUI(this.mBaseListItem.getmData());
        }
    }

    public void onStart() {
        super.onStart();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public FragmentLayoutModel getLayoutModel() {
        return new FragmentLayoutModel(R.layout.hw_show_sport_timeline_detail, null);
    }

    public IDataManager creatDataManager() {
        return null;
    }

    /**
     * Capture is synchronous: before this method returns, the callback gets onSuccess with the
     * bitmap or onFailure with code 0, and a null callback simply drops the result.
     */
    public void getShareBitmap(HealthDataCallback mCaptureCallBack) {
        LogUtil.log(TAG, "getShareBitmap is enter ");
        this.mCaptureCallBack = mCaptureCallBack;
        Bitmap bitmap = capView();
        if (bitmap != null) {
            if (this.mCaptureCallBack != null) {
                this.mCaptureCallBack.onSuccess(bitmap);
            }
        } else if (this.mCaptureCallBack != null) {
            this.mCaptureCallBack.onFailure(0, "capture bitmap is null");
        }
        this.mCaptureCallBack = null;
    }

    /**
     * Caches the label views that updateUI writes and the container that capView captures; a null
     * view only logs and leaves every field unset.
     */
    private void initView(View contentView) {
        if (contentView == null) {
            LogUtil.log(TAG, "initView() view is null");
            return;
        }
        this.mDistance = (TextView) contentView.findViewById(R.id.share_detail_distance_value);
        this.mDuration = (TextView) contentView.findViewById(R.id.share_detail_time_value);
        this.mSpeed = (TextView) contentView.findViewById(R.id.share_detail_speed_value);
        this.mSpeedLayout = (LinearLayout) contentView.findViewById(R.id.share_detail_speed_layout);
        this.mCalorie = (TextView) contentView.findViewById(R.id.share_detail_calorie_value);
        this.mLayout = (LinearLayout) contentView.findViewById(R.id.sport_share_detail_layout);
        this.mType = (TextView) contentView.findViewById(R.id.sport_share_detail_subtype);
    }

    // Styles the leading number and the trailing unit text with different appearances.
    public void setDifferentTextSize(TextView tv, String arrayName, String typeFlag, String str, int... styleIds) {
        // Length of the number text; the spans treat the first numLen characters of the formatted
        // string as the number and everything after them as the unit.
        int numLen = String.valueOf(str).length();
        String value = String.format(arrayName, new Object[]{str});
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        // The "distance" flag gets styles[2] for its number and every other flag gets styles[0];
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
        if (typeFlag.equals("distance")) {
            style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[2]), 0, numLen, 17);
        } else {
            style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[0]), 0, numLen, 17);
        }
        style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[1]), numLen, style.length(), 17);
        tv.setText(style);
    }

    public void setDifferentTextSize(TextView tv, int arrayId, String typeFlag, int size, int... styleIds) {
        // Same number and unit split as the String overload, but the int is formatted through a
        // string resource, and the "storey" flag picks styles[2].
        int numLen = String.valueOf(size).length();
        String value = getActivity().getResources().getString(arrayId, new Object[]{Integer.valueOf(size)});
        SpannableStringBuilder style = new SpannableStringBuilder(value);
        if (typeFlag.equals("storey")) {
            style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[2]), 0, numLen, 17);
        } else {
            style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[0]), 0, numLen, 17);
        }
        style.setSpan(new TextAppearanceSpan(getActivity().getApplicationContext(), styleIds[1]), numLen, style.length(), 17);
        tv.setText(style);
    }

    private void updateUI(Object obj) {
        float calorie;
        float duration;
        // Keeps up to one decimal place for calorie and speed and drops trailing zeros, so 12.0
        // prints as "12".
        DecimalFormat df = new DecimalFormat("###.#");
        float distance = 0.0f;
        if (obj instanceof MotionPath) {
            MotionPath motions = (MotionPath) obj;
            this.mSportType = motions.getSportType();
            distance = motions.getTotalDistance();
            calorie = motions.getTotalCalorie();
            // duration in minutes
            duration = ((float) motions.getTotalTime()) / 60000.0f;
        } else {
            // Data that is not a MotionPath shows zero for every value and keeps the previous
            // sport type.
            calorie = 0.0f;
            duration = 0.0f;
        }
        setSportType(this.mSportType);
        Resources resouces = getActivity().getResources();
        DecimalFormat decimalFormat = new DecimalFormat("###.##");
        // Distance is divided by 1000 and shown with up to two decimals: 5234 gives "5.23".
        setDifferentTextSize(this.mDistance, resouces.getString(R.string.hw_show_sport_kms_string), "distance", decimalFormat.format((double) (distance / 1000.0f)), this.styles);
        // Minutes are rounded to a whole number: 1,830,000 ms is 30.5 minutes, which rounds to 31.
        setDifferentTextSize(this.mDuration, R.string.hw_show_set_target_sport_time_unit, "duration", Math.round(duration), this.styles);
        // Calorie is also divided by 1000 and shown with one decimal: 45678 gives "45.7".
        setDifferentTextSize(this.mCalorie, resouces.getString(R.string.kcal_format_unit), "calories", df.format((double) (calorie / 1000.0f)), this.styles);
        // Speed uses the unrounded minutes: 5.234 × 60 / 30.5 ≈ 10.296, which is shown as "10.3".
        setDifferentTextSize(this.mSpeed, resouces.getString(R.string.hw_show_sport_speed_hour_unit), "speed", df.format((double) ((((distance / 1000.0f) * 60.0f) / duration) * 1.0f)), this.styles);
    }

    /**
     * Types 257, 258 and 259 pick the walk, run and bike badges; any other type leaves the badge
     * background as it was.
     */
    private void setSportType(int iType) {
        switch (iType) {
            case 257:
                this.mType.setBackgroundResource(R.drawable.hw_show_set_target_sport_walk);
                return;
            case 258:
                this.mType.setBackgroundResource(R.drawable.hw_show_set_target_sport_run);
                return;
            case 259:
                this.mType.setBackgroundResource(R.drawable.hw_show_set_target_sport_bike);
                return;
            default:
                return;
        }
    }

    /**
     * Renders only the detail container mLayout, not the whole fragment view, so the shared image
     * holds just what lies inside it.
     */
    private Bitmap capView() {
        return MapTrackingUtils.convertViewToBitmap(this.mLayout);
    }
}
