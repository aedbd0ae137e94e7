package com.huawei.kidwatch.menu.view;

import android.view.View;

/**
 * Passes the address field's focus changes on to its listener, if one is set.
 */
class FocusChangeHandler implements View.OnFocusChangeListener {

    private final FenceAddressEditText editText;

    FocusChangeHandler(FenceAddressEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText.addressFocusChangeListener != null) {
            editText.addressFocusChangeListener.onAddressFocusChange(hasFocus, editText.isAddressComplete());
        }
    }
}
