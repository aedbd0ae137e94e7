/*
 * Builds a compound view that shows one row of activity figures: an icon, then four equal-width
 * text cells separated by dividers, with a line image underneath. The constructors read labels,
 * colours, text size, icon and divider from styleable attributes, then build the child views. The
 * public setters fill the cells for three layouts of data. Plain sport shows steps, active time,
 * distance and calories. Ride shows dashes for steps and distance. Climb shows height and floors
 * in the distance cell. setTypeValue picks the fields of a SportDataRecord for a SportType and may
 * hide this whole view when that activity has no data.
 */
package com.huawei.bone.view.details;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.bone.R;
import com.huawei.bone.StyleableAttributes;
import com.huawei.bone.db.SportDataRecord;
import com.huawei.bone.util.AttrReader;
import com.huawei.bone.util.BOneUtil;
import com.huawei.bone.util.UnitConverter;
import com.huawei.bone.view.FontTextView;
import com.huawei.common.util.DateUtil;
import com.huawei.common.util.DeviceUtil;

import java.math.BigDecimal;

public class DetailsDataSportView extends LinearLayout {
    private Context context;

    private TextView stepsView;

    private TextView activeView;

    private TextView calorieView;

    private TextView distanceView;

    private String stepsText;

    private String activeText;

    private String calorieText;

    private String distanceText;

    /**
     * The fallback of 8 is replaced in readAttributes. The value is later applied in raw pixels,
     * because createTextView uses COMPLEX_UNIT_PX.
     */
    private int textSize = 8;

    /**
     * Holds a resolved colour value, not a resource id, because it is passed straight to
     * setTextColor.
     */
    private int stepsColor;

    private int dataColor;

    private int iconRes;

    private int dividerRes;

    public DetailsDataSportView(Context context) {
        super(context);
        init(context, null);
    }

