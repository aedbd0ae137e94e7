package com.huawei.bone.ui.setting;

import android.app.Fragment;

/**
 * What a settings fragment asks of the activity that hosts it.
 */
public interface FragmentCallbacks {

    void onFragmentAttached(Fragment fragment);

    boolean allowsBackNavigation();
}
