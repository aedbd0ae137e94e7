/*
 * Binds rows of a sport timeline list. getView reads the item at a position and, when its data is
 * a MotionPath, turns start and end times, distance, calories, duration and positions into display
 * strings. It writes them into a recycled row layout and starts an asynchronous map image load.
 * The string helpers treat Integer.MIN_VALUE as "no value" and return null.
 * setCalorieOrDistanceOrTime and setSteps hand the formatted text to setDifferentTextSize, which
 * styles the leading number and the trailing unit differently. The inherited list must be set with
 * setmList before rows are requested, because the inherited getCount reads it without a null
 * check.
 */
package com.huawei.healthcloud.cardui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.db.MotionPath;
import com.huawei.common.util.LogUtil;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;
import com.huawei.healthcloud.common.android.ui.logic.AsyncImageLoader;
import com.huawei.healthcloud.common.android.util.FilePathConstants;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Sport List View adapter
 */
public class SportListViewAdapter extends BaseCardListViewAdapter {

    /**
     * LOG tag
     */
    public static final String TAG = "SportListViewAdapter";

    /**
     * Holds the row bound last. Each getView call replaces it, either with a new holder for a
     * freshly inflated row or with the holder stored in the recycled row's tag.
     */
    private ViewHolder viewHolder;

    /**
     * @param context       the context of application
     * @param clickListener click listener
     */
    public SportListViewAdapter(Context context, View.OnClickListener clickListener) {
        // Passes type 0 as the base adapter's mode.
        this(context, clickListener, 0);
    }

    /**
     * @param context       the context of application
     * @param clickListener click listener
     * @param type     mode type
     */
    public SportListViewAdapter(Context context, View.OnClickListener clickListener, int type) {
        super(context, clickListener, type);
    }

