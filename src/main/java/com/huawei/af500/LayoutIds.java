/*
 * Each constant copies the R.layout id of the same name, so code in this package names its layouts
 * through LayoutIds.
 */
package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.layout under the name this code uses. */
public final class LayoutIds {
    public static final int act_about_us = R.layout.act_about_us;
    public static final int act_af500_setting = R.layout.act_af500_setting;
    public static final int act_dfu_dialog = R.layout.act_dfu_dialog;
    public static final int act_dfu_upgrade = R.layout.act_dfu_upgrade;
    public static final int act_findphone_guide = R.layout.act_findphone_guide;
    public static final int act_incoming_remind = R.layout.act_incoming_remind;
    /**
     * This is a separate layout from act_dfu_dialog, with its own id.
     */
    public static final int activity_dfu_dialog = R.layout.activity_dfu_dialog;
    public static final int activity_remote_takepicture = R.layout.activity_remote_takepicture;
    public static final int dialog_content_view = R.layout.dialog_content_view;
    public static final int dialog_update_note = R.layout.dialog_update_note;
    public static final int dialog_wheel_view = R.layout.dialog_wheel_view;
    public static final int view_update_detail = R.layout.view_update_detail;

    /**
     * The class only holds constants and is never instantiated.
     */
    private LayoutIds() {
    }
}
