package com.huawei.bone.view;

import android.animation.TimeInterpolator;

/**
 * A saw tooth: rises linearly from 0 at input 0 to 1 at input 0.5 and falls back to 0 at input 1,
 * so the tick at the centre of {@link WorldClockSawCircle}'s raised run is the tallest.
 */
class SawInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        float value = input <= 0.5f ? input * 2 : (1 - input) * 2;
        return Math.max(0, Math.min(1, value));
    }
}