    /**
     * Every view is rebound on each call, because a recycled row still shows the previous item's
     * values. The locals start as null or 0, so an item whose data is not a MotionPath ends up
     * with empty texts and a hidden map.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListItemModel model = (BaseListItemModel) getItem(position);
        LogUtil.log(TAG, "getView model = " + model);
        String time = null;
        int typeIcon = 0;
        String stepCount = null;
        String distance = null;
        String calorie = null;
        String duration = null;
        String startPosition = null;
        String endPosition = null;
        String mapImageUrl = null;
        String source = null;
        int steps = 0;
        // A row is inflated only when none is recycled. Its child views are looked up once and
        // kept in the tag, so later calls skip findViewById.
        if (convertView == null) {
            convertView = getmLayoutInflater().inflate(
                    R.layout.hw_show_sport_time_line_list_item, parent, false);
            viewHolder = new ViewHolder();
            ImageView typeIconView = (ImageView) convertView.findViewById(R.id.type_icon);
            TextView timeView = (TextView) convertView.findViewById(R.id.time_tv);
            TextView startPositionView = (TextView) convertView
                    .findViewById(R.id.start_positon_tv);
            TextView storeyView = (TextView) convertView
                    .findViewById(R.id.sport_timeline_storey_tv);
            TextView stepView = (TextView) convertView.findViewById(R.id.sport_timeline_step_tv);
            TextView distanceView = (TextView) convertView
                    .findViewById(R.id.sport_timeline_distance_tv);
            TextView calorieView = (TextView) convertView
                    .findViewById(R.id.sport_timeline_calorie_tv);
            TextView durationView = (TextView) convertView
                    .findViewById(R.id.sport_timeline_duration_tv);
            TextView sourceView = (TextView) convertView
                    .findViewById(R.id.sport_timeline_data_source);
            ImageView mapImageView = (ImageView) convertView.findViewById(R.id.map_image);
            LinearLayout itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.sport_timeline_item_layout);
            viewHolder.mTypeIcon = typeIconView;
            viewHolder.mItemLayout = itemLayout;
            viewHolder.mTime = timeView;
            viewHolder.mStartPosition = startPositionView;
            viewHolder.mStorey = storeyView;
            viewHolder.mStep = stepView;
            viewHolder.mDistance = distanceView;
            viewHolder.mCalorie = calorieView;
            viewHolder.mDuration = durationView;
            viewHolder.mSource = sourceView;
            viewHolder.mMapImage = mapImageView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only MotionPath data fills the locals. The source label is the same fixed string for
        // every such item.
        if (model.getmData() instanceof MotionPath) {
            MotionPath path = (MotionPath) model.getmData();
            time = getTime(path.getStartTime(), path.getEndTime());
            typeIcon = getTypeIconId(path.getSportType());
            stepCount = getStepString(path.getStepCount());
            steps = path.getStepCount();
            distance = getDistanceString(path.getDistance());
            calorie = getCaloriesString(path.getCalories());
            duration = getDurationString(path.getDuration());
            startPosition = path.getStartPosition();
            endPosition = path.getEndPosition();
            mapImageUrl = path.getMapImagePath();
            source = getmContext().getString(R.string.hw_show_sport_timeline_source_1);
        }
        viewHolder.mSource.setText(source);
        viewHolder.mTime.setText(time);
        viewHolder.mTypeIcon.setImageResource(typeIcon);
        setSteps(viewHolder.mStep, R.plurals.steps_format_unit, steps);
        if (model.getmData() instanceof MotionPath || stepCount == null) {
            viewHolder.mStep.setVisibility(View.GONE);
        } else {
            viewHolder.mStep.setVisibility(View.VISIBLE);
        }
        setDistance(viewHolder.mDistance, distance);
        // The storey view is hidden for every row, and the distance view is always shown.
        viewHolder.mStorey.setVisibility(View.GONE);
        viewHolder.mDistance.setVisibility(View.VISIBLE);
        setCalorie(viewHolder.mCalorie, calorie);
        setTime(viewHolder.mDuration, duration);
        // The position line is hidden when either end is null or the start is empty. An empty end
        // alone is handled in the inner branch.
        if (startPosition == null || endPosition == null || "".equals(startPosition)) {
            viewHolder.mStartPosition.setVisibility(View.GONE);
        } else {
            viewHolder.mStartPosition.setVisibility(View.VISIBLE);
            // When both ends name the same place, or only a start exists, the single-argument
            // string is used. Otherwise both ends go into the two-argument string.
            if (startPosition.equals(endPosition) || endPosition.isEmpty()) {
                viewHolder.mStartPosition
                        .setText(String.format(getmContext().getString(
                                        R.string.hw_show_sport_time_line_position),
                                startPosition));
            } else {
                viewHolder.mStartPosition.setText(String.format(getmContext()
                                .getString(R.string.hw_show_sport_timeline_position_string),
                        startPosition, endPosition));
            }
        }
        if (mapImageUrl != null) {
            // Clears the image left over from a recycled row before the asynchronous load, so the
            // old map does not stay on screen until the new one arrives.
            viewHolder.mMapImage.setImageResource(0);
            viewHolder.mMapImage.setVisibility(View.VISIBLE);
            AsyncImageLoader.getImageLoader()
                    .loadBitmapForImageView(
                            getmContext(),
                            viewHolder.mMapImage,
                            mapImageUrl, 0,
                            FilePathConstants.Type.TRACK, false);
        } else {
            viewHolder.mMapImage.setVisibility(View.GONE);
        }
        // All rows share one click listener. The two tags let it tell which position was tapped
        // and that the click is of type ClickType.SELECT.
        viewHolder.mItemLayout.setOnClickListener(getmClickListener());
        viewHolder.mItemLayout.setTag(R.id.common_ui_tag_first, position);
        viewHolder.mItemLayout.setTag(R.id.common_ui_tag_second, ClickType.SELECT);
        return convertView;

    }

    /**
     * The long is compared against the widened Integer.MIN_VALUE marker. A match yields null; any
     * other count becomes its plain decimal text.
     */
    private String getStepString(long step) {
        String stepStr = null;
        if (step != Integer.MIN_VALUE) {
            stepStr = String.valueOf(step);
        }
        return stepStr;
    }

