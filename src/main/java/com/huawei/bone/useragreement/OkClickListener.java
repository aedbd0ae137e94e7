/*
 * Finishes the InformationDetailActivity it was given whenever the view it listens on is clicked.
 */
package com.huawei.bone.useragreement;

import android.view.View;

/**
 * OK on a legal text: it closes.
 */
class OkClickListener implements View.OnClickListener
{
    private final InformationDetailActivity activity;

    OkClickListener(InformationDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // No result is set before closing.
        activity.finish();
    }
}
