package com.huawei.bone.loginhuaweieu.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

/**
 * A dialing number typed on the phone sign-in shows the country it belongs to (nothing for an
 * unknown number).
 */
class CountryCodeTextWatcher implements TextWatcher {
    private final LoginActivity activity;

    CountryCodeTextWatcher(LoginActivity activity) {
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
        if (activity.countryNameView == null) {
            return;
        }
        String code = activity.getCountryCodeByNumber(s.toString().trim());
        activity.countryNameView.setText(code.isEmpty() ? "" : new Locale("", code).getDisplayCountry());
    }
}
