/*
 * Copies the beat_attrs styleable array and its attribute indices from R into constants under the
 * same names.
 */
package com.huawei.achievement;

/** The app's R.styleable under the name this code uses. */
public final class AchieveAttrs {
    public static final int[] beat_attrs = R.styleable.beat_attrs;
    /**
     * Each index picks one attribute out of the beat_attrs array when read from a TypedArray.
     */
    public static final int beat_attrs_array_disable_icon = R.styleable.beat_attrs_array_disable_icon;
    public static final int beat_attrs_array_enable_icon = R.styleable.beat_attrs_array_enable_icon;
    public static final int beat_attrs_def_beat_num = R.styleable.beat_attrs_def_beat_num;

    private AchieveAttrs() {
    }
}
