package com.huawei.bone.social.ui;

import android.view.View;

/**
 * Once the moment's text is laid out: more than three lines are cut to three with "read more".
 */
class TextExpandRunnable implements Runnable {

    private final MomentsDetailActivity activity;

    TextExpandRunnable(MomentsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.postTitleView.getLineCount() > 3) {
            activity.postTitleView.setMaxLines(3);
            activity.readMoreView.setVisibility(View.VISIBLE);
        } else {
            activity.readMoreView.setVisibility(View.GONE);
        }
        activity.readLessView.setVisibility(View.GONE);
    }
}
