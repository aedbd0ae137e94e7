/*
 * Binds each sport-track list row to its record. getView fetches the item model from the parent
 * adapter and inflates or recycles a row with its ViewHolder. updateView then fills in the type
 * icon, the start and end time, the distance, and the duration with a unit chosen by its size.
 * Formatting helpers, the inflater and the click listener come from SportListViewAdapter. Each
 * row's clickable layout carries its position as a tag for that listener, and durations are
 * compared against 60000 per minute and 1000 per second, so they are treated as milliseconds.
 */
package com.huawei.healthcloud.cardui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.bone.db.SportTrackRecord;
import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.R;
import com.huawei.healthcloud.cardui.model.BaseListItemModel;

public class SportTraceListViewAdapter extends SportListViewAdapter {
    /**
     * Milliseconds per minute and per second, used in updateView to pick the duration unit.
     */
    public static final long MINUTE_CONVERSION = 60000;
    public static final long SECOND_CONVERSION = 1000;
    public static final String TAG = "SportTraceListViewAdapter";
    private Context mContext = null;
    /**
     * Holds the holder of the most recently bound row; getView overwrites it on every call.
     */
    private ViewHolder mViewHolder;

    public SportTraceListViewAdapter(Context mContext, View.OnClickListener listener) {
        this(mContext, listener, 0);
        // mContext is assigned only by this constructor; the three-argument form leaves it null,
        // and in this class it is used only for logging.
        this.mContext = mContext;
    }

    public SportTraceListViewAdapter(Context context, View.OnClickListener listener, int aimLastPositionWidth) {
        super(context, listener, aimLastPositionWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes every item is a BaseListItemModel; the row is filled from the data object it
        // wraps.
        BaseListItemModel sportTraceModel = (BaseListItemModel) getItem(position);
        Logger.debugWithContext(this.mContext, TAG, new String[]{"getView model = " + sportTraceModel});
        if (convertView == null) {
            this.mViewHolder = new ViewHolder();
            convertView = inflateView(parent, this.mViewHolder);
            convertView.setTag(this.mViewHolder);
        } else {
            this.mViewHolder = (ViewHolder) convertView.getTag();
        }
        updateView(this.mViewHolder, position, sportTraceModel.getmData());
        return convertView;
    }

    private View inflateView(ViewGroup parent, ViewHolder mViewHolder) {
        View sportGroupItemView = getmLayoutInflater().inflate(R.layout.hw_show_sport_trace_time_line_list_item, parent, false);
        mViewHolder.mTypeIcon = (ImageView) sportGroupItemView.findViewById(R.id.type_icon);
        mViewHolder.mTime = (TextView) sportGroupItemView.findViewById(R.id.time_tv);
        mViewHolder.mDistance = (TextView) sportGroupItemView.findViewById(R.id.distance_tv);
        mViewHolder.mSudu = (LinearLayout) sportGroupItemView.findViewById(R.id.unit_2_ll);
        mViewHolder.mSuduImage = (ImageView) sportGroupItemView.findViewById(R.id.image_2);
        // The second value column is hidden once at inflation; updateView never shows it, so
        // recycled rows keep it hidden.
        mViewHolder.mSudu.setVisibility(View.GONE);
        mViewHolder.mSuduImage.setVisibility(View.GONE);
        mViewHolder.mDuration = (TextView) sportGroupItemView.findViewById(R.id.value_1_tv);
        mViewHolder.mDurationUnit = (TextView) sportGroupItemView.findViewById(R.id.unit_1_tv);
        mViewHolder.mItemLayout = (LinearLayout) sportGroupItemView.findViewById(R.id.sport_trace_time_line_layout);
        return sportGroupItemView;
    }

    private void updateView(ViewHolder mViewHolder, int position, Object object) {
        if (mViewHolder == null) {
            Logger.debugWithContext(this.mContext, TAG, new String[]{"updateView() holder is null"});
            return;
        }
        long duration = 0;
        // These defaults (distance Integer.MIN_VALUE, icon resource 0) are still applied below
        // when the data is not a SportTrackRecord.
        long value = -2147483648L;
        long startTime = 0;
        long endTime = 0;
        int iconId = 0;
        String mapImageUrl = "";
        if (object instanceof SportTrackRecord) {
            SportTrackRecord sportTH = (SportTrackRecord) object;
            duration = sportTH.getDuration();
            startTime = sportTH.getStartTime();
            endTime = sportTH.getEndTime();
            iconId = getTypeIconId(sportTH.getSportType());
            value = sportTH.getDistance();
            // The map image URL is read only for logging.
            mapImageUrl = sportTH.getMapImageUrl();
            Logger.debugWithContext(this.mContext, TAG, new String[]{"updateView() mapImageUrl = " + mapImageUrl});
            setTraceTime(mViewHolder.mTime, startTime, endTime);
            // Unit choice with duration in milliseconds: 3,600,000 gives 60 minutes and takes the
            // hour plural; 45,000 gives 45 seconds and the seconds plural; 90,000 gives 1 minute
            // and 90 seconds, so it falls through to the minute plural. Each branch passes the raw
            // millisecond count, cast to int, as the plural quantity.
            if (duration / MINUTE_CONVERSION >= 60) {
                setDuration(mViewHolder.mDuration, duration, false);
                mViewHolder.mDurationUnit.setText(getmContext().getResources().getQuantityString(R.plurals.hw_show_hour, (int) duration));
            } else if (duration / SECOND_CONVERSION < 60) {
                setDuration(mViewHolder.mDuration, duration, false);
                mViewHolder.mDurationUnit.setText(getmContext().getResources().getQuantityString(R.plurals.hw_show_unit_seconds_with_no_value, (int) duration));
            } else {
                setDuration(mViewHolder.mDuration, duration, false);
                mViewHolder.mDurationUnit.setText(getmContext().getResources().getQuantityString(R.plurals.hw_show_unit_minute, (int) duration));
            }
        }
        mViewHolder.mTypeIcon.setImageResource(iconId);
        setDistance(mViewHolder.mDistance, value, true);
        mViewHolder.mItemLayout.setOnClickListener(getmClickListener());
        // Position and a constant 1 are attached under two tag keys on the clickable layout, where
        // the shared click listener can read them from the clicked view.
        mViewHolder.mItemLayout.setTag(R.id.common_ui_tag_first, Integer.valueOf(position));
        mViewHolder.mItemLayout.setTag(R.id.common_ui_tag_second, Integer.valueOf(1));
    }

    static class ViewHolder {
        public TextView mDistance;
        public TextView mDuration;
        public TextView mDurationUnit;
        public LinearLayout mItemLayout;
        public LinearLayout mSudu;
        public ImageView mSuduImage;
        public TextView mTime;
        public ImageView mTypeIcon;
    }
}
