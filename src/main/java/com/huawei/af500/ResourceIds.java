/*
 * Maps each view id the app's screens look up onto a constant in this package, so that code here
 * reads ids from ResourceIds rather than from the generated R.id class. Each field holds the same
 * int as the R.id field of the same name, so a view found through either one is the same view. The
 * class holds no state and only passes the values on. Adding a view id means adding a line here as
 * well as to the layout; a name that is missing from R.id stops the build.
 */
package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.id under the name this code uses. */
public final class ResourceIds {
    /**
     * Each constant copies its R.id value when the class initialises, so renaming a constant here
     * changes only the Java name and leaves the layout XML as it is.
     */
    public static final int af500_number_picker = R.id.af500_number_picker;
    public static final int af500_number_picker_unit = R.id.af500_number_picker_unit;
    public static final int app_item = R.id.app_item;
    public static final int bt_update_flag = R.id.bt_update_flag;
    public static final int btn_again = R.id.btn_again;
    public static final int btn_cancel = R.id.btn_cancel;
    public static final int btn_confirm = R.id.btn_confirm;
    public static final int btn_dfu_cancel = R.id.btn_dfu_cancel;
    public static final int btn_dfu_next = R.id.btn_dfu_next;
    public static final int btn_end_time = R.id.btn_end_time;
    public static final int btn_start_remind = R.id.btn_start_remind;
    public static final int btn_start_time = R.id.btn_start_time;
    public static final int cb_safe = R.id.cb_safe;
    public static final int cb_start_remind = R.id.cb_start_remind;
    public static final int dev_item = R.id.dev_item;
    public static final int dfu_layout = R.id.dfu_layout;
    public static final int dfu_progress = R.id.dfu_progress;
    public static final int dfu_progress_text = R.id.dfu_progress_text;
    public static final int dfu_title_progressBar = R.id.dfu_title_progressBar;
    public static final int download_precent_view = R.id.download_precent_view;
    public static final int download_progress_view = R.id.download_progress_view;
    public static final int end_time = R.id.end_time;
    public static final int hour = R.id.hour;
    public static final int id_camera_PreviewView = R.id.id_camera_PreviewView;
    public static final int id_iv_switch = R.id.id_iv_switch;
    public static final int id_iv_takepicture = R.id.id_iv_takepicture;
    public static final int minute = R.id.minute;
    public static final int netDisconnect = R.id.netDisconnect;
    public static final int start_time = R.id.start_time;
    public static final int title = R.id.title;
    public static final int tv_app_server_version = R.id.tv_app_server_version;
    public static final int tv_bracelet_local_version = R.id.tv_bracelet_local_version;
    public static final int tv_bracelet_server_version = R.id.tv_bracelet_server_version;
    public static final int tv_dev_ui_server_version = R.id.tv_dev_ui_server_version;
    public static final int version_add = R.id.version_add;
    public static final int version_debug = R.id.version_debug;
    public static final int version_number = R.id.version_number;
    public static final int version_other = R.id.version_other;
    public static final int version_size = R.id.version_size;
    public static final int version_update = R.id.version_update;

    /**
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * constants.
     */
    private ResourceIds() {
    }
}
