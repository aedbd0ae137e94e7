/*
 * Copies the CircleImageView and WaveView styleable arrays and their attribute indexes from R into
 * constants of this package.
 */
package com.huawei.kidwatch.res;

import com.huawei.kidwatch.R;

/** The app's R.styleable under the name this code uses. */
public final class StyleableIds {
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int CircleImageView_border_color = R.styleable.CircleImageView_border_color;
    public static final int CircleImageView_border_width = R.styleable.CircleImageView_border_width;
    public static final int[] WaveView = R.styleable.WaveView;
    public static final int WaveView_hwprogress = R.styleable.WaveView_hwprogress;

    /**
     * The private constructor keeps the class from being instantiated outside itself.
     */
    private StyleableIds() {
    }
}
