package com.huawei.bone.social;

/**
 * The app's R.drawable under the name the screens of this package use.
 */
public final class Drawables {
    public static final int list_head_120dp = R.drawable.list_head_120dp;

    private Drawables() {
    }
}
