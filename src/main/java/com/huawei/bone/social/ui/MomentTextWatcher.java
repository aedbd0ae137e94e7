/*
 * After every edit, records the text length on NewMomentActivity and sets OK and close together.
 * They are enabled and visible when the trimmed text is not blank or imagePaths has more than one
 * entry; otherwise OK is disabled and tinted gray, and both buttons are hidden.
 */
package com.huawei.bone.social.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The moment can be posted once it has text or a picture: the buttons show and OK works.
 */
class MomentTextWatcher implements TextWatcher {

    private final NewMomentActivity activity;

    MomentTextWatcher(NewMomentActivity activity) {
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
        activity.textLength = s.length();
        boolean postable = s.toString().trim().length() > 0 || activity.imagePaths.size() > 1;
        activity.okButton.setEnabled(postable);
        // A null filter clears the gray tint; MULTIPLY with gray darkens the button's background.
        activity.okButton.getBackground().setColorFilter(postable ? null
                : new android.graphics.PorterDuffColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY));
        // INVISIBLE keeps the buttons' space, so the layout does not shift.
        int visibility = postable ? View.VISIBLE : View.INVISIBLE;
        activity.okButton.setVisibility(visibility);
        activity.closeButton.setVisibility(visibility);
    }
}
