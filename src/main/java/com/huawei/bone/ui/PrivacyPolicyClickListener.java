package com.huawei.bone.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.useragreement.PrivacyActivity;

/**
 * The privacy policy link of the agreement screen: shows the policy (type 5).
 */
class PrivacyPolicyClickListener implements View.OnClickListener
{
    private final AgreementActivity activity;

    PrivacyPolicyClickListener(AgreementActivity activity)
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
