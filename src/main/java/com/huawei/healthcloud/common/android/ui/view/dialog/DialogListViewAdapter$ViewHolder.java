package com.huawei.healthcloud.common.android.ui.view.dialog;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Dialog Listview Adapter Views Holder
 */
class DialogListViewAdapter$ViewHolder {
    /**
     * radio value
     */
    public TextView mRadioValue;

    /**
     * Multi value
     */
    public TextView mMultiValue;

    /**
     * Select image
     */
    public CheckBox mSelectImage;
}
