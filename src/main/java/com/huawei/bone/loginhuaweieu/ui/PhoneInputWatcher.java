/*
 * Enables the login button only while the account field holds text, checking once at construction
 * and again after every edit.
 */
package com.huawei.bone.loginhuaweieu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The phone sign-in's account field: the login button works only while it holds text.
 */
class PhoneInputWatcher implements TextWatcher {
    private final LoginActivity activity;

    PhoneInputWatcher(LoginActivity activity, EditText edit) {
        this.activity = activity;
        edit.addTextChangedListener(this);
        // Sets the state for text already present, since afterTextChanged fires only on later
        // edits; an empty field leaves login disabled.
        activity.loginButton.setEnabled(edit.getText().length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loginButton.setEnabled(s.length() > 0);
    }
}
