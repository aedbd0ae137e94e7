package com.huawei.bone.loginhuaweieu;

import com.huawei.bone.R;

/**
 * The app's R.array under the name the EU sign-in screens use.
 */
public final class ArrayResources {
    public static final int eu_national_code = R.array.eu_national_code;
    public static final int eu_national_number = R.array.eu_national_number;

    private ArrayResources() {
    }
}
