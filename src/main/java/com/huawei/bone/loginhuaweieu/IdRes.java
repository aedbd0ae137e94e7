/*
 * Holds view ids from the app's generated R class as int constants, so the sign-in code can look
 * up its views through this one class. Each constant simply equals its R.id field; nothing here is
 * computed or changed.
 */
package com.huawei.bone.loginhuaweieu;

import com.huawei.bone.R;

/**
 * The app's R.id under the name the EU sign-in screens use.
 */
public final class IdRes {
    /**
     * Each name matches its R.id field exactly, spelling included, so renaming an id in a layout
     * file means renaming the right-hand side here too, or the build fails.
     */
    public static final int btn_login = R.id.btn_login;
    public static final int btn_login_email = R.id.btn_login_email;
    public static final int btn_login_phone = R.id.btn_login_phone;
    public static final int btn_login_phone_eye = R.id.btn_login_phone_eye;
    public static final int btn_register = R.id.btn_register;
    public static final int btn_validation_address_input = R.id.btn_validation_address_input;
    public static final int btn_validation_input_OK = R.id.btn_validation_input_OK;
    public static final int country_et_search = R.id.country_et_search;
    public static final int country_iv_cleartext = R.id.country_iv_cleartext;
    public static final int country_iv_serch = R.id.country_iv_serch;
    public static final int country_lv_list = R.id.country_lv_list;
    public static final int edit_validation_address_input = R.id.edit_validation_address_input;
    public static final int edt_chosed_country_num = R.id.edt_chosed_country_num;
    public static final int et_user_email = R.id.et_user_email;
    public static final int et_user_phone = R.id.et_user_phone;
    public static final int et_user_psd_email = R.id.et_user_psd_email;
    public static final int et_user_psd_phone = R.id.et_user_psd_phone;
    /**
     * An id only finds a view on a screen whose inflated layout contains it; on any other screen
     * findViewById returns null.
     */
    public static final int layout_loading = R.id.layout_loading;
    public static final int layout_retry = R.id.layout_retry;
    public static final int phone_lgoin_layout_region = R.id.phone_lgoin_layout_region;
    public static final int register_webview = R.id.register_webview;
    public static final int retry = R.id.retry;
    public static final int to_login_user_email = R.id.to_login_user_email;
    public static final int to_login_user_phone = R.id.to_login_user_phone;
    public static final int tv_phone_country_name = R.id.tv_phone_country_name;
    public static final int tv_validation_address_or_number = R.id.tv_validation_address_or_number;
    public static final int tv_validation_address_tip = R.id.tv_validation_address_tip;
    public static final int tv_validation_input_error_tip = R.id.tv_validation_input_error_tip;

    /**
     * Private and empty, so the class cannot be created from outside and only serves its
     * constants.
     */
    private IdRes() {
    }
}
