package com.huawei.bone.accessory;

import android.widget.CompoundButton;

/**
 * One row of a settings list: type 0 is a section header showing header, type 1 a row with an
 * optional icon, title, summary or status line, button text, switch (when listener is set) and
 * arrow. The id tells the screen which row was tapped.
 */
public class AccessoryItem {

    public int id;

    public int type;

    public String header;

    public String title;

    public String summary;

    public String status;

    public String buttonText;

    public int iconRes;

    public int arrowRes;

    public boolean checked;

    public CompoundButton.OnCheckedChangeListener listener;
}
