package com.huawei.bone.loginhuaweieu.ui;

import android.view.View;

/**
 * The search icon shows only while the country search is not being typed in.
 */
class CountrySearchFocusListener implements View.OnFocusChangeListener {
    private final CountryActivity activity;

    CountrySearchFocusListener(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.searchIcon.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
    }
}
