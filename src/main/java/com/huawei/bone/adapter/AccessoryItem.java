package com.huawei.bone.adapter;

import android.widget.CompoundButton;

/**
 * One row of a settings list: a title and a text, and for viewType 1 a switch.
 */
public class AccessoryItem {

    public String title;

    public String content;

    /** 0 a note (text only), otherwise a row. */
    public int itemStyle = 1;

    /** 1 when the row has a switch. */
    public int viewType;

    public boolean checked;

    public CompoundButton.OnCheckedChangeListener checkedListener;
}
