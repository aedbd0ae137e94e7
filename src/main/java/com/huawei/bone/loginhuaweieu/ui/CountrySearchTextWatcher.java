package com.huawei.bone.loginhuaweieu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The country search: the list shows the countries that match, and the clear icon shows while
 * there is text.
 */
class CountrySearchTextWatcher implements TextWatcher {
    private final CountryActivity activity;

    CountrySearchTextWatcher(CountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.clearIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        activity.countryAdapter.setCountryList(
                activity.countryDataStore.search(LoginCommonActivity.countryList, s.toString()));
    }
}
