/*
 * After each edit of the comment field, enables the send button of the moment detail screen only
 * when the text holds a non-blank character.
 */
package com.huawei.bone.social.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The send button works only while the comment has some text.
 */
class CommentTextWatcher implements TextWatcher {

    private final MomentsDetailActivity activity;

    CommentTextWatcher(MomentsDetailActivity activity) {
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
        // Trimming first means a comment of only spaces, such as "   ", leaves the button
        // disabled.
        activity.sendButton.setEnabled(s.toString().trim().length() > 0);
    }
}
