package com.huawei.bone.sns;

import com.huawei.bone.R;

/**
 * The app's R.array under the name the screens of this package use.
 */
public final class ArrayRes {
    public static final int height_array_unit = R.array.height_array_unit;
    public static final int weight_array_unit = R.array.weight_array_unit;

    private ArrayRes() {
    }
}
