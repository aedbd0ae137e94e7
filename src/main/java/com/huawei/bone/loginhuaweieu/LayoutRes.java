/*
 * Holds the layout ids of the EU sign-in screens as constants, each equal to its R.layout field,
 * for passing to setContentView or an inflater.
 */
package com.huawei.bone.loginhuaweieu;

import com.huawei.bone.R;

/**
 * The app's R.layout under the name the EU sign-in screens use.
 */
public final class LayoutRes {
    public static final int eu_email_login_activity = R.layout.eu_email_login_activity;
    public static final int eu_input_validation_activity = R.layout.eu_input_validation_activity;
    public static final int eu_login_country = R.layout.eu_login_country;
    public static final int eu_phone_login_activity = R.layout.eu_phone_login_activity;
    public static final int eu_register = R.layout.eu_register;
    public static final int eu_welcome_view = R.layout.eu_welcome_view;

    /**
     * Not meant to be created.
     */
    private LayoutRes() {
    }
}
