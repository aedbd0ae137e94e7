package com.huawei.bone.useragreement;

import android.content.Intent;
import android.view.View;

/**
 * The privacy policy link of the privacy notice: shows the policy (type 5).
 */
class PolicyTextClickListener implements View.OnClickListener
{
    private final PrivacyNoticeActivity activity;

    PolicyTextClickListener(PrivacyNoticeActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(activity, PrivacyActivity.class);
        intent.putExtra("policytype", 5);
        activity.startActivity(intent);
    }
}
