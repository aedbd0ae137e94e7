package com.huawei.bone.ui;

import android.content.Intent;
import android.view.View;

import com.huawei.bone.useragreement.PrivacyActivity;

/**
 * The user agreement link of the agreement screen: shows the terms (type 0).
 */
class ServiceItemClickListener implements View.OnClickListener
{
    private final AgreementActivity activity;

    ServiceItemClickListener(AgreementActivity activity)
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
