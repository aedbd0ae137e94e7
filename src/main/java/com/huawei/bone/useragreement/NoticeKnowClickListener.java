package com.huawei.bone.useragreement;

import android.view.View;

/**
 * The privacy notice's button: the notice is read and closes.
 */
class NoticeKnowClickListener implements View.OnClickListener
{
    private final PrivacyNoticeActivity activity;

    NoticeKnowClickListener(PrivacyNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
