package com.huawei.bone.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The login has expired ("action_login_expire") while the account screen is open: it closes.
 */
class ExpireReceiver extends BroadcastReceiver
{
    private final LogoutActivity activity;

    ExpireReceiver(LogoutActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && "action_login_expire".equals(intent.getAction()))
        {
            activity.finish();
        }
    }
}
