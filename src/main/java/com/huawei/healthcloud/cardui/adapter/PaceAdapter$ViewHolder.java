package com.huawei.healthcloud.cardui.adapter;

import android.widget.TextView;

/**
 * Caches the two row text views so recycled rows skip findViewById.
 */
class PaceAdapter$ViewHolder {
    TextView distanceTextView;
    TextView paceTextView;
}
