/*
 * Hides the soft keyboard when the member search field loses focus, using the window token of the
 * view that lost it.
 */
package com.huawei.sns.ui.chat;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The keyboard goes away when the member search field loses focus.
 */
final class QueryFocusListener implements View.OnFocusChangeListener {
    private final DeleteGroupMemberActivity activity;

    QueryFocusListener(DeleteGroupMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null. Gaining focus does nothing.
            if (imm != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }
}
