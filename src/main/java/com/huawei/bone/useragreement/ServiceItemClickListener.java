package com.huawei.bone.useragreement;

import android.content.Intent;
import android.view.View;

/**
 * The user agreement link of the privacy notice: shows the terms (type 0).
 */
class ServiceItemClickListener implements View.OnClickListener
{
    private final PrivacyNoticeActivity activity;

    ServiceItemClickListener(PrivacyNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("policytype", 0);
        activity.startActivity(intent);
    }
}
