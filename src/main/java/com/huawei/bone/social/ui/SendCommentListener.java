package com.huawei.bone.social.ui;

import android.view.View;

/**
 * Sends the comment typed, then empties the field and puts it away.
 */
class SendCommentListener implements View.OnClickListener {

    private final MomentsDetailActivity activity;

    SendCommentListener(MomentsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.commentEditText.getText().toString().trim().length() == 0) {
            return;
        }
        activity.sendComment();
        activity.commentEditText.setText("");
        activity.hideKeypad();
    }
}
