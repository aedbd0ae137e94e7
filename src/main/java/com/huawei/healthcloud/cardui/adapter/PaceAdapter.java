/*
 * Lists one row per pace value, showing the row number and the value formatted as minutes and
 * seconds. The caller passes the float array at construction and may call setMaxPosition to pick
 * one row drawn in a different color. getView reuses rows through a ViewHolder stored as the
 * view's tag. The list is treated as empty whenever the array is null, empty, or starts with 0.
 */
package com.huawei.healthcloud.cardui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.common.log.Logger;
import com.huawei.healthcloud.cardui.R;

public class PaceAdapter extends BaseAdapter {
    private static final String TAG = "PaceAdapter";
    /**
     * Row index drawn in the highlight color; as an int field it defaults to 0, so the first row
     * is highlighted until setMaxPosition is called.
     */
    private int maxPosition;
    private float[] mFloats = null;
    private Context mContext = null;

    public PaceAdapter(Context mContext, float[] mPace) {
        Logger.debug(TAG, new String[]{"PaceAdapter() init"});
        this.mContext = mContext;
        this.mFloats = mPace;
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = maxPosition;
    }

    @Override
    public int getCount() {
        // A zero first value counts as no data: the list reports zero rows even if later values
        // are non-zero.
        if (this.mFloats != null && this.mFloats.length > 0 && this.mFloats[0] != 0.0f) {
            return this.mFloats.length;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; relies on callers passing only positions below getCount.
        return Float.valueOf(this.mFloats[position]);
    }

    @Override
    public long getItemId(int position) {
        Logger.debug(TAG, new String[]{"position = " + position});
        return (long) position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        if (this.mFloats == null || getCount() == 0) {
            return v;
        }
        if (v == null) {
            v = LayoutInflater.from(this.mContext).inflate(R.layout.hw_show_map_pace_detail_listview, parent, false);
            holder = new ViewHolder();
            holder.distanceTextView = (TextView) v.findViewById(R.id.map_pace_distance);
            holder.paceTextView = (TextView) v.findViewById(R.id.map_pace_value);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.distanceTextView.setText(Integer.toString(position + 1));
        holder.paceTextView.setText(formatTimeString(this.mFloats[position]));
        int textColorRed = this.mContext.getResources().getColor(R.color.hw_show_settings_private_text_color);
        int textColorWhite = this.mContext.getResources().getColor(R.color.hw_show_color_text_userinfo_white1);
        // Both branches set colors because a recycled view would otherwise keep the highlight from
        // a row it showed earlier.
        if (position == this.maxPosition) {
            holder.distanceTextView.setTextColor(textColorRed);
            holder.paceTextView.setTextColor(textColorRed);
        } else {
            holder.distanceTextView.setTextColor(textColorWhite);
            holder.paceTextView.setTextColor(textColorWhite);
        }
        Logger.debug(TAG, new String[]{"convertView"});
        return v;
    }

    private String formatTimeString(float time) {
        StringBuffer minute = new StringBuffer();
        // The (int) cast applies before the division, so minutes and seconds come from the
        // truncated value: 330.5 gives 330 / 60 = 5 and 330 % 60 = 30, and since both float
        // remainders are positive the result is 5'30".
        minute.append(String.valueOf((int) time / 60));
        if (time / 60.0f > 0.0f) {
            minute.append("'");
        }
        minute.append(String.valueOf((int) time % 60));
        if (time % 60.0f > 0.0f) {
            minute.append("\"");
        }
        return minute.toString();
    }

    static class ViewHolder {
        TextView distanceTextView;
        TextView paceTextView;
    }
}