    public DetailsDataSportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DetailsDataSportView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        // Attributes must be read before initViews, because the cell, icon and divider builders
        // read the fields that readAttributes fills.
        readAttributes(new AttrReader(context, attrs, StyleableAttributes.DetailsDataSportView));
        initViews();
    }

    private void initViews() {
        // Each cell gets weight 1 and zero width, so the four cells split the row width equally
        // whatever their text.
        stepsView = createTextView(stepsColor, textSize, stepsText, 1);
        activeView = createTextView(dataColor, textSize, activeText, 1);
        calorieView = createTextView(dataColor, textSize, calorieText, 1);
        distanceView = createTextView(dataColor, textSize, distanceText, 1);

        LinearLayout upLayout = createDataLayout();
        // The cells are added in the order steps, active, distance, calories, which differs from
        // the order of the fields.
        upLayout.addView(stepsView);
        upLayout.addView(activeView);
        upLayout.addView(distanceView);
        upLayout.addView(calorieView);

        LinearLayout downLayout = createRowLayout();
        downLayout.addView(createIconView());
        downLayout.addView(upLayout);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.FILL);

        addView(downLayout);
        addView(createLineView());
    }

    public ImageView createLineView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        imageView.setBackgroundResource(R.drawable.settings_line);
        return imageView;
    }

    private LinearLayout createDataLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // SHOW_DIVIDER_MIDDLE draws the divider only between cells, not before the first or after
        // the last.
        layout.setDividerDrawable(getContext().getResources().getDrawable(dividerRes));
        layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private LinearLayout createRowLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    private ImageView createIconView() {
        ImageView iconView = new ImageView(getContext());
        RelativeLayout.LayoutParams imageLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconView.setLayoutParams(imageLp);
        iconView.setBackgroundResource(iconRes);
        return iconView;
    }

    /**
     * The width argument is used as the layout weight, not as a pixel width. The zero base width
     * lets the weight decide the share of the row.
     */
    private TextView createTextView(int resIdTxtColor, int textSize, String text, int width) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsTitle.weight = width;
        textView.setLayoutParams(paramsTitle);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(resIdTxtColor);
        textView.setText(text);
        // The bundled font is applied only when BOneUtil reports a Chinese context; otherwise the
        // system font stays.
        if (BOneUtil.isChinese(getContext())) {
            FontTextView.loadAndApply(getContext(), "fonts/font_fangzhenglantingzhunhei.ttf", textView);
        }
        return textView;
    }

    /**
     * Reads indices 0 to 8 of the DetailsDataSportView styleable array in a fixed order, so these
     * indices must stay aligned with that array's declaration.
     */
    private void readAttributes(AttrReader ta) {
        stepsText = ta.getString(0);
        activeText = ta.getString(1);
        calorieText = ta.getString(2);
        distanceText = ta.getString(3);
        textSize = (int) ta.getDimension(4, R.dimen.data_detial_sport_data_font_size);
        stepsColor = ta.getColor(5, android.R.color.black);
        dataColor = ta.getColor(6, android.R.color.black);
        iconRes = ta.getResourceId(7, R.drawable.detail_sports_cal_walking);
        dividerRes = ta.getResourceId(8, R.drawable.main_time_line_1);
    }

    /**
     * A null string or a null view leaves the cell unchanged, so the previously shown text stays.
     */
    public void setTextIfPresent(TextView textView, String data) {
        if (data == null || textView == null) {
            return;
        }
        textView.setText(data);
    }

    /**
     * The steps text uses a plural resource chosen by the raw step count. Calories show "<1" when
     * there are steps but zero calories. For example, steps=120 and calories=0 shows "<1" in the
     * kcal format instead of 0.
     */
    public void setSportValue(int steps, int detailActive, int calories, int distance) {
        setTextIfPresent(stepsView, getResources().getQuantityString(R.plurals.steps_format_unit, steps,
                DateUtil.formatInteger(steps)));
        setTextIfPresent(activeView, formatActiveTime(detailActive, steps));
        setTextIfPresent(calorieView, String.format(getResources().getString(R.string.kcal_format_unit),
                (steps != 0 && calories == 0) ? ("<" + DateUtil.formatInteger(1)) : DateUtil.formatInteger(calories)));
        setTextIfPresent(distanceView, formatDistance(distance));
    }

    /**
     * The first argument serves as the active time in minutes and as the trigger for the "<1"
     * calorie rule. formatActiveTime gets steps=0 here, so its "<1 min" branch cannot fire.
     * setTypeValue passes rideActiveTime as this argument.
     */
    public void setRideValue(int steps, int calories) {
        setTextIfPresent(stepsView, "--");
        setTextIfPresent(activeView, formatActiveTime(steps, 0));
        setTextIfPresent(calorieView, String.format(getResources().getString(R.string.kcal_format_unit),
                (steps != 0 && calories == 0) ? ("<" + DateUtil.formatInteger(1)) : DateUtil.formatInteger(calories)));
        setTextIfPresent(distanceView, "--");
    }

    /**
     * stepsDetailWalk is the climb height in tenths of a metre, and it goes to the distance cell.
     * stepsDetailActive is the active minutes.
     */
    public void setClimbValue(int steps, int stepsDetailWalk, int stepsDetailActive, int cal) {
        setTextIfPresent(stepsView, getResources().getQuantityString(R.plurals.steps_format_unit, steps,
                DateUtil.formatInteger(steps)));
        setTextIfPresent(activeView, formatActiveTime(stepsDetailActive, steps));
        setTextIfPresent(distanceView, formatClimbHeight(stepsDetailWalk));
        setTextIfPresent(calorieView, String.format(getResources().getString(R.string.kcal_format_unit),
                (steps != 0 && cal == 0) ? ("<" + DateUtil.formatInteger(1)) : DateUtil.formatInteger(cal)));
    }

    /**
     * Device type 3 always gets "--". Otherwise the input is divided by 10 and rounded half-up to
     * one decimal, then shown in feet (unit type 0) or metres (unit type 1). For example, 125
     * becomes 12.5 m. Any other unit type falls through to "--".
     */
    private String formatClimbHeight(int stepsDetailWalk) {
        if (3 != DeviceUtil.getDeviceType(context)) {
            if (stepsDetailWalk > 0) {
                double distance = new BigDecimal((double)stepsDetailWalk / 10).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                double mile = new BigDecimal(UnitConverter.metersToFeet((double)distance)).setScale(1,
                        BigDecimal.ROUND_HALF_UP).doubleValue();

                switch (BOneUtil.getUnitType(getContext())) {
                    case 0:
                        return String.format(getResources().getString(R.string.feet_format_unit),
                                DateUtil.formatDecimal(mile)) + formatFloors(stepsDetailWalk);

                    case 1:
                        return String.format(getResources().getString(R.string.m_format_unit),
                                DateUtil.formatDecimal(distance)) + formatFloors(stepsDetailWalk);
                    default:
                        break;
                }
            } else {
                switch (BOneUtil.getUnitType(getContext())) {
                    case 0:
                        return String.format(getResources().getString(R.string.feet_format_unit),
                                DateUtil.formatInteger(0)) + formatFloors(0);
                    case 1:
                        return String.format(getResources().getString(R.string.m_format_unit),
                                DateUtil.formatInteger(0)) + formatFloors(0);
                    default:
                        break;
                }
            }
        }
        return "--";
    }

    /**
     * Floors are the height in metres divided by 3, rounded half-up. For example, 125 gives 12.5/3
     * ≈ 4.17, which is 4 floors, and 45 gives 4.5/3 = 1.5, which is 2 floors. The result goes on a
     * new line in parentheses.
     */
    private String formatFloors(int stepsDetailWalk) {
        double distance = (double)stepsDetailWalk / 10;
        int floor = new BigDecimal(distance / 3).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return "\n("
                + getResources().getQuantityString(
                        R.plurals.details_sport_data_climb_floor_unit, floor, DateUtil.formatInteger(floor)) + ")";
    }

    public void resetRideValue() {
        setRideValue(0, 0);
    }

    /**
     * With steps at zero, none of the "<1" branches apply, so every cell shows plain zero values.
     */
    public void resetSportValue() {
        setSportValue(0, 0, 0, 0);
    }

    public void resetClimbValue() {
        setClimbValue(0, 0, 0, 0);
    }

    /**
     * A null record is ignored and the cells keep their current text. Otherwise the all-activity
     * totals are shown.
     */
    public void setValue(SportDataRecord synchronizedSportData) {
        if (null != synchronizedSportData) {
            setSportValue(synchronizedSportData.totalSteps, synchronizedSportData.totalActiveTime,
                    synchronizedSportData.totalCalories, synchronizedSportData.totalDistance);
        }
    }

    /**
     * Splits the minutes into hours and the remaining minutes. For example, 135 gives 2 and 15 in
     * the hour-minute format, while 45 gives 45 in the minute format. Zero minutes with nonzero
     * steps shows "<1 min", and zero with zero steps shows 0 minutes.
     */
    public String formatActiveTime(int stepsDetailActive, int steps) {
        String activeStr;
        if (stepsDetailActive == 0 && steps != 0) {
            activeStr = "<"
                    + String.format(getResources().getString(R.string.min_format_unit), Integer.valueOf(1));
        } else {
            int hour = stepsDetailActive / 60;
            int min = stepsDetailActive % 60;
            if (hour == 0) {
                activeStr = String.format(getResources().getString(R.string.min_format_unit),
                        Integer.valueOf(min));
            } else {
                activeStr = String.format(getResources().getString(R.string.hour_minute_format_unit),
                        Integer.valueOf(hour), Integer.valueOf(min));
            }
        }
        return activeStr;
    }

    /**
     * Converts the distance with UnitConverter and rounds half-up to two decimals. Unit type 0
     * gives miles and unit type 1 gives kilometres. Any other unit type shows "--".
     */
    public String formatDistance(int stepsDetailWalkLastHour) {
        String walkStr;
        switch (BOneUtil.getUnitType(getContext())) {
            case 0:
                double mileValue = new BigDecimal(UnitConverter.toMiles(stepsDetailWalkLastHour)).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                walkStr = String.format(getResources().getString(R.string.mi_format_unit),
                        Double.valueOf(mileValue));
                break;

            case 1:
                double kmValue = new BigDecimal(UnitConverter.toKilometers(stepsDetailWalkLastHour)).setScale(2,
                        BigDecimal.ROUND_HALF_UP).doubleValue();
                walkStr = String.format(getResources().getString(R.string.km_format_unit),
                        Double.valueOf(kmValue));
                break;

            default:
                walkStr = "--";
                break;
        }
        return walkStr;
    }

    /**
     * Each activity checks a different field for emptiness. Walk checks walkCalories and never
     * hides the view. Run checks runSteps, ride checks rideActiveTime, and climb checks
     * climbSteps; for these, a zero hides this view and skips the update. A null record changes
     * nothing.
     */
    public void setTypeValue(LinearLayout part, SportDataRecord synchronizedSportData, SportType sportDataBytes) {
        if (null != synchronizedSportData) {
            switch (sportDataBytes) {
                case TYPE_WALK:
                    if (updateVisibility(part, synchronizedSportData.walkCalories, false)) {
                        setSportValue(synchronizedSportData.walkSteps, synchronizedSportData.walkActiveTime,
                                synchronizedSportData.walkCalories, synchronizedSportData.walkDistance);
                    }
                    break;

                case TYPE_RUNN:
                    if (updateVisibility(part, synchronizedSportData.runSteps, true)) {
                        setSportValue(synchronizedSportData.runSteps, synchronizedSportData.runActiveTime,
                                synchronizedSportData.runCalories, synchronizedSportData.runDistance);
                    }
                    break;

                case TYPE_RIDE:
                    if (updateVisibility(part, synchronizedSportData.rideActiveTime, true)) {
                        setRideValue(synchronizedSportData.rideActiveTime, synchronizedSportData.rideCalories);
                    }
                    break;

                case TYPE_CLIMB:
                    if (updateVisibility(part, synchronizedSportData.climbSteps, true)) {
                        setClimbValue(synchronizedSportData.climbSteps, synchronizedSportData.climbHeight,
                                synchronizedSportData.climbActiveTime, synchronizedSportData.climbCalories);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Acts on this view's own visibility. With isDirtyDataShow set, a zero value sets GONE and
     * returns false, and a nonzero value sets VISIBLE and returns true. Without it, visibility is
     * untouched and the method always returns true.
     */
    private boolean updateVisibility(LinearLayout part, int lastSportData, boolean isDirtyDataShow) {
        boolean data1Show = false;
        if (lastSportData == 0) {
            if (isDirtyDataShow) {
                setVisibility(View.GONE);
            } else {
                data1Show = true;
            }
        } else {
            if (isDirtyDataShow) {
                setVisibility(View.VISIBLE);
            }
            data1Show = true;
        }
        return data1Show;
    }

}
