package com.huawei.healthcloud.cardui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the row views found once in inflateView and reused on every bind.
 */
class SportTraceListViewAdapter$ViewHolder {
    public TextView mDistance;
    public TextView mDuration;
    public TextView mDurationUnit;
    public LinearLayout mItemLayout;
    public LinearLayout mSudu;
    public ImageView mSuduImage;
    public TextView mTime;
    public ImageView mTypeIcon;
}
