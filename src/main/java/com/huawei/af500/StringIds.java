/*
 * Maps each string resource the app's screens show onto a constant in this package, so that code
 * here reads text ids from StringIds rather than from the generated R.string class. Each field
 * holds the same int as the R.string field of the same name, so getString with either returns the
 * same localised text. A new message needs a resource entry and a line here.
 */
package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.string under the name this code uses. */
public final class StringIds {
    /**
     * Names are kept exactly as they are in R.string, including odd spellings, because each one
     * must match its resource name or the build fails.
     */
    public static final int act_dfu_upgrade = R.string.act_dfu_upgrade;
    public static final int cancel = R.string.cancel;
    public static final int chose_time = R.string.chose_time;
    public static final int complete = R.string.complete;
    public static final int could_use_brand_photo = R.string.could_use_brand_photo;
    public static final int dfu_status_connecting = R.string.dfu_status_connecting;
    public static final int dfu_status_disconnecting = R.string.dfu_status_disconnecting;
    public static final int dfu_status_starting = R.string.dfu_status_starting;
    public static final int dfu_title = R.string.dfu_title;
    public static final int duf_low_power = R.string.duf_low_power;
    public static final int find_phone = R.string.find_phone;
    public static final int have_done = R.string.have_done;
    public static final int incoming_remind = R.string.incoming_remind;
    public static final int new_version = R.string.new_version;
    public static final int next = R.string.next;
    public static final int no_bluetooth_connection = R.string.no_bluetooth_connection;
    public static final int please_connect_first = R.string.please_connect_first;
    public static final int please_waiting = R.string.please_waiting;
    public static final int progress = R.string.progress;
    public static final int st_upgrade_fail = R.string.st_upgrade_fail;
    public static final int ste_update_success_note = R.string.ste_update_success_note;
    public static final int sure = R.string.sure;
    public static final int unknown = R.string.unknown;
    public static final int update = R.string.update;
    public static final int update_fail_note = R.string.update_fail_note;
    public static final int update_unknown_error = R.string.update_unknown_error;
    public static final int version_download = R.string.version_download;

    /**
     * The private constructor keeps the class from being instantiated; it is only a holder of
     * constants.
     */
    private StringIds() {
    }
}
