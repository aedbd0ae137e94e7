/*
 * Gathers the string ids of the EU sign-in screens, the error texts and the waiting messages, as
 * int constants equal to their R.string fields.
 */
package com.huawei.bone.loginhuaweieu;

import com.huawei.bone.R;

/**
 * The app's R.string under the name the EU sign-in screens use.
 */
public final class StringResources {
    /**
     * These are ids, not texts: resolve them with getString so that the phone's language picks the
     * translation.
     */
    public static final int eu_login_failure = R.string.eu_login_failure;
    public static final int eu_login_username_error = R.string.eu_login_username_error;
    public static final int eu_password_input_invalid = R.string.eu_password_input_invalid;
    public static final int eu_verification_code_send_to_email = R.string.eu_verification_code_send_to_email;
    public static final int eu_verification_code_send_to_phone = R.string.eu_verification_code_send_to_phone;
    public static final int login_getting_verify_code = R.string.login_getting_verify_code;
    public static final int sns_waiting = R.string.sns_waiting;

    private StringResources() {
    }
}
