package com.huawei.af500;

import com.huawei.bone.R;

/** The app's R.raw under the name this code uses: the band's alarm sounds and bundled firmware. */
public final class AlarmSounds {
    public static final int beep_lost = R.raw.beep_lost;
    public static final int ble_app_ancs = R.raw.ble_app_ancs;
    public static final int fallbackring = R.raw.fallbackring;
    public static final int in_call_alarm = R.raw.in_call_alarm;

    private AlarmSounds() {
    }
}