    /**
     * Converts metres to kilometres with at most two decimals and no trailing zeros. For example,
     * 1500 gives "1.5" and 3000 gives "3". The missing-value marker yields null.
     */
    private String getDistanceString(long distance) {
        String d = null;
        if (distance != Integer.MIN_VALUE) {
            DecimalFormat df = new DecimalFormat("###.##");
            d = df.format(distance / 1000.0f);
        }
        return d;
    }

    /**
     * Divides by 1000 and keeps at most one decimal. For example, 123456 gives "123.5".
     */
    private String getCaloriesString(long calories) {
        String cal = null;
        if (calories != Integer.MIN_VALUE) {
            DecimalFormat df = new DecimalFormat("###.#");
            cal = df.format(calories / 1000.0f);
        }
        return cal;
    }

    /**
     * Converts milliseconds to whole minutes, rounded to the nearest. For example, 150000 ms is
     * 2.5 minutes and gives "3", while 89000 ms is about 1.48 minutes and gives "1".
     */
    private String getDurationString(long duration) {
        String dur = null;
        if (duration != Integer.MIN_VALUE) {
            dur = String.valueOf(Math.round(duration / 1000.0f / 60));
        }
        return dur;
    }

    /**
     * Builds the time span text from two epoch-millisecond values, using the base adapter's shared
     * HH:mm format. If either value is Integer.MIN_VALUE, the result is null.
     */
    private String getTime(long start, long end) {
        String time = null;
        if (start != Integer.MIN_VALUE
                && end != Integer.MIN_VALUE) {
            Date s = new Date(start);
            Date d = new Date(end);
            Date n = new Date(System.currentTimeMillis());
            // A start or end later than the current time is shown as the current time, so the span
            // never displays a future clock time.
            if (s.after(n)) {
                s = n;
            }
            if (d.after(n)) {
                d = n;
            }
            time = String.format(getmContext().getResources()
                            .getString(R.string.hw_show_sport_timeline_time),
                    getmDefaultTimeformat().format(s),
                    getmDefaultTimeformat().format(d));
        }
        return time;
    }

