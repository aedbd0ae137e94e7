package com.huawei.bone.sns;

import com.huawei.bone.R;

/**
 * The app's R.dimen under the name the screens of this package use.
 */
public final class DimenRes {
    public static final int settings_head_title_backgroud_height = R.dimen.settings_head_title_backgroud_height;

    private DimenRes() {
    }
}
