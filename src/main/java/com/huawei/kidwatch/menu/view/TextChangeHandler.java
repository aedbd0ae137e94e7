package com.huawei.kidwatch.menu.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the address as typed by the user once it differs from the text set by the app, so it can
 * be checked again.
 */
class TextChangeHandler implements TextWatcher {

    private final FenceAddressEditText editText;

    TextChangeHandler(FenceAddressEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(String.valueOf(editText.lastText))) {
            editText.textEdited = true;
            editText.canValidate = true;
        }
    }
}
