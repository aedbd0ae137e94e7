package com.huawei.bone.loginhuaweieu.ui;

import android.content.Intent;
import android.view.View;

/**
 * The region of the phone sign-in: the country list opens; the country picked comes back as
 * result 13.
 */
class CountryRegionClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    CountryRegionClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, CountryActivity.class), 13);
    }
}
