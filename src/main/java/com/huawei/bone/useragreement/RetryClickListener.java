package com.huawei.bone.useragreement;

import android.view.View;

/**
 * Retry on a policy that could not be loaded: it is loaded again.
 */
class RetryClickListener implements View.OnClickListener
{
    private final PrivacyActivity activity;

    RetryClickListener(PrivacyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.retryLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        new PolicyLoader(activity, activity.handler, "", activity.policyType).load(true);
    }
}
