package com.huawei.bone.ui.setting;

import android.app.Fragment;
import android.view.MotionEvent;

/**
 * A fragment of the settings screen; the hosting activity hands it the touches it receives.
 */
public abstract class SettingFragment extends Fragment {

    /** Returns whether the fragment used the touch. */
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
