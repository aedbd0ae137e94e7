package com.huawei.bone.wxapi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ends the WeChat entry screen: 1 when the token exchange is done, 2 when it took too long.
 */
class WXEntryHandler extends Handler
{
    private final WXEntryActivity activity;

    WXEntryHandler(WXEntryActivity activity)
    {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 1 || msg.what == 2)
        {
            removeMessages(2);
            if (activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            activity.finish();
        }
    }
}
