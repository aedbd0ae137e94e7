package com.huawei.bone.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Start on the agreement screen: the first launch is over, the user's consent to usage data is
 * kept, and the app starts (StartupActivity).
 */
class StartClickListener implements View.OnClickListener
{
    private final AgreementActivity activity;

    StartClickListener(AgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The keys that DeviceUtil.isNotFirstLaunch and DeviceUtil.isAgree read.
        activity.getSharedPreferences("device_util", Context.MODE_PRIVATE).edit()
                .putBoolean("not_first_launch", true)
                .putBoolean("user_agree", activity.agreed)
                .apply();
        activity.startActivity(new Intent(activity, StartupActivity.class));
        activity.finish();
    }
}