    /**
     * Keys other than the three listed leave Integer.MIN_VALUE as the result.
     */
    protected int getTypeIconId(int key) {
        int id = Integer.MIN_VALUE;
        switch (key) {
            // walk
            case 257:
                id = R.drawable.hw_show_sport_time_walk;
                break;
            // run
            case 258:
                id = R.drawable.hw_show_sport_time_run;
                break;
            // bike
            case 259:
                id = R.drawable.hw_show_sport_time_bike;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Shows the span from start to end, as the timeline rows do.
     */
    protected void setTraceTime(TextView tv, long start, long end) {
        tv.setText(getTime(start, end));
    }

    /**
     * Shows a duration in milliseconds as a number of hours (from one hour), seconds (under a
     * minute) or minutes; with the unit only when withUnit is set.
     */
    protected void setDuration(TextView tv, long duration, boolean withUnit) {
        // From one hour up, the value is shown in hours with one decimal, so 5400000 ms gives
        // "1.5". Under a minute it is whole seconds, so 45000 ms gives "45". Everything between
        // goes through getDurationString, so 150000 ms gives "3". Only this minutes branch can add
        // a unit, through setTime.
        if (duration >= 3600000L) {
            tv.setText(new DecimalFormat("###.#").format(duration / 3600000.0f));
        } else if (duration < 60000L) {
            tv.setText(String.valueOf(duration / 1000));
        } else if (withUnit) {
            setTime(tv, getDurationString(duration));
        } else {
            tv.setText(getDurationString(duration));
        }
    }

    /**
     * Shows a distance in metres as kilometres; with the unit only when withUnit is set.
     */
    protected void setDistance(TextView tv, long distance, boolean withUnit) {
        // With a unit, the private string overload splits the number and the kilometre unit into
        // separate styles. Otherwise the bare kilometre string is set, and a missing distance sets
        // null, which empties the text.
        if (withUnit) {
            setDistance(tv, getDistanceString(distance));
        } else {
            tv.setText(getDistanceString(distance));
        }
    }

    /**
     * set distance
     * @param tv text view
     * @param distance distance string
     */
    private void setDistance(TextView tv, String distance) {
        LogUtil.log(TAG, "setDistance() distance = ", distance);
        // The resource supplies the unit text around the value. The value must come first, since
        // setDifferentTextSize styles the leading characters as the number.
        String format = getmContext().getResources()
                .getString(R.string.hw_show_sport_kms_string);
        setCalorieOrDistanceOrTime(tv, format, distance);
    }
    /**
     * set calorie
     * @param tv text view
     * @param calorie calorie string
     */
    private void setCalorie(TextView tv, String calorie) {
        LogUtil.log(TAG, "setCalorie() calorie = ", calorie);
        String format = getmContext().getResources()
                .getString(R.string.hw_show_sport_timeline_calories_string);
        setCalorieOrDistanceOrTime(tv, format, calorie);
    }
    /**
     * set time unit
     * @param tv text view
     * @param time time duration string
     */
    private void setTime(TextView tv, String time) {
        LogUtil.log(TAG, "setTime() time = ", time);
        String format = getmContext().getResources()
                .getString(R.string.hw_show_set_target_sport_time_unit);
        setCalorieOrDistanceOrTime(tv, format, time);
    }

    /**
     * set calorie, distance or time text
     * @param textView text view
     * @param valueFormat value format
     * @param number number string
     */
    private void setCalorieOrDistanceOrTime(TextView textView, String valueFormat, String number) {
        // String.valueOf turns a null value into "null", length 4. String.format writes the same
        // four characters for a null argument, so the value span still covers exactly the written
        // value.
        int numberLength = String.valueOf(number).length();
        LogUtil.log(TAG, "setCalorieOrDistance() number = " + number + ",numberLength = "
                + numberLength);
        // For example, a value "2.5" in a format whose text starts with the value gets the value
        // style on its first 3 characters and the unit style on the rest.
        setDifferentTextSize(textView, String.format(valueFormat, number), numberLength);
    }

    /**
     * style the leading value and the following unit with different text appearances
     * @param textView text view
     * @param number number string
     * @param length length of the value part
     */
    private void setDifferentTextSize(TextView textView, String number, int length) {
        LogUtil.log(TAG, "setDifferentTextSize() number = " + number + ",length = " + length);
        int[] style = new int[] { R.style.hw_sports_time_line_values_style,
                R.style.hw_sports_time_line_unit_style };
        // The two spans split the text at length: [0, length) gets the value appearance and
        // [length, end) gets the unit appearance. A length beyond the text makes setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(number);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(getmContext(), style[0]), 0, length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(
                new TextAppearanceSpan(getmContext(), style[1]), length,
                spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        LogUtil.log(TAG, "setDifferentTextSize() spannableStringBuilder = " + spannableStringBuilder);
        textView.setText(spannableStringBuilder);
    }

    /**
     * set step string
     * @param textView text view
     * @param resourceId step string resource id
     * @param number step number
     */
    private void setSteps(TextView textView, int resourceId, int number) {
        LogUtil.log(TAG, "setSteps() number = " + number);
        // The digit count becomes the styled value length; for example, 1234 gives 4. The quantity
        // string picks its plural form from number and receives the number as a string argument,
        // which the value span assumes comes first.
        int numberLength = String.valueOf(number).length();
        setDifferentTextSize(textView, getmContext().getResources()
                .getQuantityString(resourceId, number,
                        String.valueOf(number)), numberLength);
    }

    /**
     * use for position of sport's time list
     */
    public static final class ClickPosition {
        /**
         * text
         */
        public static final int TEXT = 0;
        /**
         * image
         */
        public static final int IMAGE = 1;
    }

    /**
     * view holder of a sport timeline item
     */
    private static class ViewHolder {
        /**
         * One reference per child view of the row layout, each filled once when the row is
         * inflated.
         */
        public ImageView mTypeIcon;
        public LinearLayout mItemLayout;
        public TextView mTime;
        public TextView mStartPosition;
        public TextView mStep;
        public TextView mStorey;
        public TextView mDistance;
        public TextView mDuration;
        public TextView mCalorie;
        public TextView mSource;
        public ImageView mMapImage;
    }
}
