package com.huawei.bone.loginhuaweieu.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The email sign-in's account field: the login button works only while it holds text.
 */
class EmailInputWatcher implements TextWatcher {
    private final EmailLoginActivity activity;

    EmailInputWatcher(EmailLoginActivity activity, EditText edit) {
        this.activity = activity;
        edit.addTextChangedListener(this);
        // Sets the start state at once, because afterTextChanged fires only on a later edit;
        // activity.loginButton must already be set when this constructor runs.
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
        // Any character counts, spaces included, so an account of only spaces still enables the
        // button.
        activity.loginButton.setEnabled(s.length() > 0);
    }
}
