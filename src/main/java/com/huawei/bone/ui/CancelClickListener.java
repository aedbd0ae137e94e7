package com.huawei.bone.ui;

import android.view.View;

/**
 * Cancel on the agreement screen: the app is left without starting; the agreement shows again at
 * the next start.
 */
class CancelClickListener implements View.OnClickListener
{
    private final AgreementActivity activity;

    CancelClickListener(AgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
