/*
 * Finishes the PrivacyActivity it was given when its view is clicked, leaving the policy text
 * screen.
 */
package com.huawei.bone.useragreement;

import android.view.View;

/**
 * OK on a policy text: it closes.
 */
class PrivacyOkClickListener implements View.OnClickListener
{
    private final PrivacyActivity activity;

    PrivacyOkClickListener(PrivacyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
